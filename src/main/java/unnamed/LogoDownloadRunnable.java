/*
 * When run, starts a HomeDataAsyncTask for the given HomeActivity that requests only the logo
 * download.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

//runnable that starts the logo download
public class LogoDownloadRunnable implements Runnable {
    final HomeActivity activity;

    //constructor
    public LogoDownloadRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    //run task
    @Override
    public void run() {
            // A new task is built on every run, because an AsyncTask instance can execute only
            // once.
            HomeDataAsyncTask downloadTask = new HomeDataAsyncTask(activity);
            downloadTask.execute(new DataRequestType[]{DataRequestType.LOGO_DOWNLOAD_REQUEST});
    }
}
