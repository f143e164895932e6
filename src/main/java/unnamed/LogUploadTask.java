/*
 * Uploads log entries to the server one at a time on a background thread, while an indeterminate
 * progress dialog that cannot be cancelled is shown. For each entry it encrypts the device id plus
 * lno and cno into a hex memo, then posts lno, sno, cno, the memo and a date in Seoul time. A JSON
 * reply with result 1 marks that entry as sent. Sent entries are then deleted from the log
 * database by their keys, and the outcome is passed to the activity, which must implement
 * UploadResultListener.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask extends AsyncTask<Void, Void, UploadResult> {
	/**
	 * The weak reference lets the activity be collected while the task runs; every use checks it
	 * for null.
	 */
	private WeakReference<Activity> activityRef;
	private ProgressDialog progressDialog;
	private final String serverUrl;
	private String deviceId;
	private final SparseArray<LogEntry> entries;

	public LogUploadTask(Activity activity, String serverUrl, SparseArray<LogEntry> entries,
			String deviceId) {
		super();
		this.activityRef = new WeakReference<>(activity);
		this.serverUrl = serverUrl;
		this.deviceId = deviceId;
		this.entries = entries;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Activity activity = activityRef.get();
		if (activity != null) {
			progressDialog = ProgressDialog.show(activity, activity.getString(R.string.sending),
					activity.getString(R.string.waiting), true, false);
		}
	}

	private UploadResult uploadEntries() {
		UploadResult result;
		ArrayList<Integer> successList = new ArrayList<>();

		InputStream responseStream;
		for (int i=0; i<entries.size(); i++) {
			LogEntry entry = entries.valueAt(i);
			if (entry == null) continue;

			try {
				Key key = CipherUtil.toKey(new String(ByteArrayStore.getInstance().getSecondBytes(), Charset.forName("UTF-8")));
				String cipherParam = new String(ByteArrayStore.getInstance().getThirdBytes(), Charset.forName("UTF-8"));

				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// A deviceId of "u1abc" with lno "7" and cno "2" gives "u1abc72".
				String deviceInfo = deviceId + entry.getLno() + entry.getCno();
				if (CipherUtil.encryptTo(key, cipherParam,
						deviceInfo.getBytes(Charset.forName("UTF-8")), output)) {
					// Base16 writes two uppercase hex characters per ciphertext byte.
					String ciphertext = BaseEncoding.base16().encode(output.toByteArray());
					List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
					params.add(new Pair<>("lno", entry.getLno()));
					params.add(new Pair<>("sno", entry.getSno()));
					params.add(new Pair<>("cno", entry.getCno()));
					params.add(new Pair<>("memo", ciphertext));
					Date date = new Date(entry.getTimestamp());

					// Always 14 digits (year, month, day, hour, minute, second) in Seoul time,
					// whatever the device's time zone.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
					sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
					params.add(new Pair<>("date", sdf.format(date)));

					String url = serverUrl + "/sacApp/i_attend_check3.do";
					HttpClient client = new HttpClient(url, Charset.forName("UTF-8"));
					// Connecting and reading are each limited to 1000 ms.
					client.setConnectTimeout(1000);
					client.setReadTimeout(1000);

					responseStream = client.fetch(params, true);

					String response = null;
					if (responseStream != null) {
						response = client.readString(responseStream);
					}
					// A null or empty response leaves the entry unsent. A reply without an integer
					// "result" throws JSONException, which the catch below absorbs.
					if (!TextUtils.isEmpty(response)) {
						JSONObject json = new JSONObject(response);
						int resultCode = json.getInt("result");
						// The SparseArray key is later used as the log_list _id for deletion.
						if (resultCode == 1) successList.add(entries.keyAt(i));
					}
				} else {
					// A failed encryption aborts the whole upload
					return UploadResult.FAILED;
				}
			} catch (JSONException | IOException e) {
				// Skip this entry and go on with the next one
			}
		}

		// If no entry was confirmed, the result is FAILED and nothing is deleted.
		if (successList.size() > 0) {
			Activity activity = activityRef.get();
			if (activity != null) {
				try {
					// The version is parsed from a string resource. Any exception in this block,
					// including a parse failure, is swallowed, and the result below is still
					// computed.
					LogDatabaseHelper logDbHelper = new LogDatabaseHelper(
							activity, "log.sqlite", null,
							Integer.parseInt(activity.getString(R.string.log_db_version)));
					SQLiteDatabase db = logDbHelper.getWritableDatabase();
					for (int logId : successList) {
						logDbHelper.deleteLog(db, logId);
					}
					db.close();
					logDbHelper.close();
				} catch (Exception e) {
				}
				// With 3 entries of which 2 were confirmed, those 2 rows are deleted and
				// PARTIAL_SUCCESS is returned.
				result = successList.size() == entries.size() ? UploadResult.SUCCESS : UploadResult.PARTIAL_SUCCESS;
			} else {
				// With the activity gone, nothing is deleted and the result is FAILED even though
				// some uploads succeeded.
				result = UploadResult.FAILED;
			}
		} else {
			result = UploadResult.FAILED;
		}
		return result;
	}

	@Override
	protected UploadResult doInBackground(Void ... aVoid) {
		// ERROR means no upload was attempted.
		if (!isCancelled() && entries != null && entries.size() > 0) {
			return uploadEntries();
		} else {
			return UploadResult.ERROR;
		}
	}

	protected void onPostExecute(UploadResult result) {
		notifyResult(result);
	}

	protected void notifyResult(UploadResult result) {
		// A cancelled task, or one whose activity has been collected, reports nothing and leaves
		// the dialog as it is.
		if (!isCancelled()) {
			Activity activity = activityRef.get();
			if (activity != null) {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				((UploadResultListener) activity).onSendResult(result);
			}
		}
	}
}
