/*
 * Posts GCM tokens and push acknowledgements to the university server on OkHttp's background
 * threads, so both public methods return before the request finishes. sendGCMToken records the
 * outcome in the default SharedPreferences under SENT_TOKEN_TO_SERVER. It sets the flag true, and
 * stores the token through UserPreferences, only when the server replies with JSON whose result is
 * 1. A network failure, a non-success status, an empty body, unparsable JSON or another result
 * sets the flag false. responseGCMNotification sends its acknowledgement and changes no stored
 * state.
 */
package com.elvinex.Attendance.gcm.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvinex.Attendance.gcm.GCMPreferences;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.UserPreferences;

/**
 * Posts token registrations and push acknowledgements to the university server. One OkHttpClient
 * is shared by every call of an instance.
 */
public class GCMSendTask {

    final OkHttpClient client = new OkHttpClient();

    /**
     * Used inside the callbacks to reach the default SharedPreferences and UserPreferences; the
     * services in this package pass themselves here.
     */
    Context context;

    public GCMSendTask(Context context) {
        this.context = context;
    }

    /**
     * Appends the endpoint path to the base url and posts sno and gcm_id as form fields; gcm_id is
     * final because the success callback stores it.
     */
    public void sendGCMToken(String url, String student_no, final String gcm_id) {
        Request request = new Request.Builder()
                .url(url + "/sacApp/i_set_gcm_id.do")
                .post(new FormBody.Builder().add("sno", student_no).add("gcm_id", gcm_id).build())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network or I/O failure the stored server token stays unchanged, so
                // RegistrationIntentService still sees a mismatch on its next run and posts the
                // token again.
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);

                sharedPreferences.edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);

                // Only a response with a success status has its body read, and string() consumes
                // and closes that body; the other branch closes the response itself so its
                // connection is released.
                String responseString = null;
                if (response != null && response.isSuccessful()) {
                    responseString = response.body().string();
                } else if (response != null) {
                    response.close();
                }

                // A null string (non-success status) and an empty body both mean the token is not
                // confirmed.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject resultJSON = new JSONObject(responseString);

                        // getInt throws JSONException when result is missing or not numeric, which
                        // the catch below turns into an unsent flag.
                        int resultInt = resultJSON.getInt("result");
                        // Result 1 is the only confirmation: the token becomes the server-saved
                        // copy, which RegistrationIntentService compares against so it can skip
                        // posting the same token again.
                        if (resultInt == 1) {
                            UserPreferences.getInstance(context).setServerSavedGcmToken(gcm_id);
                            sharedPreferences
                                    .edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, true).apply();
                        }

                        else {
                            sharedPreferences
                                    .edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
                        }
                    }
                    catch (JSONException e) {
                        sharedPreferences
                                .edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
                    }
                }

                else {
                    sharedPreferences
                            .edit().putBoolean(GCMPreferences.SENT_TOKEN_TO_SERVER, false).apply();
                }
            }
        });
    }

    /**
     * Acknowledges a received push identified by notify_no; failures are ignored and no preference
     * is touched.
     */
    public void responseGCMNotification(String url, String notify_no, String gcm_id) {
        Request request = new Request.Builder()
                .url(url + "/sacApp/i_ack_get_push.do")
                .post(new FormBody.Builder().add("notify_no", notify_no).add("gcm_id", gcm_id).build())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = null;
                if (response != null && response.isSuccessful()) {
                    responseString = response.body().string();
                } else if (response != null) {
                    response.close();
                }

                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject resultJSON = new JSONObject(responseString);

                        int resultInt = resultJSON.getInt("result");
                    }
                    catch (JSONException e) { /* Do Nothing */ }
                }
            }
        });
    }
}
