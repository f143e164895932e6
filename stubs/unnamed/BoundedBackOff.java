// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * A back-off that counts no more than the limit's retries, so its wait stops growing there.
 */
class BoundedBackOff implements BackOff {
    final BackOff backOff;
    final RetryLimit limit;

    BoundedBackOff(BackOff backOff, RetryLimit limit) {
        this.backOff = backOff;
        this.limit = limit;
    }

    @Override
    public long nextBackOff(int retries) {
        return backOff.nextBackOff(Math.min(retries, limit.maxRetries));
    }
}
