/*
 * Keeps exactly one attendance record checked when the user taps a row. The tapped adapter item
 * becomes the activity's selected record, every adapter item is then re-marked against it, and the
 * adapter is told to redraw. For example, tapping position 2 of four rows checks item 2 and
 * unchecks items 0, 1 and 3.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elvinex.Attendance.Activity.AttendanceListActivity;

//onItemClickListener of attendance ListView
public class AttendanceDetailClickListener implements AdapterView.OnItemClickListener {
    final AttendanceListActivity activity;

    //constructor
    public AttendanceDetailClickListener(AttendanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //get AttendanceRecord
        AttendanceListActivity.setSelectedRecord(this.activity, (AttendanceRecord)
                AttendanceListActivity.getAttendanceAdapter(this.activity).getItem(position));

        //mark all records
        for (int i = 0; i < AttendanceListActivity.getAttendanceAdapter(activity).getCount(); i++) {
            AttendanceRecord record = (AttendanceRecord)
                    AttendanceListActivity.getAttendanceAdapter(activity).getItem(i);

            //mark selected record
            if (AttendanceListActivity.getSelectedRecord(activity).equals(record)) {
                // The comparison uses equals, so any other record equal to the selected one is
                // checked as well.
                record.setChecked(true);
            }

            //otherwise, unmark
            else {
                record.setChecked(false);
            }
        }

        //let UI update
        AttendanceListActivity.getAttendanceAdapter(activity).notifyDataSetChanged();
    }

}
