// Stand-in for Google Play services' InstanceIDListenerService (token refresh); not served here.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Tells onTokenRefresh that the token must be fetched again. Intent contract: every start of the
 * service, with any Intent, is one token refresh; it is handled on the main thread inside
 * onStartCommand, and the service then stops.
 */
public abstract class InstanceIDListenerService extends Service {
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
