/*
 * Reruns the version check on the home activity, reached through the listener's
 * UpdateResultHandler; ParsingErrorDialogListener posts it after closing the error dialog.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class ParsingErrorRetryRunnable implements Runnable {
    final ParsingErrorDialogListener dialogListener;

    ParsingErrorRetryRunnable(ParsingErrorDialogListener parsingErrorDialogListener) {
        this.dialogListener = parsingErrorDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerVersionCheck(this.dialogListener.resultHandler.activity);
    }
}
