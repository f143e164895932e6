// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import java.util.Collection;

/**
 * A kit that brings further kits; Core adds them to its kit map too.
 */
public interface KitProvider {
    Collection getKits();
}
