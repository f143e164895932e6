/*
 * Click handler that finishes the attendance check activity when the done button is clicked;
 * clicks from views with any other id do nothing.
 */
package unnamed;

import android.view.View;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.R;

public class DoneButtonListener implements View.OnClickListener {

    final AttendanceCheckActivity activity;

    public DoneButtonListener(AttendanceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.doneButton:
                activity.finish();
                break;
        }
    }
}
