// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Milliseconds to wait before the next try, given the number of tries that failed so far.
 */
interface BackOff {
    long nextBackOff(int retries);
}
