// Stand-in for Google Play services' availability check of the device; not served here.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the device has the Play services package: 0 when it is installed, else
 * SERVICE_MISSING, which counts as user-recoverable and gets a plain dialog.
 */
public class PlayServicesChecker {
    public static final int SERVICE_MISSING = 1;

    private static final PlayServicesChecker INSTANCE = new PlayServicesChecker();

    public static PlayServicesChecker getInstance() {
        return INSTANCE;
    }

    public int checkGooglePlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public boolean isUserRecoverableError(int errorCode) {
        return errorCode == SERVICE_MISSING;
    }

    /**
     * A message with an OK button; the request code is not used.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play 서비스가 설치되어 있지 않습니다.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
