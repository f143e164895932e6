// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Waits baseMillis * power^retries, e.g. 1000 ms, 8000 ms, 64000 ms for base 1000 and power 8.
 */
class ExponentialBackOff implements BackOff {
    final long baseMillis;
    final int power;

    ExponentialBackOff(long baseMillis, int power) {
        this.baseMillis = baseMillis;
        this.power = power;
    }

    @Override
    public long nextBackOff(int retries) {
        return (long) (baseMillis * Math.pow(power, retries));
    }
}
