/*
 * Dialog button handler that closes the settings activity whichever button was pressed, since the
 * button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.SettingActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public FinishOnClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
