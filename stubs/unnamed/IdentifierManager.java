// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import android.content.Context;

import java.util.Collection;

/**
 * Holds what identifies this install to the service: package, version and kits.
 */
public class IdentifierManager {
    private final Context context;
    private final String packageName;
    private final String appVersion;
    private final Collection kits;

    public IdentifierManager(Context context, String packageName, String appVersion, Collection kits) {
        this.context = context;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.kits = kits;
    }
}
