// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import java.util.List;

/**
 * Decides whether a list of items may pass now.
 */
interface ListGate {
    boolean allow(List items);
}
