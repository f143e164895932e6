/*
 * Tests the splash screen's start-up: the optional Play Services registration, the coarse location
 * permission with its rationale and app-settings round trip, turning Bluetooth on, and the choice
 * of next screen. splash() builds IntroActivity through setup() and grants the permission first
 * when asked. nextScreen() waits for the splash to be finishing before reading which activity it
 * started. One test swaps in a Robolectric shadow for the adapter so that enabling Bluetooth
 * fails.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.IntroActivity;
import com.elvinex.Attendance.Activity.SystemCodeInsertActivity;
import com.elvinex.Attendance.gcm.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import unnamed.SettingPreferences;

public class IntroActivityTest extends AppTestBase {

    /** An adapter that never turns on. */
    @Implements(BluetoothAdapter.class)
    public static class RefusingAdapter extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            return false;
        }
    }

    private IntroActivity splash(boolean permitted) {
        if (permitted) {
            // Granting before setup() means the permission check at start-up already passes.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    private String nextScreen(Activity activity) throws Exception {
        // The started intent is read once the splash is finishing.
        waitFor("next screen", activity::isFinishing);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withPlayServicesAndPermissionRegistersAndAsksForSchoolCode() throws Exception {
        PackageInfo gms = new PackageInfo();
        // Installing a package named com.google.android.gms makes Play Services appear available,
        // so RegistrationIntentService is started.
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        IntroActivity intro = splash(true);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Bluetooth was off before the splash turned it on, and that earlier state is stored as
        // off.
        assertFalse(SettingPreferences.getInstance(app).isLastBluetoothOn());
        assertEquals(SystemCodeInsertActivity.class.getName(), nextScreen(intro));
    }

    @Test
    public void withSchoolDataGoesHomeAndWithoutPlayServicesRegistersNothing() throws Exception {
        // With school data present, the splash goes to Home; with no Play Services package
        // installed, no service is started.
        signedIn();
        IntroActivity intro = splash(true);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(HomeActivity.class.getName(), nextScreen(intro));
    }

    @Test
    public void deniedPermissionShowsRationaleWhoseSettingsButtonOpensAppSettingsAndRechecksOnReturn() throws Exception {
        IntroActivity intro = splash(false);
        // Robolectric records the permission request as an activity started for result. Its
        // request code 1 is the one onRequestPermissionsResult is called with below.
        assertEquals(1, shadowOf(intro).getNextStartedActivityForResult().requestCode);
        intro.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.location_permission_failed_dialog_message), dialogMessage());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rationale's settings button opens this app's details settings with request code 0.
        ShadowActivity.IntentForResult settings = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(0, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granting and then returning from settings, even with RESULT_CANCELED, makes the splash
        // check the permission again and move on.
        shadowOf(intro).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(SystemCodeInsertActivity.class.getName(), nextScreen(intro));
    }

    /**
     * The refusing adapter shadow applies to this test only.
     */
    @Test
    @Config(shadows = RefusingAdapter.class)
    public void bluetoothThatNeverComesOnEndsInFailureDialog() throws Exception {
        IntroActivity intro = splash(true);
        waitFor("failure dialog", () -> dialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.bluetooth_init_failed) + "\n\n" + app.getString(R.string.exit2), dialogMessage());
        // No next screen is started when Bluetooth cannot be turned on; the dialog's positive
        // button closes the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
    }
}
