/*
 * Cancels the activity's pop-quiz list task when the progress dialog opened after a lecture pick
 * is cancelled. It reaches the activity through the item click listener that created it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.LecturePopQuizActivity;

class LecturePopQuizCancelListener implements DialogInterface.OnCancelListener {

    final LecturePopQuizItemClickListener itemClickListener;

    LecturePopQuizCancelListener(LecturePopQuizItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a PENDING or RUNNING task is cancelled. A null or FINISHED task is left alone, and
        // cancel(true) may interrupt the background thread.
        if (LecturePopQuizActivity.getListTask(itemClickListener.activity) != null && (LecturePopQuizActivity.getListTask(itemClickListener.activity).getStatus() == AsyncTask.Status.PENDING || LecturePopQuizActivity.getListTask(itemClickListener.activity).getStatus() == AsyncTask.Status.RUNNING)) {
            LecturePopQuizActivity.getListTask(itemClickListener.activity).cancel(true);
        }
    }
}
