/*
 * Waits for a set number of successes, then marks the core initialized and reports the core
 * through its initialization callback.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

class CountDownCallback implements Callback {
	final Core core;
	final int count;
	final CountDownLatch latch;

	CountDownCallback(Core core, int count) {
		this.core = core;
		this.count = count;
		this.latch = new CountDownLatch(count);
	}

	// Reports success once every expected result has arrived
	@Override
	public void onSuccess(Object o) {
		this.latch.countDown();
		if (this.latch.getCount() == 0L) {
			this.core.initialized.set(true);
			this.core.initializationCallback.onSuccess(this.core);
		}

	}

	@Override
	public void onFailure(Exception e) {
		// Each failure is passed on at once and leaves the latch untouched.
		this.core.initializationCallback.onFailure(e);
	}
}
