/*
 * Cancels the settings activity's auth task when its dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.SettingActivity;

public class TaskCancelListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;

    public TaskCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a pending or running task is cancelled, and a finished one is left alone;
        // cancel(true) may interrupt the background thread.
        if (SettingActivity.getAuthTask(activity) != null &&
                (SettingActivity.getAuthTask(activity).getStatus() == AsyncTask.Status.PENDING ||
                        SettingActivity.getAuthTask(activity).getStatus() == AsyncTask.Status.RUNNING)) {
            SettingActivity.getAuthTask(activity).cancel(true);
        }
    }
}
