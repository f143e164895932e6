/*
 * Loads the supplementary attendance list in the background through the activity's static runLoad,
 * then reports the result through onLoadResult. The activity is held weakly; if it has been
 * collected or the task is cancelled, the load is skipped with FAILED and no callback runs.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.SupplementaryAttendanceListActivity;

import java.lang.ref.WeakReference;

public class SupplementaryListLoadTask extends AsyncTask<Void, Void, SupplementaryResult> {
    private WeakReference<SupplementaryAttendanceListActivity> activityRef;

    public SupplementaryListLoadTask(SupplementaryAttendanceListActivity activity) {
        this.activityRef = new WeakReference<SupplementaryAttendanceListActivity>(activity);
    }

    @Override
    protected SupplementaryResult doInBackground(Void... params) {
        if (!isCancelled()) {
            SupplementaryAttendanceListActivity activity = activityRef.get();
            if (activity != null) {
                return SupplementaryAttendanceListActivity.runLoad(activity);
            }
        }
        return SupplementaryResult.FAILED;
    }

    @Override
    protected void onPostExecute(SupplementaryResult result) {
        if (!isCancelled()) {
            SupplementaryAttendanceListActivity activity = activityRef.get();
            if (activity != null) {
                activity.onLoadResult(result);
            }
        }
    }
}
