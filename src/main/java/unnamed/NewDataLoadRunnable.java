/*
 * Shows a loading progress dialog, stores it on the home activity, and then starts a
 * HomeDataAsyncTask for NEW_DATA_REQUEST, whose notice results reach applyNoticeState. The dialog
 * is stored before execute, so it is already in place when the result arrives on the main thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.R;

public class NewDataLoadRunnable implements Runnable
{
    final HomeActivity activity;

    public NewDataLoadRunnable(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ProgressDialog progress = ProgressDialog.show(this.activity, this.activity.getString(R.string.loading), this.activity.getString(R.string.waiting));
        HomeActivity.setProgressDialog(activity, progress);
        HomeDataAsyncTask task = new HomeDataAsyncTask(activity);
        task.execute(new DataRequestType[] { DataRequestType.NEW_DATA_REQUEST });
    }
}
