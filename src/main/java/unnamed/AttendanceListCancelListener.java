/*
 * Cancels the activity's attendance-list request when the user dismisses the loading dialog; it
 * reaches the activity through the click listener that created it.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.AttendanceListActivity;

//onCancelListener for loading dialog
class AttendanceListCancelListener implements DialogInterface.OnCancelListener {
    final AttendanceListItemClickListener listItemClick;

    //constructor
    AttendanceListCancelListener(AttendanceListItemClickListener listClickListener) {
        this.listItemClick = listClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //cancel request task
        if (AttendanceListActivity.getRequestTask(listItemClick.activity) != null
                && !AttendanceListActivity.getRequestTask(listItemClick.activity).isCancelled()) {
            // With cancel(true), AttendanceListTask sees isCancelled and skips onAttendanceResult.
            AttendanceListActivity.getRequestTask(listItemClick.activity).cancel(true);
        }
    }
}
