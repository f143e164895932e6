package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class ParsingErrorRetryRunnable implements Runnable {
    final ParsingErrorDialogListener p;

    ParsingErrorRetryRunnable(ParsingErrorDialogListener parsingErrorDialogListener) {
        this.p = parsingErrorDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerVersionCheck(this.p.resultHandler.activity);
    }
}
