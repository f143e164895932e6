/*
 * Reruns the home activity's version check, reaching the activity through the listener's
 * UpdateResultHandler; FailedDialogListener posts it after closing the failure dialog.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class FailedRetryRunnable implements Runnable {
    final FailedDialogListener failedDialogListener;

    FailedRetryRunnable(FailedDialogListener failedDialogListener) {
        this.failedDialogListener = failedDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerVersionCheck(this.failedDialogListener.resultHandler.activity);
    }
}
