package unnamed;

import java.util.List;

class RateLimitedFilter implements ListGate {

    /**
     * Wraps a list filter so that it is only consulted while the rate limiter allows it.
     *
     * @param listFilter the filter to consult
     * @return the rate limited filter
     */
    public static RateLimitedFilter create(ListFilter listFilter) {
        JitteredBackoff backOff = new JitteredBackoff(new ExponentialBackOff(1000L, 8), 0.1);
        BoundedBackOff allotment =  new BoundedBackOff(backOff, new RetryLimit(5));
        return new RateLimitedFilter(listFilter, new RateLimiter(
                allotment));
    }

    private final ListFilter filter;
    private final RateLimiter rateLimiter;

    RateLimitedFilter(ListFilter filter, RateLimiter rateLimiter) {
        this.filter = filter;
        this.rateLimiter = rateLimiter;
    }

    @Override
    public boolean allow(List spans) {
        long now = System.nanoTime();
        if (!rateLimiter.tryAcquire(now)) {
            return false;
        } else if (filter.accept(spans)) {
            rateLimiter.reset();
            return true;
        } else {
            // Report the rejection to the rate limiter.
            rateLimiter.recordFailure(now);
            return false;
        }
    }
}
