/*
 * Sends the home activity's pending logs after the optional upgrade dialog closes, reaching the
 * activity through the listener's UpdateResultHandler.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class UpdateDialogPostRunnable implements Runnable {
    final UpdateDialogListener dialogListener;

    UpdateDialogPostRunnable(UpdateDialogListener updateDialogListener) {
        this.dialogListener = updateDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerSendPendingLogs(this.dialogListener.handler.activity);
    }
}
