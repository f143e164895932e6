/*
 * Turns stored encrypted log strings back into LogEntry objects and starts their upload. Each
 * string is Base64-decoded, decrypted with a key derived from ByteArrayStore's first bytes and a
 * parameter taken from its third bytes, then deserialized. Strings that fail decryption or reading
 * are dropped. If at least one entry survives, a LogUploadTask is started with the university
 * server URL and a device id made of the user id followed by the Android id.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.security.Key;

public class LogSender {
	public static void showSendConfirm(Activity activity, SparseArray<String> logList) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.notification));
		dialog.setMessage(activity.getString(R.string.log_send_dialog_default_message));
		dialog.setCancelable(false);
		// The dialog cannot be cancelled, so it closes only through this button. The button's
		// listener receives the same log list.
		dialog.setPositiveButton(activity.getString(R.string.ok),
				new LogSendConfirmListener(activity, logList));
		dialog.create().show();
	}

	public static boolean sendLogs(Activity activity, SparseArray<String> logList) {
		boolean result = false;
		// A null or empty list returns false without starting any task.
		if (logList != null && logList.size() > 0) {
			SparseArray<LogEntry> entryList = new SparseArray<>();
			for (int i=0; i<logList.size(); i++) {
				int entryId = logList.keyAt(i);
				// Keys are carried over unchanged, so each LogEntry stays paired with the id of
				// the stored log it came from.
				String base64 = logList.get(entryId);

				Key key = CipherUtil.deriveKey(new String(ByteArrayStore.getInstance().getFirstBytes(), Charset.forName("UTF-8")));
				String cipherParam = new String(ByteArrayStore.getInstance().getThirdBytes(), Charset.forName("UTF-8"));

				// BaseEncoding.decode throws IllegalArgumentException on malformed input, and that
				// exception is not caught here.
				byte[] cipherBytes = BaseEncoding.base64().decode(base64);
				ByteArrayOutputStream plainOutput = new ByteArrayOutputStream();
				if (CipherUtil.decryptTo(key, cipherParam, cipherBytes, plainOutput)) {
					LogEntry entry = null;
					ByteArrayInputStream plainInput = new ByteArrayInputStream(plainOutput.toByteArray());
					try {
						ObjectInput objectInput = new ObjectInputStream(plainInput);
						entry = (LogEntry) objectInput.readObject();
						objectInput.close();
					} catch (ClassNotFoundException | IOException e) {
					} finally {
						// An IOException or ClassNotFoundException leaves entry null, so only
						// entries that were read are recorded.
						if (entry != null) {
							entryList.put(entryId, entry);
						}
					}

				}
			}

			if (entryList.size() > 0) {
				SettingPreferences settingPref = SettingPreferences.getInstance(activity);
				String androidId = settingPref.getAndroidId();
				UniversityPreferences universityPref = UniversityPreferences.getInstance(activity);
				String serverUrl = universityPref.getUniversityUrl();
				UserPreferences userPref = UserPreferences.getInstance(activity);
				String userDeviceId = userPref.getUserId() + androidId;
				// A true result means only that the upload task was started, not that the upload
				// succeeded.
				new LogUploadTask(activity, serverUrl, entryList, userDeviceId).execute();
				result = true;
			}
		}
		return result;
	}
}
