/*
 * Entry point for lifecycle registration: it takes the application from any context and delegates
 * to a registry that exists only on API level 14 or later.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ActivityTracker {
	private final Application application;
	private ActivityCallbackRegistry registry;

	public ActivityTracker(Context context) {
		this.application = (Application)context.getApplicationContext();
		// Below API level 14 the registry stays null, so register returns false and unregister
		// does nothing.
		if (Build.VERSION.SDK_INT >= 14) {
			this.registry = new ActivityCallbackRegistry(this.application);
		}

	}

	public boolean register(ActivityLifecycleListener listener) {
		return this.registry != null && this.registry.register(listener);
	}

	public void unregister() {
		if (this.registry != null) {
			this.registry.unregisterAll();
		}

	}
}
