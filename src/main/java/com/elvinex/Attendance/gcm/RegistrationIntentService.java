package com.elvinex.Attendance.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.elvinex.Attendance.R;
import com.elvinex.Attendance.gcm.task.GCMSendTask;

import unnamed.InstanceIdClient;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;

/**
 * Fetches the GCM token on the IntentService worker thread and registers it with the university
 * server. The result is recorded under SENT_TOKEN_TO_SERVER.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private final GCMSendTask gcmSendTask = new GCMSendTask(this);

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        // A null token throws inside sendRegistrationToServer. The catch below turns that into
        // "not sent".
        String token;

        try {
            // Make a call to Instance API
            InstanceIdClient instanceID = InstanceIdClient.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);

            // request token that will be used by the server to send push notifications
            token = instanceID.getToken(senderId, "GCM", null);

            // pass along this data
            sendRegistrationToServer(token);
        }
        catch (Exception e) { // Token사용 불가로 처리
            // Any failure, including a token fetch error, marks the token as not sent.
            sharedPreferences.edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }

        // Notify UI that registration has completed, so the progress indicator can be hidden.
        Intent registrationComplete = new Intent(GCMPreferences.REGISTRATION_COMPLETE);
        // Sent whether or not registration worked. The HTTP send is asynchronous, so
        // SENT_TOKEN_TO_SERVER can still change after this broadcast.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Send registration token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        //CHECK All Information has available
        String url = UniversityPreferences.getInstance(this).getUniversityUrl();
        String user_id = UserPreferences.getInstance(this).getUserId();
        String user_pw = UserPreferences.getInstance(this).getUserPassword();
        String student_no = UserPreferences.getInstance(this).getSNumber();
        // The token last confirmed by the server. It is null or empty until the first successful
        // send.
        String gcm_id = UserPreferences.getInstance(this).getServerSavedGcmToken();

        //if required data is not available, mark token as not sent
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(user_id)
                || TextUtils.isEmpty(user_pw) || TextUtils.isEmpty(student_no)) {
            // All four values must be present, even though only url and student_no are sent.
            sharedPreferences.edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }

        //token already saved on the server
        else if (token.equals(gcm_id)) {
            // An unchanged token needs no request and is marked sent directly.
            sharedPreferences.edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        }

        else {
            // The outcome is recorded later by the asynchronous callback in GCMSendTask.
            gcmSendTask.sendGCMToken(url, student_no, token);
        }
    }
}
