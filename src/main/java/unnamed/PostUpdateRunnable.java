/*
 * Starts sending pending logs for the home activity; UpdateResultHandler posts it when the version
 * check reports UPDATED.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class PostUpdateRunnable implements Runnable {
    final UpdateResultHandler handler;

    PostUpdateRunnable(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        HomeActivity.triggerSendPendingLogs(this.handler.activity);
    }
}
