/*
 * Runs one pop-quiz request off the UI thread and hands the result to the activity. doInBackground
 * passes the request to doRequest, which calls the activity's list or insert wrapper.
 * onPostExecute then passes the result through handleResult to the activity's handleResult on the
 * UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.LecturePopQuizActivity;

import java.lang.ref.WeakReference;

public class LecturePopQuizTask extends AsyncTask<LecturePopQuizRequest, Integer, LecturePopQuizResult> {

    /**
     * Held weakly so a running task does not keep a closed activity in memory. A cleared reference
     * yields FAILED and skips delivery.
     */
    private WeakReference<LecturePopQuizActivity> activityRef;
    private LecturePopQuizRequest requestType;

    public LecturePopQuizTask(LecturePopQuizActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected LecturePopQuizResult doInBackground(LecturePopQuizRequest... requestType) {
        return doRequest(requestType);
    }

    @Override
    protected void onPostExecute(LecturePopQuizResult result) {
        handleResult(result);
    }

    protected LecturePopQuizResult doRequest(LecturePopQuizRequest... requestType) {
        if (!isCancelled()) {
            LecturePopQuizActivity activity = activityRef.get();
            if (activity != null) {
                // Only the first argument is read, so execute must be given at least one request.
                // An empty call throws ArrayIndexOutOfBoundsException here.
                this.requestType = requestType[0];
                switch (this.requestType) {
                    case LECTURE_POP_QUIZ_LIST_REQUEST:
                        return LecturePopQuizActivity.requestListWrapper(activity);

                    case LECTURE_POP_QUIZ_INSERT_REQUEST:
                        return LecturePopQuizActivity.requestInsertWrapper(activity);
                }
            }
        }
        // Reached when the task was cancelled before starting work, or when the activity is gone.
        return LecturePopQuizResult.FAILED;
    }

    protected void handleResult(LecturePopQuizResult result) {
        // A result is dropped if the task was cancelled while it was running.
        if (!isCancelled()) {
            LecturePopQuizActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(result);
            }
        }
    }
}
