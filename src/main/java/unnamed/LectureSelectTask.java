/*
 * Loads a regular or supplementary lecture list off the UI thread. doRequest calls the activity's
 * matching run method. When the task finishes, the activity's onRequestFinished receives both the
 * request kind and the result, so one callback can serve both kinds.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.LectureSelectActivity;

import java.lang.ref.WeakReference;

public class LectureSelectTask extends AsyncTask<LectureSelectRequest, Integer, LectureSelectResult> {

    /**
     * A weak reference, so a pending task does not keep a closed activity alive. A cleared
     * reference means FAILED is returned and nothing is delivered.
     */
    private WeakReference<LectureSelectActivity> activityRef;
    private LectureSelectRequest requestType;

    public LectureSelectTask(LectureSelectActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected LectureSelectResult doInBackground(LectureSelectRequest... requestType) {
        return doRequest(requestType);
    }

    @Override
    protected void onPostExecute(LectureSelectResult result) {
        handleResult(result);
    }

    protected LectureSelectResult doRequest(LectureSelectRequest... requestType) {
        if (!isCancelled()) {
            LectureSelectActivity activity = activityRef.get();
            if (activity != null) {
                // Saved in a field so that handleResult, which runs later on the UI thread, can
                // report which request finished. Only the first argument is used.
                this.requestType = requestType[0];
                switch (this.requestType) {
                    case LECTURE_INFOMATION_LIST_REQUEST:
                        return LectureSelectActivity.runLectureInfoRequest(activity);
                    case SUPPLEMENTARY_LECTURE_INFOMATION_LIST_REQUEST:
                        return LectureSelectActivity.runSupplementaryLectureInfoRequest(activity);
                }
            }
        }
        return LectureSelectResult.FAILED;
    }

    protected void handleResult(LectureSelectResult result) {
        if (!isCancelled()) {
            LectureSelectActivity activity = activityRef.get();
            if (activity != null) {
                // If doRequest returned early because of a cancel or a lost activity, requestType
                // is still null when passed here.
                activity.onRequestFinished(requestType, result);
            }

        }
    }
}
