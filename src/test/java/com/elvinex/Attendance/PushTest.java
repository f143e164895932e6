/*
 * Runs the push token and message services directly under Robolectric against the test server.
 * register executes a RegistrationIntentService start synchronously and counts its completion
 * broadcasts. The sent flag in the default shared preferences and the token saved in
 * UserPreferences show what reached the server. Incoming messages are fed to the listener service
 * as an intent, and acks reads back the acknowledgements the server recorded.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.elvinex.Attendance.Activity.IntroActivity;
import com.elvinex.Attendance.Activity.TermsActivity;
import com.elvinex.Attendance.gcm.GCMPreferences;
import com.elvinex.Attendance.gcm.MyGcmListenerService;
import com.elvinex.Attendance.gcm.MyInstanceIDListenerService;
import com.elvinex.Attendance.gcm.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import standin.AttendanceServer;
import unnamed.InstanceIdClient;
import unnamed.UserPreferences;

/** Push token registration, token refresh and a received message, through the real services against the stand-in server. */
public class PushTest extends AppTestBase {
    /**
     * Preference key telling whether the current token has reached the server.
     */
    private static final String SENT = GCMPreferences.SENT_TOKEN_TO_SERVER;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private String token() throws Exception {
        // The token the instance-id client hands out for the app's sender id, compared with the
        // one saved after sending.
        return InstanceIdClient.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
    }

    /** Runs a started RegistrationIntentService as the system would; returns the registrationComplete broadcasts seen. */
    private int register(Intent started) {
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // A one-element array, so the anonymous receiver can count into it.
        final int[] done = {0};
        // Each call adds a new receiver with its own counter, so the returned count covers only
        // this call's broadcasts.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0]++;
            }
        }, new IntentFilter(GCMPreferences.REGISTRATION_COMPLETE));
        // handleIntent runs the service's work on this thread, so it has finished when the call
        // returns.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // LocalBroadcastManager delivers through the main looper, which is drained before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        return done[0];
    }

    /** The pushes the stand-in server recorded as acknowledged ("sno/notify_no"); it has no public view of them. */
    @SuppressWarnings("unchecked")
    private Set<String> acks() throws Exception {
        // The field is private, so it is opened by reflection.
        Field f = AttendanceServer.class.getDeclaredField("pushAcks");
        f.setAccessible(true);
        // Copied while holding the server's monitor, so the caller gets a snapshot that later
        // updates do not change.
        synchronized (server) {
            return new HashSet<>((Set<String>) f.get(server));
        }
    }

    @Test
    public void startUpRegistersTheTokenWithTheServer() throws Exception {
        signedIn();
        // Adds a package under the Play services name before the intro screen is created, after
        // which the screen is expected to have started registration.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        Robolectric.buildActivity(IntroActivity.class).create();
        assertEquals(1, register(shadowOf(app).getNextStartedService()));
        waitFor("the token sent", () -> prefs().getBoolean(SENT, false));
        assertEquals(token(), UserPreferences.getInstance(app).getServerSavedGcmToken());
    }

    @Test
    public void tokenNotSentWithoutAUserOrWhenRefusedAndAKnownTokenIsNotResent() throws Exception {
        // Preset to true so the test shows the service clearing it.
        prefs().edit().putBoolean(SENT, true).apply();
        // With no user signed in, the service still broadcasts completion but marks the token
        // unsent.
        assertEquals(1, register(new Intent(app, RegistrationIntentService.class)));
        assertFalse(prefs().getBoolean(SENT, true));

        signedIn();
        // An unknown student number makes the server refuse, so the flag turns false and no token
        // is saved.
        UserPreferences.getInstance(app).setSNumber("20269999");
        prefs().edit().putBoolean(SENT, true).apply();
        assertEquals(1, register(new Intent(app, RegistrationIntentService.class)));
        waitFor("the refusal", () -> !prefs().getBoolean(SENT, true));
        assertNull(UserPreferences.getInstance(app).getServerSavedGcmToken());

        // Already on the server: marked sent at once, though this student number would be refused.
        UserPreferences.getInstance(app).setServerSavedGcmToken(token());
        assertEquals(1, register(new Intent(app, RegistrationIntentService.class)));
        assertTrue(prefs().getBoolean(SENT, false));
    }

    @Test
    public void tokenRefreshRegistersTheNewToken() throws Exception {
        signedIn();
        UserPreferences.getInstance(app).setServerSavedGcmToken("old-token");
        // Starting the refresh service must start RegistrationIntentService, which register then
        // runs.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent()).create().startCommand(0, 1);
        register(shadowOf(app).getNextStartedService());
        waitFor("the new token sent", () -> prefs().getBoolean(SENT, false));
        assertEquals(token(), UserPreferences.getInstance(app).getServerSavedGcmToken());
    }

    @Test
    public void messageIsNotifiedOpensTermsAndIsAcknowledged() throws Exception {
        signedIn();
        // The token is registered and marked sent before any message arrives.
        register(new Intent(app, RegistrationIntentService.class));
        waitFor("the token sent", () -> prefs().getBoolean(SENT, false));

        Intent message = new Intent(app, MyGcmListenerService.class)
                .putExtra("from", app.getString(R.string.gcm_defaultSenderId))
                .putExtra("gcm.notification.title", "자료구조 보강 안내")
                .putExtra("gcm.notification.body", "9주차 수업은 토요일에 보강합니다.")
                .putExtra("notify_no", "2")
                .putExtra("noti_date", "2026-10-26");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        // Notification id 0 is the one the listener posts.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("자료구조 보강 안내", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("9주차 수업은 토요일에 보강합니다.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(TermsActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The acknowledgement, keyed by student number and notice number, reaches the server
        // asynchronously.
        waitFor("the acknowledgement", () -> acks().contains("20261001/2"));
    }
}
