/*
 * Logger over android.util.Log that drops messages below a minimum priority; each level method
 * checks isLoggable first, and the two-argument forms pass a null throwable to the three-argument
 * ones.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger {
	/**
	 * Minimum priority to emit; Log constants rise from VERBOSE to ERROR, so this acts as a
	 * threshold.
	 */
	private int logLevel;

	public AndroidLogger(int logLevel) {
		this.logLevel = logLevel;
	}

	public AndroidLogger() {
		this.logLevel = Log.INFO;
	}

	@Override
	public boolean isLoggable(String tag, int level) {
		// The tag plays no part; with the default INFO threshold, debug and verbose messages are
		// dropped while info, warn and error pass.
		return this.logLevel <= level;
	}

	@Override
	public void debug(String tag, String msg, Throwable tr) {
		if (this.isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, msg, tr);
		}

	}

	public void verbose(String tag, String msg, Throwable tr) {
		if (this.isLoggable(tag, Log.VERBOSE)) {
			Log.v(tag, msg, tr);
		}

	}

	public void info(String tag, String msg, Throwable tr) {
		if (this.isLoggable(tag, Log.INFO)) {
			Log.i(tag, msg, tr);
		}

	}

	@Override
	public void warn(String tag, String msg, Throwable tr) {
		if (this.isLoggable(tag, Log.WARN)) {
			Log.w(tag, msg, tr);
		}

	}

	@Override
	public void error(String tag, String msg, Throwable tr) {
		if (this.isLoggable(tag, Log.ERROR)) {
			Log.e(tag, msg, tr);
		}

	}

	@Override
	public void debug(String tag, String msg) {
		this.debug(tag, msg, null);
	}

	@Override
	public void verbose(String tag, String msg) {
		this.verbose(tag, msg, null);
	}

	@Override
	public void info(String tag, String msg) {
		this.info(tag, msg, null);
	}

	@Override
	public void warn(String tag, String msg) {
		this.warn(tag, msg, null);
	}

	@Override
	public void error(String tag, String msg) {
		this.error(tag, msg, null);
	}

	@Override
	public void println(int priority, String tag, String msg) {
		this.println(priority, tag, msg, false);
	}

	/**
	 * force skips the threshold check; the three-argument println always passes false, so it stays
	 * filtered.
	 */
	public void println(int priority, String tag, String msg, boolean force) {
		if (force || this.isLoggable(tag, priority)) {
			Log.println(priority, tag, msg);
		}

	}
}
