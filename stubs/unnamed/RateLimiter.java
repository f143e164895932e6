// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Allows a try at once after a success, and after failures only once the back-off has passed
 * since the last one. Times are System.nanoTime() values.
 */
class RateLimiter {
    final BoundedBackOff backOff;
    int failures;
    long lastFailure;

    RateLimiter(BoundedBackOff backOff) {
        this.backOff = backOff;
    }

    boolean tryAcquire(long now) {
        return failures == 0 || now - lastFailure >= backOff.nextBackOff(failures - 1) * 1000000L;
    }

    void reset() {
        failures = 0;
    }

    void recordFailure(long now) {
        failures++;
        lastFailure = now;
    }
}
