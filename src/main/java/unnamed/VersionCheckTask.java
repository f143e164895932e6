/*
 * Checks the app's build number against a server in the background and reports a single status to
 * a callback. It also offers static helpers that show the matching dialogs. The constructor
 * creates an OkHttp client and a form POST request, which checkVersion later reuses on AsyncTask's
 * worker thread. checkVersion parses the JSON reply, fills the shared params map and picks a
 * status. onPostExecute then hands that result to notifyResult on the main thread. The dialog
 * helpers need no task instance, and each one is non-cancelable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionCheckTask extends AsyncTask {
	private final int currentVersion;
	private final String serverUrl;
	private final String userId;
	private final String mobileAddress;
	private final String mobileAddress2;
	private final String gubun;
	private final String mos;
	private final VersionCheckCallback callback;
	/**
	 * Every LoaderResult gets this same map. Entries stored before a later failure, such as Image,
	 * stay visible to the callback.
	 */
	private final Map<String, Object> params = new HashMap();

	private OkHttpClient client;
	private Request request;

	protected LoaderResult checkVersion(Void... voids) {
		if (!isCancelled()) {
			try {
				// execute blocks until the reply arrives or a two-second timeout fires; an
				// IOException becomes NETWORK_ERROR.
				Response response = this.client.newCall(this.request).execute();
				String responseText = null;
				// An unsuccessful reply is closed and responseText stays null, so control falls
				// through to FAILED.
				if (response != null && response.isSuccessful()) {
					responseText = response.body().string();
				} else if (response != null) {
					response.close();
				}

				if (!TextUtils.isEmpty(responseText)) {
					JSONObject json = new JSONObject(responseText);
					// getString throws if "key" is absent, so even a result of 9 needs this field,
					// or the outcome is PARSING_ERROR.
					String image = json.getString("key");
					int result = json.getInt("result");
					if (result == 9) {
						return new LoaderResult(VersionCheckStatus.INVAILD_USER, this.params, json.optString("value"));
					}

					// Success needs result 1 and a key of exactly 32 characters; anything else
					// reports the server's "value" text.
					if (result != 1 || TextUtils.isEmpty(image) || image.length() != 32) {
						return new LoaderResult(VersionCheckStatus.SERVER_RETURN_ERROR, this.params, json.optString("value"));
					}

					this.params.put("Image", image);

					boolean showHomeButton = json.getBoolean("home_yn_and");
					this.params.put("ShowHomeButton", showHomeButton);

					json = json.getJSONObject("value");
					JSONObject essentialVersion = json.getJSONObject("essential");
					this.params.put("EssentialVersion", essentialVersion.getString("version"));
					// Version strings are converted to int so they compare numerically rather than
					// as text.
					int requiredVersionInt = Integer.valueOf((String) this.params.get("EssentialVersion"));

					json = json.getJSONObject("latest");
					this.params.put("LatestVersion", json.getString("version"));
					int latestVersionInt = Integer.valueOf((String) this.params.get("LatestVersion"));
					// Essential is tested first. With essential 6 and latest 8, build 5 gives
					// NEED_ESSENTIAL_UPDATE, build 7 gives NEED_UPDATE and build 8 gives UPDATED.
					if (this.currentVersion < requiredVersionInt) {
						return new LoaderResult(VersionCheckStatus.NEED_ESSENTIAL_UPDATE, this.params, null);
					}

					if (this.currentVersion < latestVersionInt) {
						return new LoaderResult(VersionCheckStatus.NEED_UPDATE, this.params, null);
					}

					if (this.currentVersion >= latestVersionInt) {
						return new LoaderResult(VersionCheckStatus.UPDATED, this.params, null);
					}
				}
			} catch (IOException e) {
				return new LoaderResult(VersionCheckStatus.NETWORK_ERROR, this.params, null);
			} catch (JSONException e) {
				return new LoaderResult(VersionCheckStatus.PARSING_ERROR, this.params, null);
			}
		}

		// Reached when the task was cancelled or the reply was empty or unsuccessful.
		return new LoaderResult(VersionCheckStatus.FAILED, this.params, null);
	}

	protected void notifyResult(LoaderResult result) {
		// A cancelled task or a null callback drops the result without notice.
		if (!isCancelled() && this.callback != null) {
			this.callback.onResult(result);
		}
	}

	public VersionCheckTask(int currentVersion, String serverUrl, String userId, String mobileAddress, String mobileAddress2, String gubun, String mos, VersionCheckCallback callback) {
		this.currentVersion = currentVersion;
		this.serverUrl = serverUrl;
		this.userId = userId;
		this.mobileAddress = mobileAddress;
		this.mobileAddress2 = mobileAddress2;
		this.gubun = gubun;
		this.mos = mos;
		this.callback = callback;
		this.client = (new OkHttpClient.Builder()).connectTimeout(2L, TimeUnit.SECONDS).readTimeout(2L, TimeUnit.SECONDS).build();
		// The request is built once from the final fields, so repeated calls to buildRequest
		// produce the same request.
		this.buildRequest();
	}

	public void buildRequest() {
		// The form always carries id, gubun, mos and maddr; maddr2 is added only when non-empty.
		FormBody.Builder formBody = (new FormBody.Builder()).add("id", this.userId).add("gubun", this.gubun).add("mos", this.mos).add("maddr", this.mobileAddress);
		if (!TextUtils.isEmpty(this.mobileAddress2)) {
			formBody.add("maddr2", this.mobileAddress2);
		}

		// The path is appended directly to serverUrl, with no separator added.
		this.request = (new Request.Builder()).url(this.serverUrl + "/sacApp/i_get_version.do").post(formBody.build()).build();
	}

	public static void showUpgradeDialog(Context context, DialogInterface.OnClickListener marketListener, DialogInterface.OnClickListener closeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceIds.version_upgrade_dialog_title).setMessage(ResourceIds.version_upgrade_dialog_message).setPositiveButton(ResourceIds.version_upgrade_dialog_market_button_title, marketListener).setNegativeButton(ResourceIds.version_upgrade_dialog_close_button_title, closeListener).setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showEssentialUpdateDialog(Activity context, DialogInterface.OnClickListener marketListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// No close button is offered, so the user can only open the market or exit through
		// EssentialExitListener.
		builder.setTitle(ResourceIds.version_upgrade_dialog_essential_title).setMessage(ResourceIds.version_upgrade_dialog_essential_message).setPositiveButton(ResourceIds.version_upgrade_dialog_market_button_title, marketListener).setNegativeButton(ResourceIds.version_upgrade_dialog_exit_button_title, new EssentialExitListener(context)).setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showErrorDialog(Activity context, String title, String message, DialogInterface.OnClickListener retryListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setNegativeButton(ResourceIds.version_upgrade_dialog_exit_button_title, new GenericExitListener(context)).setCancelable(false);
		// Without a retry listener the dialog shows only the exit button.
		if (retryListener != null) {
			builder.setPositiveButton(ResourceIds.version_upgrade_dialog_try_again_button_title, retryListener);
		}

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		// Runs on the worker thread, which keeps the blocking call in checkVersion off the main
		// thread.
		return checkVersion((Void[]) objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread, so the callback can update the UI or show one of the dialogs
		// above.
		notifyResult((LoaderResult) result);
	}
}
