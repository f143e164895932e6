/*
 * Wraps each listener in a forwarding callback registered on the Application and keeps every
 * wrapper in a set, so unregisterAll can remove from the application everything register added.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class ActivityCallbackRegistry {
	private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet();
	private final Application application;

	ActivityCallbackRegistry(Application application) {
		this.application = application;
	}

	@TargetApi(14)
	final void unregisterAll() {
		Iterator iterator = this.callbacks.iterator();

		while (iterator.hasNext()) {
			Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) iterator.next();
			this.application.unregisterActivityLifecycleCallbacks(callback);
		}

	}

	@TargetApi(14)
	final boolean register(ActivityLifecycleListener listener) {
		boolean result = false;
		// With no application nothing is registered, and the caller gets false.
		if (this.application != null) {
			LifecycleForwarder forwarder = new LifecycleForwarder(this, listener);
			this.application.registerActivityLifecycleCallbacks(forwarder);
			this.callbacks.add(forwarder);
			result = true;
		}

		return result;
	}
}
