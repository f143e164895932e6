/*
 * Dialog button handler that erases all stored user preferences and then refreshes the settings
 * screen so it shows the cleared values.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.SettingActivity;

public class ResetOnClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public ResetOnClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPreferences.getInstance(activity).clearAll();
        SettingActivity.refreshViews(activity);
    }
}
