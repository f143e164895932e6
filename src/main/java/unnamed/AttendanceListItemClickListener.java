/*
 * Starts loading attendance for a tapped lecture. It stores the position, clears the previous
 * attendance items and saves the selected LectureItem's values as lecture info. It then replaces
 * any unfinished request task with a new AttendanceListTask and shows a progress dialog that the
 * user can cancel.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elvinex.Attendance.Activity.AttendanceListActivity;
import com.elvinex.Attendance.R;

public class AttendanceListItemClickListener implements AdapterView.OnItemClickListener {
    final AttendanceListActivity activity;

    //constructor
    public AttendanceListItemClickListener(AttendanceListActivity activity) {
        this.activity = activity;
    }

    //onItemClickListener for ListView
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //set selected position
        AttendanceListActivity.setSelectedPosition(activity, position);

        //clear old items
        AttendanceListActivity.getAttendanceItems(activity).clear();

        //get lecture information
        AttendanceListActivity.setLectureInfo(activity, ((LectureItem) AttendanceListActivity.getLectureItems(activity)
                .get(AttendanceListActivity.getSelectedPosition(activity))).getValues());

        //cancel old task if exists
        if (AttendanceListActivity.getRequestTask(activity) != null
                && !AttendanceListActivity.getRequestTask(activity).isCancelled()) {
            // Only one request task is kept; cancelling the old one stops its onPostExecute from
            // delivering results for the previously chosen lecture.
            AttendanceListActivity.getRequestTask(activity).cancel(true);
        }

        //create new task
        AttendanceListActivity.setRequestTask(activity, new AttendanceListTask(activity));
        // The dialog shown next is indeterminate and cancelable, and dismissing it cancels this
        // task through AttendanceListCancelListener.
        AttendanceListActivity.getRequestTask(activity).execute();

        //set progress dialog
        AttendanceListActivity.setProgressDialog(activity, ProgressDialog.show(activity, activity.getString(R.string.searching),
                activity.getString(R.string.attendance_list_searching) + "\n" + activity.getString(R.string.waiting),
                true, true, new AttendanceListCancelListener(this)));
    }
}
