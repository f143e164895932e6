// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle events; every method does nothing unless a subclass overrides it.
 */
public abstract class ActivityLifecycleListener {
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
