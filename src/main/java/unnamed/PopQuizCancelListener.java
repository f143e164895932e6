/*
 * When its dialog is cancelled, stops the pop quiz list task if one exists and is still pending or
 * running; a finished task, or no task at all, is left alone. Passing true to cancel allows the
 * task's background thread to be interrupted.
 */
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
        if((LecturePopQuizActivity.getListTask(this.activity) != null) && ((LecturePopQuizActivity.getListTask(this.activity).getStatus() == AsyncTask.Status.PENDING) || (LecturePopQuizActivity.getListTask(this.activity).getStatus() == AsyncTask.Status.RUNNING)))
        {
            LecturePopQuizActivity.getListTask(this.activity).cancel(true);
        }
    }
}
