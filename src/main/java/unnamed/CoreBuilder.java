/*
 * Collects settings for a Core, and build fills each unset one with a default before deriving the
 * kit map and an IdentifierManager from the final values. The Core and its identifier manager are
 * created together in build, so both see the same context, package name and kits.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CoreBuilder {
	private final Context context;
	private ThreadPool executor;
	private String appVersion;
	private Kit[] kits;
	private Logger logger;
	private boolean debuggable;
	private Callback initCallback;
	private Handler mainHandler;
	private String packageName;

	public CoreBuilder(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context must not be null.");
		} else {
			// Only the application context is held, so the builder never keeps a shorter-lived
			// context such as an activity.
			this.context = context.getApplicationContext();
		}
	}

	public CoreBuilder withKits(Kit... kits) {
		// Kits can be given once; any later call throws as soon as the field is non-null, even if
		// the first call passed an empty list.
		if (this.kits != null) {
			throw new IllegalStateException("Kits already set.");
		} else {
			this.kits = kits;
			return this;
		}
	}

	public Core build() {
		if (this.executor == null) {
			this.executor = ThreadPool.create();
		}

		if (this.mainHandler == null) {
			this.mainHandler = new Handler(Looper.getMainLooper());
		}

		if (this.logger == null) {
			// When debuggable, the default threshold drops from INFO to DEBUG.
			if (this.debuggable) {
				this.logger = new AndroidLogger(Log.DEBUG);
			} else {
				this.logger = new AndroidLogger();
			}
		}

		if (this.packageName == null) {
			this.packageName = this.context.getPackageName();
		}

		if (this.initCallback == null) {
			this.initCallback = Callback.EMPTY;
		}

		Map kitMap;
		// Without kits the core gets an empty map, and the identifier manager gets that map's
		// empty values.
		if (this.kits == null) {
			kitMap = new HashMap();
		} else {
			kitMap = Core.getKitMap(Arrays.asList(this.kits));
		}

		IdentifierManager idManager = new IdentifierManager(this.context, this.packageName, this.appVersion, kitMap.values());
		return new Core(this.context, kitMap, this.executor, this.mainHandler, this.logger, this.debuggable, this.initCallback, idManager);
	}
}
