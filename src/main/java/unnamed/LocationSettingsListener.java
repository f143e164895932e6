package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.elvinex.Attendance.Activity.IntroActivity;

/**
 * Settings button of the location permission dialog: opens this app's settings page with request
 * code 0, which IntroActivity.onActivityResult answers by checking the permission again.
 */
public class LocationSettingsListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;

    public LocationSettingsListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 0);
    }
}
