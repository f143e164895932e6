/*
 * Shows a blocking progress dialog for the lecture information update, stores it on the home
 * activity, and then starts a HomeDataAsyncTask for LECTURE_INFOMATION_REQUEST. The dialog is
 * stored before the task starts, so it is already set when showLectureResult runs on the main
 * thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.R;

public class LectureInfoUpdateRunnable implements Runnable
{
    final HomeActivity activity;

    public LectureInfoUpdateRunnable(HomeActivity homeActivity)
    {
        this.activity = homeActivity;
    }

    @Override
    public void run()
    {
        HomeActivity.setProgressDialog(activity, ProgressDialog.show(activity, activity.getString(R.string.updating), activity.getString(R.string.lecture_infomation_updating) + "\n" + activity.getString(R.string.waiting)));
        HomeDataAsyncTask task = new HomeDataAsyncTask(activity);
        task.execute(new DataRequestType[] { DataRequestType.LECTURE_INFOMATION_REQUEST });
    }
}
