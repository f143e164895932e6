/*
 * Looks up a customer code on the server in the background and, on success, stores the returned
 * customer details in UniversityPreferences. doInBackground calls downloadCustomer with the live
 * activity, which sends the code, parses the JSON reply and sets errorMessage on failure.
 * onPostExecute passes the result and that message to showCheckResult unless the task was
 * cancelled or the activity was collected.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.elvinex.Attendance.Activity.SystemCodeInsertActivity;
import com.elvinex.Attendance.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDownloadTask extends AsyncTask<Void, Void, CustomerDownloadResult> {
    WeakReference<SystemCodeInsertActivity> activityRef;
    private String customerCode;
    private String errorMessage;

    public CustomerDownloadTask(SystemCodeInsertActivity activity, String customerCode) {
        this.activityRef = new WeakReference<SystemCodeInsertActivity>(activity);
        this.customerCode = customerCode;
    }

    @Override
    protected CustomerDownloadResult doInBackground(Void... params) {
        if (!isCancelled()) {
            SystemCodeInsertActivity activity = activityRef.get();
            if (activity != null) {
                return downloadCustomer(activity);
            }
        }
        return CustomerDownloadResult.FAILED;
    }

    @Override
    protected void onPostExecute(CustomerDownloadResult result) {
        if (!isCancelled()) {
            SystemCodeInsertActivity activity = activityRef.get();
            if (activity != null) {
                activity.showCheckResult(result, errorMessage);
            }
        }
    }

    protected CustomerDownloadResult downloadCustomer(SystemCodeInsertActivity activity) {
        try {
            // A system property can replace the endpoint; otherwise the built-in address is used.
            String url = System.getProperty("customer.download.url", "https://www.attendance-service.example/service/sacApp/i_customer_download2.do");
            HttpClient client = new HttpClient(url, Charset.forName("UTF-8"));

            String resultString = null;
            List params = new ArrayList();
            params.add(new Pair("customer_code", customerCode));

            InputStream inputStream = client.fetch(params, true);
            if (inputStream != null) {
                resultString = client.readString(inputStream);
            }

            // An empty or missing reply returns FAILED with errorMessage still null.
            if (!TextUtils.isEmpty(resultString)) {
                JSONObject jsonObject = new JSONObject(resultString);
                int result = jsonObject.getInt("result");

                if (result == 1) {
                    // Only the first entry of the value array is used; an empty array throws and
                    // is reported as a parsing error.
                    jsonObject = jsonObject.getJSONArray("value").getJSONObject(0);

                    String universityName = jsonObject.getString("customer_name");
                    String copyright = jsonObject.getString("copyright");
                    String universityUrl = jsonObject.getString("customer_url");
                    String universityDate = jsonObject.getString("service_date");
                    int universityType = jsonObject.getInt("customer_type");

                    // All five fields are read before any setter runs, so a missing key ends in a
                    // parsing error and leaves the stored preferences unchanged.
                    UniversityPreferences preferences = UniversityPreferences.getInstance(activity);
                    preferences.setUniversityCode(customerCode);
                    preferences.setUniversityName(universityName);
                    preferences.setCopyright(copyright);
                    preferences.setUniversityUrl(universityUrl);
                    preferences.setUniversityDate(universityDate);
                    preferences.setUniversityType(universityType);
                    return CustomerDownloadResult.SUCCESS;
                } else {
                    // optString yields an empty string for a missing key, so the generic search
                    // error is shown when the server sends no message; for example, result 0 with
                    // no value shows searching_error.
                    errorMessage = jsonObject.optString("value");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = activity.getString(R.string.searching_error);
                    }
                }
            }
        } catch (IOException e) {
            errorMessage = activity.getString(R.string.network_error);
        } catch (JSONException e) {
            errorMessage = activity.getString(R.string.parsing_error);
        }
        return CustomerDownloadResult.FAILED;
    }
}
