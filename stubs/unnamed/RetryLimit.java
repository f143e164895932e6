// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * The number of failures after which the wait stops growing.
 */
class RetryLimit {
    final int maxRetries;

    RetryLimit(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
