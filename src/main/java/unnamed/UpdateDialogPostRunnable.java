package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class UpdateDialogPostRunnable implements Runnable {
    final UpdateDialogListener u;

    UpdateDialogPostRunnable(UpdateDialogListener updateDialogListener) {
        this.u = updateDialogListener;
    }

    @Override
    public void run() {
        HomeActivity.triggerLoadLectures(this.u.handler.activity);
    }
}
