/*
 * Lists the certified student's supplementary attendance records, fetched from the university
 * server and shown in a swipe-to-refresh list. onCreate binds the views and starts a
 * SupplementaryListLoadTask behind a progress dialog the user cannot cancel. Later loads come from
 * a swipe or the reload menu item and use the swipe spinner instead of a dialog. The static
 * runLoad bridge lets code that holds the activity run loadAttendances, which calls
 * requestAttendances to refill the shared attendanceItems list and set errorMessage. onLoadResult
 * then hides whichever indicator is showing and either shows the error or notifies the adapter.
 */
package com.elvinex.Attendance.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.elvinex.Attendance.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SupplementaryScrollListener;
import unnamed.SupplementaryListLoadTask;
import unnamed.SupplementaryResult;
import unnamed.SupplementaryAttendance;
import unnamed.SupplementaryAttendanceListAdapter;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.HttpClient;

public class SupplementaryAttendanceListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView attendanceListView;
    private SupplementaryListLoadTask listTask;
    private ProgressDialog progressDialog;
    /**
     * Backing list shared with the adapter. requestAttendances clears and refills it in place, so
     * the adapter shows the new rows after notifyDataSetChanged without being replaced.
     */
    private ArrayList attendanceItems;
    private SupplementaryAttendanceListAdapter adapter;
    private String errorMessage;
    /**
     * Built during field initialization with this activity and attached to the list view in
     * bindViews.
     */
    public AbsListView.OnScrollListener scrollListener = new SupplementaryScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplementary_attendance_list);

        bindViews();
        updateActionBar();

        if((listTask != null) && !listTask.isCancelled()) {
            listTask.cancel(true);
        }

        listTask = new SupplementaryListLoadTask(this);
        listTask.execute();
        // The last argument makes the dialog non-cancelable, so it stays until onLoadResult
        // dismisses it.
        progressDialog = ProgressDialog.show(this, getString(R.string.searching),
                getString(R.string.supplementary_attendance_list_searching) + "\n" +
                        getString(R.string.waiting), true, false);
    }

    private void bindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        attendanceListView = (ListView)findViewById(R.id.attendanceListView);
        attendanceItems = new ArrayList();
        adapter = new SupplementaryAttendanceListAdapter(this, R.layout.attendance_list_customcell_type2,
                attendanceItems);
        attendanceListView.setOnScrollListener(scrollListener);
        attendanceListView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // 실행되고 있던 작업이 있다면 중단시킴
        if(listTask != null) {
            // A task that is still pending or running is cancelled with interruption allowed,
            // before super.finish() runs.
            if (listTask.getStatus() == AsyncTask.Status.PENDING
                    || listTask.getStatus() == AsyncTask.Status.RUNNING) {
                listTask.cancel(true);
            }
        }

        super.finish();
    }

    public void onLoadResult(SupplementaryResult result) {
        // A swipe or reload-menu load shows the refresh spinner and no dialog, while the first
        // load shows the dialog; this check decides which of the two to hide.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            progressDialog.dismiss();
        }

        switch(result) {
            case FAILED: {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

                break;
            }

            case SUCCESS: {
                Toast.makeText(this, getString(R.string.supplementary_attendance_list_request_complete),
                        Toast.LENGTH_SHORT).show();

                // Only a successful load notifies the adapter of the refilled attendanceItems.
                adapter.notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * Static bridge to the private loadAttendances, for code that holds the activity.
     */
    public static SupplementaryResult runLoad(SupplementaryAttendanceListActivity activity) {
        return activity.loadAttendances();
    }

    /**
     * Exposes the private list view, and below it the refresh layout, to code outside this class.
     */
    public static ListView getListView(SupplementaryAttendanceListActivity activity) {
        return activity.attendanceListView;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(SupplementaryAttendanceListActivity
            activity) {
        return activity.swipeRefreshLayout;
    }

    public void updateActionBar() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        String lectureYear = userPreferences.getLectureYear();
        String lectureTerm = userPreferences.getLectureTerm();
        String studentName = userPreferences.getStudentName();

        // 액션 바 초기화
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Uses the same certification check as the settings screen: the not-certified title
            // shows until lecture year, term and student name are all saved.
            actionBar.setIcon(R.drawable.ic_inquiry);

            if(TextUtils.isEmpty(lectureYear) || TextUtils.isEmpty(lectureTerm)
                    || TextUtils.isEmpty(studentName)) {
                actionBar.setTitle(getString(R.string.non_certified));
            } else {
                actionBar.setTitle(getString(R.string.supplementary_attendance_list_header_title));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating stops the reload item from being added again each time the
        // menu is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.reload_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();

                break;
            }

            case R.id.reload_menu: {
                // Calling setRefreshing does not invoke onRefresh, so it is called directly.
                // onLoadResult then sees isRefreshing as true and hides the spinner instead of
                // dismissing the dialog.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();

                break;
            }
        }

        return true;
    }

    @Override
    public void onRefresh() {
        // 실행되고 있던 작업이 있다면 중단시킴
        if(listTask != null) {
            if(listTask.getStatus() == AsyncTask.Status.PENDING || listTask.getStatus()
                    == AsyncTask.Status.RUNNING) {
                listTask.cancel(true);
            }
        }

        // No progress dialog is shown here; the swipe spinner is the only indicator, which
        // onLoadResult relies on.
        listTask = new SupplementaryListLoadTask(this);
        listTask.execute();
    }

    /**
     * Maps the codes from requestAttendances: 1 to network_error, 2 to parsing_error and 4 to
     * no_data. Code 3 has no case and keeps the message requestAttendances stored, which is either
     * the server's "value" text or searching_error, so errorMessage is set for it as well.
     */
    private SupplementaryResult loadAttendances() {
        errorMessage = null;
        int result = requestAttendances();

        if(result == 0) {
            return SupplementaryResult.SUCCESS;
        } else {
            switch(result) {
                case 1: {
                    errorMessage = getString(R.string.network_error);

                    break;
                }

                case 2: {
                    errorMessage = getString(R.string.parsing_error);

                    break;
                }

                case 4: {
                    errorMessage = getString(R.string.no_data);

                    break;
                }
            }

            return SupplementaryResult.FAILED;
        }
    }

    private int requestAttendances() {
        String body;
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        String baseUrl = universityPreferences.getUniversityUrl();
        String sNumber = UserPreferences.getInstance(this).getSNumber();

        // Without a university URL or a saved student number, no request is sent and the result is
        // code 1.
        if(TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(sNumber)) {
            return 1; // 네트워크 에러
        }

        try {
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("sno", sNumber));
            // The student number goes in "sno"; "lno" is always sent as "0".
            params.add(new Pair<String, String>("lno", "0"));
            HttpClient httpClient = new HttpClient(baseUrl + "/sacApp/i_attend_list2.do",
                    Charset.forName("UTF-8"));
            InputStream is = httpClient.fetch(params, true);

            if(is != null) {
                body = httpClient.readString(is);
            } else {
                body = null;
            }
        } catch (IOException ex) {
            return 1; // 네트워크 에러
        }

        if(!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                // A "result" of 1 means success. The list is cleared before parsing, and an empty
                // array returns 4 with the list left empty.
                if(jsonObject.getInt("result") == 1) {
                    JSONArray valueArray = jsonObject.getJSONArray("value");
                    int valueCount = valueArray.length();
                    JSONObject valueObject;

                    attendanceItems.clear();

                    if(valueCount > 0) {
                        // Each entry needs lecture_week, attend_date and attend_type; the first
                        // entry missing one returns code 2 at once, and entries added before it
                        // stay in the list.
                        for(int i = 0; i < valueCount; ++i) {
                            valueObject = valueArray.getJSONObject(i);

                            try {
                                String lectureWeek = valueObject.getString("lecture_week");
                                String attendDate = valueObject.getString("attend_date");
                                String attendType = valueObject.getString("attend_type");
                                SupplementaryAttendance item = new SupplementaryAttendance(lectureWeek,
                                        attendDate, attendType);

                                attendanceItems.add(item);
                            } catch (Exception ex) {
                                return 2; // 파싱 에러
                            }
                        }

                        return 0; // 요청 성공
                    } else {
                        return 4; // 아이템 없음
                    }
                } else {
                    // A failure reply without a value falls back to searching_error, so
                    // loadAttendances always has a message to show for code 3.
                    if(!jsonObject.isNull("value")) {
                        errorMessage = jsonObject.getString("value");
                    } else {
                        errorMessage = getString(R.string.searching_error);
                    }

                    return 3; // 일반 에러
                }
            } catch(JSONException ex) {
                return 2; // 파싱 에러
            }
        } else {
            return 1; // 네트워크 에러
        }
    }
}
