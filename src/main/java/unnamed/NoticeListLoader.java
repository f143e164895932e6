/*
 * Fetches the notice list for one sno in the background and returns it in a LoaderResult.
 * fetchNoticeList calls the list endpoint and parses each array entry into the notices field.
 * resolveStatus then turns its numeric code into a NoticeListStatus. The same caching lifecycle
 * keeps the last result, redelivers it on restart, and starts a new request only when nothing is
 * cached or content has changed.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Pair;

import com.elvinex.Attendance.Model.Notice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListLoader extends AsyncTaskLoader {
    /**
     * Returned as the result's data even when the fetch fails.
     */
    private List notices = new ArrayList();
    private final String baseUrl;

    private final String sno;
    /**
     * Holds the server's failure text. It is not cleared between loads, so a later success may
     * still carry an old message.
     */
    private String errorMessage;

    private NoticeListStatus resolveStatus() {
        int result = fetchNoticeList();
        NoticeListStatus status;

        if (result == 0) {
            status = NoticeListStatus.SUCCESS;
        } else {
            switch (result) {
                case 1:
                    status = NoticeListStatus.SEARCHING_ERROR;
                    break;
                case 2:
                    status = NoticeListStatus.PARSING_ERROR;
                    break;
                case 4:
                    status = NoticeListStatus.NO_DATA;
                    break;
                // 3 and any unrecognised code become FAILED.
                case 3:
                default:
                    status = NoticeListStatus.FAILED;
                    break;
            }
        }

        return status;
    }

    // Returns 0 on success, 1 if the request failed, 2 on a parse error,
    // 3 if the server reported a failure and 4 if there is no data.
    private int fetchNoticeList() {
        String jsonValue = null;
        // A new list per fetch, so an earlier LoaderResult keeps its own list instead of watching
        // this one change.
        notices = new ArrayList();

        try {
            List<Pair<String, String>> queryParams = new ArrayList<>();
            queryParams.add(new Pair("sno", this.sno));

            HttpClient client = new HttpClient(baseUrl + "/sacApp/i_notify_list.do", Charset.forName("UTF-8"));
            // With no stream, jsonValue stays null and the empty check below returns 1.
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
                if (resObj.getInt("result") == 1) {
                    // getJSONArray throws when value is missing or not an array, and the outer
                    // catch reports that as 2.
                    JSONArray array = resObj.getJSONArray("value");
                    // An empty array means there are no notices and returns 4.
                    if (array != null && array.length() > 0) {

                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject obj = array.getJSONObject(i);
                            try {
                                String title = obj.getString("notify_title");
                                int no = obj.getInt("notify_no");
                                String curriculumName = obj.getString("curriculum_nm");
                                String date = obj.getString("notify_date");
                                String type = obj.getString("notify_type");
                                // read_yn is optional and defaults to false, while the other
                                // fields are required.
                                boolean isRead = obj.optBoolean("read_yn", false);
                                notices.add(new Notice(title, curriculumName, type, date, no, isRead));
                            } catch (Exception e) {
                                // One bad entry fails the whole list with 2, but entries parsed
                                // before it stay in notices. For example, if the third of five
                                // entries lacks notify_date, two notices remain.
                                return 2;
                            }
                        }


                        return 0;
                    } else {
                        return 4;
                    }

                } else {
                    // A null or absent value leaves errorMessage as it was.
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

    public NoticeListLoader(Context context, String baseUrl, String sno) {
        super(context);
        this.baseUrl = baseUrl;

        this.sno = sno;
    }

    public LoaderResult createResult() {
        return new LoaderResult(this.resolveStatus(), this.notices, this.errorMessage);
    }

    private LoaderResult result;

    @Override
    public void deliverResult(Object o) {
        this.publishResult((LoaderResult) o);
    }

    public void publishResult(LoaderResult result) {
        // Results that arrive after a reset or abandon are dropped.
        if (this.isReset() && result != null || this.isAbandoned() && result != null) {
            result = null;
        }

        this.result = result;
        // The result is delivered only while started; otherwise it waits in the cache.
        if (this.isStarted()) {
            super.deliverResult(result);
        }

    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (this.result != null) {
            this.publishResult(this.result);
        }

        // takeContentChanged also clears the changed flag, so one change forces one reload.
        if (this.takeContentChanged() || this.result == null) {
            this.forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {
        // A load that is already running finishes, and its result goes to onCanceled, not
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
        // Reset also cancels the running load and forgets the cached result, so the next start
        // fetches again.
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
