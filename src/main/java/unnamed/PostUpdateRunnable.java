package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

class PostUpdateRunnable implements Runnable {
    final UpdateResultHandler h;

    PostUpdateRunnable(UpdateResultHandler handler) {
        this.h = handler;
    }

    @Override
    public void run() {
        HomeActivity.triggerLoadLectures(this.h.activity);
    }
}
