/*
 * Starts the settings activity from the home activity each time it runs, with no extras and no
 * preconditions.
 */
package unnamed;

import android.content.Intent;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.SettingActivity;

public class OpenSettingsRunnable implements Runnable {
    final HomeActivity activity;

    public OpenSettingsRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, SettingActivity.class);
        this.activity.startActivity(intent);
    }
}
