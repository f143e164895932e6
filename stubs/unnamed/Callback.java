// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Told when initialization succeeds or fails. EMPTY ignores both.
 */
public interface Callback {
    Callback EMPTY = new Callback() {
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onFailure(Exception e) {
        }
    };

    void onSuccess(Object o);

    void onFailure(Exception e);
}
