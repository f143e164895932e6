package com.elvinex.Attendance.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.elvinex.Attendance.Activity.TermsActivity;
import com.elvinex.Attendance.R;
import com.elvinex.Attendance.gcm.task.GCMSendTask;

import java.io.IOException;

import unnamed.InstanceIdClient;
import unnamed.UniversityPreferences;

/**
 * Receives push messages, acknowledges numbered ones to the university server, and shows every
 * message as a notification.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Created with this service as its context. The context is only used later, inside network
     * callbacks.
     */
    private final GCMSendTask gcmSendTask = new GCMSendTask(this);

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Either value is null when the message has no notification part. The notification is
        // still posted.
        String title = data.getString("gcm.notification.title");
        String body = data.getString("gcm.notification.body");

        // Only messages carrying both keys are acknowledged. Others are just displayed.
        if (data.containsKey("notify_no") && data.containsKey("noti_date")) {
            String notify_no = data.getString("notify_no");
            String noti_date = data.getString("noti_date");
            // Stays null if the token call throws, and then the acknowledgement is skipped.
            String gcm_id = null;

            InstanceIdClient instanceID = InstanceIdClient.getInstance(this);
            try {
                gcm_id = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);
            }
            catch (IOException e) { /* Do Nothing */ }

            //acknowledge the received notification to the server
            String url = UniversityPreferences.getInstance(this).getUniversityUrl();
            // The acknowledgement needs both a token and a stored server URL. Without either, the
            // message is only displayed.
            if (!TextUtils.isEmpty(gcm_id) && !TextUtils.isEmpty(url)) {
                gcmSendTask.responseGCMNotification(url, notify_no, gcm_id);
            }
        }

        //show a notification indicating to the user that a message was received.
        sendNotification(title, body);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param title   GCM message title.
     * @param message GCM message received.
     */
    private void sendNotification(String title, String message) {
        // Tapping opens TermsActivity, which forwards to IntroActivity once the terms have been
        // accepted.
        Intent intent = new Intent(this, TermsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed ID of 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
