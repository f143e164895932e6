/*
 * Listener that hands the activity to the core on creation, start and resume, so the core's
 * current activity follows whichever activity last reached one of those steps; other lifecycle
 * events are not overridden here.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class ActivityLifecycleAdapter extends ActivityLifecycleListener {
	final Core core;

	ActivityLifecycleAdapter(Core core) {
		this.core = core;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		this.core.setCurrentActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		this.core.setCurrentActivity(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		this.core.setCurrentActivity(activity);
	}
}
