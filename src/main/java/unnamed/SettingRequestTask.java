/*
 * Runs a login or phone initialisation request off the main thread and routes the result to the
 * matching SettingActivity callback. Static methods of SettingActivity do the work; this task only
 * chooses one based on the request it receives.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.SettingActivity;

import java.lang.ref.WeakReference;

public class SettingRequestTask extends AsyncTask<SettingRequest, Void, SettingResult> {
    WeakReference<SettingActivity> activityRef;
    SettingRequest request;

    public SettingRequestTask(SettingActivity activity) {
        this.activityRef = new WeakReference<SettingActivity>(activity);
    }

    @Override
    protected SettingResult doInBackground(SettingRequest... params) {
        if (!isCancelled()) {
            SettingActivity activity = activityRef.get();
            if (activity != null) {
                // Only the first argument is used, and callers must pass one. It is kept in a
                // field because onPostExecute needs it to pick the callback.
                request = params[0];
                switch (request) {
                    case LOGIN_REQUEST:
                        return SettingActivity.runCertification(activity);
                    case PHONE_INIT_REQUEST:
                        return SettingActivity.runPhoneInit(activity);
                }
            }
        }
        return SettingResult.FAILED;
    }

    @Override
    protected void onPostExecute(SettingResult result) {
        if (!isCancelled()) {
            SettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (request) {
                    case LOGIN_REQUEST:
                        activity.onCertificationResult(result);
                        break;
                    case PHONE_INIT_REQUEST:
                        activity.onPhoneInitResult(result);
                        break;
                }
            }
        }
    }
}
