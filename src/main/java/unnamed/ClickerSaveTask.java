/*
 * Sends a clicker save request in the background and reports the outcome to the activity.
 * doInBackground stores the request pairs it is given and calls performSave. performSave sends
 * them to the server, parses the JSON reply and maps it to a SaveResult. errorMessage is written
 * on the background thread and read in onPostExecute, which passes both to showSendResult unless
 * the task was cancelled or the activity is gone.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickerSaveTask extends AsyncTask<Pair, Void, SaveResult> {
    /**
     * Weak so a pending task does not keep a closed activity from being collected; once the
     * reference is cleared, the task fails quietly.
     */
    private WeakReference<SclickerActivity> activityRef;
    private String serverUrl;
    private Pair[] params;
    private String errorMessage;

    public ClickerSaveTask(SclickerActivity activity, String serverUrl) {
        this.activityRef = new WeakReference<SclickerActivity>(activity);
        this.serverUrl = serverUrl;
    }

    @Override
    protected SaveResult doInBackground(Pair... params) {
        if (!isCancelled()) {
            SclickerActivity activity = activityRef.get();
            if (activity != null) {
                // performSave reads the pairs from this field, so it must be set before the call.
                this.params = params;
                return performSave(activity);
            }
        }
        return SaveResult.FAILED;
    }

    @Override
    protected void onPostExecute(SaveResult result) {
        if (!isCancelled()) {
            SclickerActivity activity = activityRef.get();
            if (activity != null) {
                activity.showSendResult(result, errorMessage);
            }
        }
    }

    private SaveResult performSave(Context context) {
        try {
            String url = serverUrl + "/sacApp/i_clicker_save.do";
            String resultString = null;

            List params = new ArrayList();
            params.addAll(Arrays.asList(this.params));

            HttpClient client = new HttpClient(url, Charset.forName("UTF-8"));
            InputStream inputStream = client.fetch(params, true);
            if (inputStream != null) {
                resultString = client.readString(inputStream);
            }

            // A null or empty reply skips parsing and falls through to FAILED with errorMessage
            // still null.
            if (!TextUtils.isEmpty(resultString)) {
                JSONObject jsonObject = new JSONObject(resultString);

                int result = jsonObject.getInt("result");
                // The value key is optional: a missing key throws inside this inner try and is
                // ignored, so it does not become a parsing error. It is read whatever result
                // holds.
                try {
                    String error = jsonObject.getString("value");
                    if (!TextUtils.isEmpty(error)) {
                        errorMessage = error;
                    }
                } catch (JSONException e) {
                }

                if (result == 1) {
                    return SaveResult.SUCCESS;
                }
            }
        } catch (IOException e) {
            errorMessage = context.getString(R.string.network_error);
        } catch (JSONException e) {
            errorMessage = context.getString(R.string.parsing_error);
        }

        return SaveResult.FAILED;
    }
}
