/*
 * Loads one notice's details in the background. loadInBackground calls createResult, which runs
 * the request and JSON parse in fetchNoticeDetail, maps the numeric code to a NoticeDetailStatus,
 * and packs status, detail and any server message into a LoaderResult. The other overrides cache
 * that result across the AsyncTaskLoader lifecycle. A cached result is redelivered on start, a new
 * load runs only when nothing is cached or content changed, and stopping cancels the running load.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Pair;

import com.elvinex.Attendance.Model.NoticeDetail;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailLoader extends AsyncTaskLoader {
    private final String baseUrl;
    private final String sno;
    private final int notifyNo;
    /**
     * Set only when the server reports failure with a non-null value. Otherwise it stays null or
     * keeps the text from an earlier load.
     */
    private String errorMessage;
    /**
     * Set only on a successful parse and left unchanged on any failure.
     */
    private NoticeDetail noticeDetail;

    private NoticeDetailStatus resolveStatus() {
        // Every call makes a fresh network request; createResult is its only caller.
        int result = fetchNoticeDetail();
        NoticeDetailStatus status;

        if (result == 0) {
            status = NoticeDetailStatus.SUCCESS;
        } else {
            switch (result) {
                case 1:
                    status = NoticeDetailStatus.SEARCHING_ERROR;
                    break;
                case 2:
                    status = NoticeDetailStatus.PARSING_ERROR;
                    break;
                case 4:
                    status = NoticeDetailStatus.NO_DATA;
                    break;

                // Code 3 and any unknown code both map to FAILED.
                case 3:
                default:
                    status = NoticeDetailStatus.FAILED;
                    break;
            }
        }

        return status;
    }

    // Returns 0 on success, 1 if the request failed, 2 on a parse error,
    // 3 if the server reported a failure and 4 if there is no data.
    private int fetchNoticeDetail() {
        String jsonValue = null;

        try {
            List<Pair<String, String>> queryParams = new ArrayList<>();
            queryParams.add(new Pair("sno", this.sno));
            queryParams.add(new Pair("notify_no", Integer.toString(this.notifyNo)));

            HttpClient client = new HttpClient(baseUrl + "/sacApp/i_notify_detail.do", Charset.forName("UTF-8"));
            // A null stream leaves jsonValue null, which is reported below as 1, the same as an
            // IOException.
            InputStream stream = client.fetch(queryParams, true);
            if (stream != null) {
                jsonValue = client.readString(stream);
            }
        } catch (IOException e) {
            return 1;
        }

        if (!TextUtils.isEmpty(jsonValue)) {
            try {
                JSONObject resObj = new JSONObject(jsonValue);
                // A missing result field throws JSONException and gives 2, and any value other
                // than 1 counts as a server failure.
                if (resObj.getInt("result") == 1) {
                    // optJSONObject returns null when value is absent or not an object, which
                    // reports 4 rather than a parse error.
                    JSONObject obj = resObj.optJSONObject("value");
                    if (obj != null) {
                        try {
                            String title = obj.getString("notify_title");
                            String curriculumName = obj.getString("curriculum_nm");
                            String date = obj.getString("notify_date");
                            String type = obj.getString("notify_type");
                            String content = obj.getString("notify_body");
                            // All six fields are required. A missing one or a non-numeric
                            // notify_no returns 2, and noticeDetail keeps its earlier value.
                            int no = obj.getInt("notify_no");
                            noticeDetail = new NoticeDetail(title, curriculumName, date, type, content, no);
                            return 0;
                        } catch (Exception e) {
                            return 2;
                        }
                    } else {
                        return 4;
                    }
                } else {
                    if (!resObj.isNull("value")) {
                        errorMessage = resObj.getString("value");
                    }

                    return 3;
                }
            } catch (JSONException e) {
                return 2;
            }
        } else {
            return 1;
        }
    }

    public NoticeDetailLoader(Context context, String baseUrl, String sno, int notifyNo) {
        super(context);
        this.baseUrl = baseUrl;

        this.sno = sno;
        this.notifyNo = notifyNo;
    }

    public LoaderResult createResult() {
        return new LoaderResult(this.resolveStatus(), this.noticeDetail, this.errorMessage);
    }

    private LoaderResult result;

    @Override
    public void deliverResult(Object o) {
        this.publishResult((LoaderResult) o);
    }

    public void publishResult(LoaderResult result) {
        // After a reset or abandon, an incoming result is dropped and null is stored, so stale
        // data is not cached.
        if (this.isReset() && result != null || this.isAbandoned() && result != null) {
            result = null;
        }

        this.result = result;
        // A stopped loader keeps the result for the next onStartLoading to deliver.
        if (this.isStarted()) {
            super.deliverResult(result);
        }

    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The cached result is redelivered first so observers get data at once; a new load still
        // runs if content changed.
        if (this.result != null) {
            this.publishResult(this.result);
        }

        if (this.takeContentChanged() || this.result == null) {
            this.forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {
        // A load that is already running finishes, and its result goes to onCanceled rather than
        // deliverResult.
        this.cancelLoad();
    }

    @Override
    public void onCanceled(Object o) {
        this.handleCanceled((LoaderResult) o);
    }

    public void handleCanceled(LoaderResult result) {
        super.onCanceled(result);

    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load, then forgets the cached result so the next start fetches
        // again.
        this.onStopLoading();
        if (this.result != null) {
            this.result = null;
        }

    }

    @Override
    public Object loadInBackground() {
        return this.createResult();
    }
}
