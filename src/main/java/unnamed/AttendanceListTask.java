package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.AttendanceListActivity;

import java.lang.ref.WeakReference;

//AsyncTask to load attendance data
public class AttendanceListTask extends AsyncTask<Void, Void, AttendanceListResult> {
    /**
     * A weak reference, so a pending load does not keep a closed activity in memory.
     */
    private WeakReference activityRef;

    //constructor
    public AttendanceListTask(AttendanceListActivity activity) {
        activityRef = new WeakReference(activity);
    }

    //overriding doInBackground method
    @Override
    protected AttendanceListResult doInBackground(Void... params) {
        //return FAILED if task is stopped or activity is not alive
        if (this.isCancelled()) {
            // A cancelled task or a collected activity yields FAILED without fetching.
            return AttendanceListResult.FAILED;
        }

        //get AttendanceListActivity
        AttendanceListActivity activity = (AttendanceListActivity) activityRef.get();
        if (activity == null) {
            return AttendanceListResult.FAILED;
        }

        // Runs on the background thread, so fetchAttendanceResult must not touch views.
        return AttendanceListActivity.requestAttendanceResult(activity);
    }

    //overriding onPostExecute method
    @Override
    protected void onPostExecute(AttendanceListResult result) {
        // Results of a cancelled task are dropped. This is what makes cancelling an old request in
        // the click listener enough.
        if (this.isCancelled()) {
            return;
        }

        //get AttendanceListActivity
        AttendanceListActivity activity = (AttendanceListActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        // Delivered on the main thread, so the activity can update its views.
        activity.onAttendanceResult(result);
    }
}
