// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
// Nothing is sent anywhere: each kit only runs its background step on the thread pool.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the kits, runs each once and remembers the current activity. initialize builds the single
 * instance on its first call; later calls return it unchanged.
 */
public class Core {
    private static volatile Core singleton;

    private final Context context;
    private final Map<Class, Kit> kits;
    private final ThreadPool executor;
    private final Handler mainHandler;
    private final Logger logger;
    private final boolean debuggable;
    private final IdentifierManager idManager;
    final Callback initializationCallback;
    final AtomicBoolean initialized = new AtomicBoolean(false);
    private WeakReference<Activity> currentActivity;

    Core(Context context, Map<Class, Kit> kits, ThreadPool executor, Handler mainHandler, Logger logger, boolean debuggable, Callback callback, IdentifierManager idManager) {
        this.context = context;
        this.kits = kits;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.logger = logger;
        this.debuggable = debuggable;
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    public static Core initialize(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Core.class) {
                if (singleton == null) {
                    singleton = new CoreBuilder(context).withKits(kits).build();
                    singleton.init(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Flattens the kits, and the kits of every KitProvider among them, into a map keyed by class.
     */
    static Map<Class, Kit> getKitMap(Collection kits) {
        Map<Class, Kit> map = new HashMap<Class, Kit>();
        for (Object o : kits) {
            Kit kit = (Kit) o;
            map.put(kit.getClass(), kit);
            if (kit instanceof KitProvider) {
                map.putAll(getKitMap(((KitProvider) kit).getKits()));
            }
        }
        return map;
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            setCurrentActivity((Activity) context);
        }
        new ActivityTracker(this.context).register(new ActivityLifecycleAdapter(this));

        // Each kit's success counts down once; the last one marks Core initialized.
        final Callback callback = new CountDownCallback(this, kits.size());
        for (final Kit kit : kits.values()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onSuccess(kit.doInBackground());
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            });
        }
    }

    void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<Activity>(activity);
    }
}
