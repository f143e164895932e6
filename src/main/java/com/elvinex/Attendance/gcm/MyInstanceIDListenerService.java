package com.elvinex.Attendance.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * A token refresh reruns the full registration, so the new token reaches the server.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and send it to the server.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
