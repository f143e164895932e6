/*
 * Runs the version check for HomeActivity. It encrypts the user id with a key derived from the
 * current date in Seoul time and hex-encodes the result. It then shows a progress dialog that it
 * hands to the activity, and starts a VersionCheckTask with the version code, school URL,
 * encrypted id, device ids and a platform;device;version string. The task reports back through the
 * activity's state listener. Because it shows a dialog and calls AsyncTask.execute, run must be
 * called on the main thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VersionCheckRunnable implements Runnable
{
    final HomeActivity activity;
    final String userId;
    final int versionCode;
    final String universityUrl;
    final String platform;
    final String deviceInfo;

    public VersionCheckRunnable(HomeActivity activity, String userId, int appVersion, String universityUrl, String osInfo, String deviceModel)
    {
        this.activity = activity;
        this.userId = userId;
        this.versionCode = appVersion;
        this.universityUrl = universityUrl;
        this.platform = osInfo;
        this.deviceInfo = deviceModel;
    }

    @Override
    public void run()
    {
        String bluetoothAddress = SettingPreferences.getInstance(this.activity).getBluetoothMacAddress();
        String androidId = SettingPreferences.getInstance(this.activity).getAndroidId();
        // A fixed pattern, locale and zone keep the key input independent of the device's own
        // settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        Date now = new Date();
        // The key changes daily: today's date in Seoul time followed by a fixed salt
        Key key = CipherUtil.deriveKey(formatter.format(now) + "KEY_SALT_PLACEHOLDER");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stays null if encryptTo reports failure, and the task then receives null in place of the
        // id.
        String encrypted = null;
        // The cipher parameter is the store's third byte array, read as UTF-8.
        String cipherParam = new String(ByteArrayStore.getInstance().getThirdBytes(), Charset.forName("UTF-8"));
        boolean ok = CipherUtil.encryptTo(key, cipherParam, userId.getBytes(Charset.forName("UTF-8")), out);
        // Guava base16 gives uppercase hex, two characters per byte, so 16 bytes become 32
        // characters.
        if (ok) encrypted = BaseEncoding.base16().encode(out.toByteArray());

        // The dialog is stored on the activity before the task starts, so it is already in place
        // when the task runs.
        HomeActivity.setProgressDialog(activity, ProgressDialog.show(activity, activity.getString(R.string.checking), activity.getString(R.string.version_checking) + "\n" + activity.getString(R.string.waiting)));
        // Locale.ROOT keeps %d in ASCII digits; for example, platform "Android 13", model "M1" and
        // version 42 give "Android 13;M1;42".
        VersionCheckTask task = new VersionCheckTask(versionCode, universityUrl, encrypted, androidId, bluetoothAddress, "S", String.format(Locale.ROOT, "%s;%s;%d", platform, deviceInfo, versionCode), HomeActivity.getStateListener(activity));
        task.execute(new Void[0]);
    }
}
