/*
 * Runs one of three home-screen data fetches off the main thread and hands the result back to the
 * activity. The background step picks a static HomeActivity fetch by the first request type and
 * records that type. The main-thread step then uses the recorded type to choose the matching
 * activity method. The notice fetch fills three atomic holders that are later passed to the
 * activity, which carries values from one thread to the other. The activity is held weakly, so a
 * collected activity or a cancelled task gives FAILED or silently skips delivery.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvinex.Attendance.Activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeDataAsyncTask extends AsyncTask
{
    /**
     * Set in the background step and read on the main thread; deliverResult relies on requestData
     * having stored it.
     */
    private DataRequestType requestType;
    /**
     * Outputs of the notice fetch start at 0, 0 and false and are passed unchanged to
     * applyNoticeState.
     */
    private final AtomicInteger otherNoticePresent = new AtomicInteger(0);
    private final AtomicInteger noticePresent = new AtomicInteger(0);
    private final AtomicBoolean lectureDownloadRequested = new AtomicBoolean(false);
    private WeakReference activityRef;

    @Override
    protected Object doInBackground(Object[] requestTypes)
    {
        return requestData((DataRequestType[])requestTypes);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((DataRequestResult)result);
    }

    public HomeDataAsyncTask(HomeActivity homeActivity)
    {
        this.activityRef = new WeakReference<>(homeActivity);
    }

    protected DataRequestResult requestData(DataRequestType ... requestTypes)
    {
        if (isCancelled())
            return DataRequestResult.FAILED;

        HomeActivity activity = (HomeActivity)activityRef.get();
        if (activity == null)
            return DataRequestResult.FAILED;

        // Only the first request type is used; any further types given to execute are ignored.
        this.requestType = requestTypes[0];
        switch (requestTypes[0])
        {
            case NEW_DATA_REQUEST:
            {
                return HomeActivity.fetchNoticeState(activity, otherNoticePresent, noticePresent, lectureDownloadRequested);
            }
            case LOGO_DOWNLOAD_REQUEST:
            {
                return HomeActivity.fetchLogoStatus(activity);
            }
            case LECTURE_INFOMATION_REQUEST:
            {
                return HomeActivity.fetchLectureStatus(activity);
            }
        }
        // Reached only when the type matches none of the cases above.
        return DataRequestResult.FAILED;
    }

    protected void deliverResult(DataRequestResult result)
    {
        if (isCancelled())
            return;

        HomeActivity activity = (HomeActivity)activityRef.get();
        if (activity == null)
            return;

        // Branches on the type stored by the background step, not on the result value.
        switch (requestType)
        {
            case NEW_DATA_REQUEST:
            {
                activity.applyNoticeState(result, this.otherNoticePresent, this.noticePresent, this.lectureDownloadRequested);
                break;
            }
            case LOGO_DOWNLOAD_REQUEST:
            {
                activity.updateLogoFromState(result);
                break;
            }
            case LECTURE_INFOMATION_REQUEST:
            {
                activity.showLectureResult(result);
                break;
            }
        }
    }
}
