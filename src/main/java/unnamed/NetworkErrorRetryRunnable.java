/*
 * Reruns the version check on the home activity, reached through the listener's
 * UpdateResultHandler; NetworkErrorDialogListener posts it after closing the error dialog.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class NetworkErrorRetryRunnable implements Runnable {
    final NetworkErrorDialogListener dialogListener;

    NetworkErrorRetryRunnable(NetworkErrorDialogListener networkErrorDialogListener) {
        this.dialogListener = networkErrorDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerVersionCheck(this.dialogListener.resultHandler.activity);
    }
}
