/*
 * Adapts the platform's ActivityLifecycleCallbacks to an ActivityLifecycleListener by passing each
 * of the seven callbacks straight to the listener with the same arguments.
 * ActivityCallbackRegistry creates one per registered listener and keeps it, so that exact object
 * can later be handed back to the application for unregistration. The registry reference is stored
 * but not read here.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
	final ActivityCallbackRegistry registry;
	final ActivityLifecycleListener listener;

	LifecycleForwarder(ActivityCallbackRegistry registry, ActivityLifecycleListener listener) {
		this.registry = registry;
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// The saved-state bundle is null when the activity starts fresh, and it is passed on
		// unchanged.
		this.listener.onActivityCreated(activity, savedInstanceState);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		this.listener.onActivityStarted(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		this.listener.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		this.listener.onActivityPaused(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		this.listener.onActivityStopped(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		this.listener.onActivitySaveInstanceState(activity, outState);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		this.listener.onActivityDestroyed(activity);
	}
}
