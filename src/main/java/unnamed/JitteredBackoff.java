package unnamed;

import java.util.Random;

class JitteredBackoff implements BackOff {
    final BackOff delegate; 
	final double jitterPercent; final Random random;

	public JitteredBackoff(BackOff backoff, double jitterPercent) {
		this(backoff, jitterPercent, new Random());
	}

    public JitteredBackoff(BackOff backoff, double jitterPercent, Random random) {
        if (jitterPercent < 0.0 || jitterPercent > 1.0) {
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        }
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        if (random == null) {
            throw new NullPointerException("random must not be null");
        }
        this.delegate = backoff;
        this.jitterPercent = jitterPercent;
        this.random = random;
    }

    @Override
    public long nextBackOff(int retries) {
	return (long) (jitterFactor() * delegate.nextBackOff(retries));
    }

	// Random factor in the range [1 - jitterPercent, 1 + jitterPercent]
	double jitterFactor() {
		double jitterFactor = 1 - jitterPercent;
        jitterFactor += (jitterPercent + 1 - jitterFactor) * random.nextDouble();
        return jitterFactor;
    }

}
