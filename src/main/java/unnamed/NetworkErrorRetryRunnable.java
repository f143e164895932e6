package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class NetworkErrorRetryRunnable implements Runnable {
    final NetworkErrorDialogListener d;

    NetworkErrorRetryRunnable(NetworkErrorDialogListener networkErrorDialogListener) {
        this.d = networkErrorDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerVersionCheck(this.d.resultHandler.activity);
    }
}
