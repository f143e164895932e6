// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a reference that ClearOwnerTask clears, and is told when that happens.
 */
abstract class ReferenceOwner {
    final AtomicReference current = new AtomicReference();

    abstract void onReferenceCleared();
}
