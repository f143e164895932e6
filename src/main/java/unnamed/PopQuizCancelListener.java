package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.LecturePopQuizActivity;

public class PopQuizCancelListener implements DialogInterface.OnCancelListener
{
    final LecturePopQuizActivity activity;

    public PopQuizCancelListener(LecturePopQuizActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if((LecturePopQuizActivity.getLoadTask(this.activity) != null) && ((LecturePopQuizActivity.getLoadTask(this.activity).getStatus() == AsyncTask.Status.PENDING) || (LecturePopQuizActivity.getLoadTask(this.activity).getStatus() == AsyncTask.Status.RUNNING)))
        {
            LecturePopQuizActivity.getLoadTask(this.activity).cancel(true);
        }
    }
}
