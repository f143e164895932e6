/*
 * Lets the student pick a lecture for an attendance check, either from the weekly timetable stored
 * in a local SQLite database or, in supplementary mode, from a list fetched from the university
 * server. The intent flag read in onCreate fixes the mode for the activity's lifetime. That flag
 * decides which adapter backs the list, which task is cancelled on finish and which request a
 * reload sends. The static accessors let the request task reach the fetch methods, which set
 * errorMessage and return a result. onRequestFinished then dismisses the progress dialog and
 * refreshes the list, and currentLecture holds the lecture chosen through the accessors.
 */
package com.elvinex.Attendance.Activity;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.elvinex.Attendance.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LectureSelectCheckClickListener;
import unnamed.LectureSelectItemClickListener;
import unnamed.LectureSelectTask;
import unnamed.LectureSelectRequest;
import unnamed.LectureSelectResult;
import unnamed.LectureDatabaseHelper;
import unnamed.Weekday;
import unnamed.SectionedAdapter;
import unnamed.LectureItem;
import unnamed.LectureSelectAdapter;
import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.HttpClient;

public class LectureSelectActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private ListView listView;
    private BaseAdapter adapter;

    /**
     * Downloads the weekly timetable; stays null until the first reload, because onCreate reads
     * the timetable straight from the database instead.
     */
    private LectureSelectTask lectureTask;
    /**
     * Fetches the supplementary list; onCreate starts it at once in supplementary mode, so it is
     * set whenever that mode is active.
     */
    private LectureSelectTask supplementaryTask;

    /**
     * Backing list of the supplementary adapter. replaceSupplementaryList refills this same
     * instance, so the adapter shows new items after notifyDataSetChanged without being rebuilt.
     * Stays null in timetable mode.
     */
    private ArrayList supplementaryLectures;
    /**
     * Set by the fetch methods and shown by onRequestFinished on failure; reset to null at the
     * start of each fetch so an earlier message does not carry over into a new result.
     */
    private String errorMessage;
    private boolean supplementary = false;
    /**
     * Lecture chosen through the accessors; reloadLectures clears it so a choice from the old list
     * does not survive a refresh.
     */
    private LectureItem currentLecture;

    // Accessors used by the listeners and the request task.
    public static LectureSelectResult runLectureInfoRequest(LectureSelectActivity activity) {
        return activity.fetchLectureInfo();
    }

    /**
     * Stores the lecture and returns that same object, so a caller can set and use it in one
     * expression.
     */
    public static LectureItem setCurrentLecture(LectureSelectActivity activity, LectureItem lecture) {
        activity.currentLecture = lecture;
        return lecture;
    }

    public static LectureSelectResult runSupplementaryLectureInfoRequest(LectureSelectActivity activity) {
        return activity.fetchSupplementaryLectureInfo();
    }

    public static LectureItem getCurrentLecture(LectureSelectActivity activity) {
        return activity.currentLecture;
    }

    public static boolean isSupplementary(LectureSelectActivity activity) {
        return activity.supplementary;
    }

    public static BaseAdapter getAdapter(LectureSelectActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lecture_select_list);
        // Must be read before initViews, which picks the adapter and action bar icon from it.
        // getExtras() is dereferenced directly, so the launching intent must carry extras; the
        // flag is false when the key is absent.
        supplementary = getIntent().getExtras().getBoolean("isSupplementaryAttendanceCheck");

        initViews();

        if (!supplementary) {
            // Timetable mode shows the cached rows right away; the server is only contacted when
            // the user reloads.
            loadLecturesFromDb();

            adapter.notifyDataSetChanged();
        } else {
            supplementaryTask = new LectureSelectTask(this);
            // The progress dialog shown next is dismissed in onRequestFinished when the task
            // reports back.
            supplementaryTask.execute(LectureSelectRequest.SUPPLEMENTARY_LECTURE_INFOMATION_LIST_REQUEST);

            String title = getString(R.string.updating);
            String message = getString(R.string.supplementary_lecture_infomation_updating) + "\n" + getString(R.string.waiting);
            progressDialog = ProgressDialog.show(this, title, message);
        }
    }

    private void initViews() {
        initActionBar();

        if (!supplementary) {
            // The timetable is shown as one section per weekday, added later by
            // loadLecturesFromDb.
            adapter = new SectionedAdapter(this);
        } else {
            supplementaryLectures = new ArrayList();
            adapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type1, supplementaryLectures);
        }

        listView = (ListView)findViewById(R.id.lectureSelectListView);
        // The listener fields are assigned by field initializers during construction, so they are
        // ready here even though they are declared at the end of the class.
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        Button checkButton = (Button)findViewById(R.id.checkButton);
        checkButton.setOnClickListener(checkButtonListener);
    }

    public void initActionBar() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);

        String lectureYear = userPreferences.getLectureYear();
        String lectureTerm = userPreferences.getLectureTerm();
        String userName = userPreferences.getStudentName();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // ActionBar Set.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            if (!supplementary) {
                actionBar.setIcon(R.drawable.ic_attendancecheck);
            } else {
                actionBar.setIcon(R.drawable.ic_supplementary_attendancecheck);
            }

            // Any missing year, term or student name shows the non-certified title instead of the
            // mode's own title.
            if (TextUtils.isEmpty(lectureYear) || TextUtils.isEmpty(lectureTerm) || TextUtils.isEmpty(userName)) {
                actionBar.setTitle(getString(R.string.non_certified));
            } else {
                if (!supplementary) {
                    actionBar.setTitle(getString(R.string.attendance_check));
                } else {
                    actionBar.setTitle(getString(R.string.supplementary_attendance_check));
                }
            }
        }
    }

    @Override
    public void finish() {
        // Only the task of the current mode is cancelled; lectureTask needs the null check because
        // it is created only on the first reload.
        if (!supplementary) {
            if (lectureTask != null && (lectureTask.getStatus() == AsyncTask.Status.PENDING || lectureTask.getStatus() == AsyncTask.Status.RUNNING)) {
                lectureTask.cancel(true);
            }
        } else {
            if (supplementaryTask.getStatus() == AsyncTask.Status.PENDING || supplementaryTask.getStatus() == AsyncTask.Status.RUNNING) {
                supplementaryTask.cancel(true);
            }
        }

        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reload_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.reload_menu:
                reloadLectures();
                break;
            default: break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }

    public void reloadLectures() {
        currentLecture = null;

        if (!supplementary) {
            progressDialog = ProgressDialog.show(this, getString(R.string.updating),
                    getString(R.string.lecture_infomation_updating) +"\n" +getString(R.string.waiting));

            // An AsyncTask instance can execute only once, so any in-flight task is cancelled and
            // a fresh instance is created for each reload.
            if (lectureTask != null && (lectureTask.getStatus() == AsyncTask.Status.PENDING || lectureTask.getStatus() == AsyncTask.Status.RUNNING)) {
                lectureTask.cancel(true);
            }

            lectureTask = new LectureSelectTask(this);
            lectureTask.execute(LectureSelectRequest.LECTURE_INFOMATION_LIST_REQUEST);
        } else {
            progressDialog = ProgressDialog.show(this, getString(R.string.updating),
                    getString(R.string.supplementary_lecture_infomation_updating) + "\n" + getString(R.string.waiting));

            if (supplementaryTask != null && (supplementaryTask.getStatus() == AsyncTask.Status.PENDING || supplementaryTask.getStatus() == AsyncTask.Status.RUNNING)) {
                supplementaryTask.cancel(true);
            }

            supplementaryTask = new LectureSelectTask(this);
            supplementaryTask.execute(LectureSelectRequest.SUPPLEMENTARY_LECTURE_INFOMATION_LIST_REQUEST);
        }
    }

    public void onRequestFinished(LectureSelectRequest request, LectureSelectResult result) {
        // Every path that starts a task also shows progressDialog, so it is set by the time a
        // result arrives here.
        progressDialog.dismiss();

        if (request == LectureSelectRequest.LECTURE_INFOMATION_LIST_REQUEST) {
            switch (result) {
                case SUCCESS:
                    // Rebuilds the sections from the rows just saved by fetchLectureInfo before
                    // notifying the adapter.
                    loadLecturesFromDb();

                    adapter.notifyDataSetChanged();

                    Toast.makeText(this, getString(R.string.lecture_infomation_request_complete), Toast.LENGTH_SHORT).show();

                    break;
                case FAILED:
                    // fetchLectureInfo always fills errorMessage on failure, falling back to a
                    // generic message.
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (request == LectureSelectRequest.SUPPLEMENTARY_LECTURE_INFOMATION_LIST_REQUEST) {
            switch (result) {
                case SUCCESS:
                    // The fetch has already refilled supplementaryLectures in place, so only a
                    // redraw is needed.
                    Toast.makeText(this, getString(R.string.supplementary_lecture_infomation_request_complete), Toast.LENGTH_SHORT).show();

                    adapter.notifyDataSetChanged();

                    break;
                case FAILED:
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    }

    /**
     * Reads the weekday-to-rows map from the database, orders the weekdays so the list starts at
     * today, and adds one section per weekday key in the map. Any database exception leaves the
     * map null, so no sections are added.
     */
    private void loadLecturesFromDb() {
        HashMap<Weekday, ArrayList<HashMap<String, Object>>> lectureMap = null;

        LectureDatabaseHelper dbHelper = new LectureDatabaseHelper(this, "lecture.sqlite", null, Integer.parseInt(getString(R.string.db_version)));

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            lectureMap = dbHelper.getWeeklyLectures(db);
            db.close();
        } catch (Exception e) {
            // database operation error
        } finally {
            // Closing the helper in finally releases it whether or not the query threw.
            dbHelper.close();
        }

        if (lectureMap != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar numbers the days from 1 (Sunday) to 7 (Saturday), so subtracting one gives
            // an index into Weekday.values().
            int todayOfWeekday = calendar.get(Calendar.DAY_OF_WEEK);
            ArrayList<Weekday> weekdays = new ArrayList<>();
            // A TreeSet of enum keys sorts them by declaration order, so tailSet and subSet select
            // ranges of that order.
            TreeSet<Weekday> keys = new TreeSet<>(lectureMap.keySet());
            // First takes the keys from today's weekday to the end of the order; the next step
            // wraps around to the start.
            weekdays.addAll(keys.tailSet(Weekday.values()[todayOfWeekday - 1]));
            int size = weekdays.size();
            if (size < 7) {
                // Adds the keys from SUNDAY up to but not including Weekday.values()[7 - size];
                // for example, with four keys taken by tailSet the wrap stops before values()[3].
                weekdays.addAll(keys.subSet(Weekday.SUNDAY, Weekday.values()[7 - size]));
            }

            for (Weekday label : weekdays) {
                ArrayList<Object> arrayList = new ArrayList<>();
                // Each weekday gets its own adapter, which becomes one section titled by that
                // weekday's label.
                LectureSelectAdapter dayAdapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type1, arrayList);

                ArrayList<HashMap<String, Object>> list = lectureMap.get(label);

                for (HashMap<String, Object> value : list) {
                    // Each row map becomes a LectureItem with false as the second argument, the
                    // same flag used for supplementary items.
                    LectureItem item = new LectureItem(value, false);

                    arrayList.add(item);
                }

                ((SectionedAdapter)adapter).addSection(label.getLabel(), dayAdapter);
            }
        }
    }

    /**
     * Clears and refills the list in place rather than replacing it, because the supplementary
     * adapter was built over this same instance.
     */
    private void replaceSupplementaryList(ArrayList<HashMap<String, Object>> list) {
        supplementaryLectures.clear();

        for (HashMap map : list) {
            LectureItem item = new LectureItem(map, false);
            supplementaryLectures.add(item);
        }
    }

    /**
     * Maps the status code from requestSupplementaryList to a result: 0 is success; 1, 2 and 4 get
     * network, parsing and no-data messages; 3 keeps whatever message the server sent.
     */
    private LectureSelectResult fetchSupplementaryLectureInfo() {
        LectureSelectResult result;
        errorMessage = null;

        int value = requestSupplementaryList();
        if (value == 0) {
            result = LectureSelectResult.SUCCESS;
        } else {
            switch (value) {
                case 1:
                    errorMessage = getString(R.string.network_error);
                    break;
                case 2:
                    errorMessage = getString(R.string.parsing_error);
                    break;
                case 4:
                    errorMessage = getString(R.string.no_supplementary_infomation_data);
                    break;
            }

            result = LectureSelectResult.FAILED;
        }

        return result;
    }

    /**
     * Returns a status code: 1 when the URL is empty, the request throws or the body is empty; 2
     * when the JSON cannot be parsed; 0 when lectures were parsed and stored; 4 for server result
     * 1 with an empty array, or result 2; 3 for any other server result.
     */
    private int requestSupplementaryList() {
        int result = 1;

        String id;
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        String url = universityPreferences.getUniversityUrl();
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        id = userPreferences.getSNumber();

        if (!TextUtils.isEmpty(url)) {
            String body = null;

            try {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("sno", id));

                HttpClient client = new HttpClient(url+"/sacApp/i_lecture_replace.do", Charset.forName("UTF-8"));
                InputStream inputStream = client.fetch(params, true);
                if (inputStream != null) {
                    body = client.readString(inputStream);
                }
            } catch (IOException e) {
                return result;
            } catch (Exception e) {
                return result;
            }

            if (!TextUtils.isEmpty(body)) {
                // Set before parsing so that any JSONException, including a missing key inside
                // parseLectures, leaves the code at 2.
                result = 2;
                try {
                    JSONObject jsonBody = new JSONObject(body);

                    if (jsonBody.getInt("result") == 1) {
                        JSONArray lectures = jsonBody.getJSONArray("value");
                        if (lectures != null && lectures.length() > 0) {
                            ArrayList<HashMap<String, Object>> list = parseLectures(lectures);
                            // The shared list is replaced only after every entry has parsed, so a
                            // parse failure keeps the previous items.
                            replaceSupplementaryList(list);

                            result = 0;
                        } else {
                            result = 4;
                        }
                    } else {
                        if (jsonBody.getInt("result") == 2) {
                            result = 4;
                        } else {
                            if (!jsonBody.isNull("value")) {
                                // A non-null value on a failure result is taken as the server's
                                // own error message.
                                errorMessage = jsonBody.getString("value");
                            }

                            result = 3;
                        }
                    }
                } catch (JSONException e) {
                    // json parsing error
                }
            }
        }

        return result;
    }

    /**
     * Downloads the timetable and, on success, writes it to the database; only a successful save
     * clears the need-upgrade setting.
     */
    private LectureSelectResult fetchLectureInfo() {
        LectureSelectResult result;
        ArrayList<JSONObject> lectures = new ArrayList<>();
        errorMessage = null;

        int value = requestLectureList(lectures);
        if (value == 0) {
            if (saveLectureList(lectures)) {
                SettingPreferences.getInstance(this).setNeedDbUpgrade(false);

                result = LectureSelectResult.SUCCESS;
            } else {
                result = LectureSelectResult.FAILED;

                errorMessage = getString(R.string.lecture_infomation_updating_error);
            }
        } else {
            switch (value) {
                case 1:
                    errorMessage = getString(R.string.network_error);
                    break;
                case 2:
                    errorMessage = getString(R.string.parsing_error);
                    break;
            }

            // Covers code 3 when the server sent no message, so every failure has text to show.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.lecture_infomation_updating_error);
            }

            result = LectureSelectResult.FAILED;
        }

        return result;
    }

    /**
     * Fills the caller's list with the raw lecture objects and returns a status code: 1 for an
     * empty URL, an IOException or an empty body; 2 for a JSON error; 3 for a server result other
     * than 1; 0 on success.
     */
    private int requestLectureList(ArrayList<JSONObject> lectures) {
        int result = 1;

        String id;
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        String url = universityPreferences.getUniversityUrl();
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        id = userPreferences.getSNumber();

        if (!TextUtils.isEmpty(url)) {
            String body = null;

            try {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("sno", id));

                HttpClient client = new HttpClient(url+"/sacApp/i_lecture_download.do", Charset.forName("UTF-8"));
                InputStream inputStream = client.fetch(params, true);
                if (inputStream != null) {
                    body = client.readString(inputStream);
                }
            } catch (IOException e) {
                return result;
            }

            if (!TextUtils.isEmpty(body)) {
                result = 2;
                try {
                    JSONObject jsonBody = new JSONObject(body);

                    if (jsonBody.getInt("result") == 1) {
                        JSONArray array = jsonBody.getJSONArray("value");
                        int length = array.length();

                        // The list is cleared only after result 1 is confirmed, so earlier
                        // failures leave the caller's list untouched.
                        lectures.clear();
                        for (int i=0; i<length; i++) {
                            lectures.add(array.getJSONObject(i));
                        }

                        result = 0;
                    } else {
                        if (!jsonBody.isNull("value")) {
                            errorMessage = jsonBody.getString("value");
                        }

                        result = 3;
                    }
                } catch (JSONException e) {
                    // json parsing error
                }
            }
        }

        return result;
    }

    /**
     * Returns true only if insertLectures reports success; any exception returns false, and the
     * finally block still closes the helper.
     */
    private boolean saveLectureList(ArrayList<JSONObject> lectures) {
        boolean result = false;

        LectureDatabaseHelper dbHelper = new LectureDatabaseHelper(this, "lecture.sqlite", null, Integer.parseInt(getString(R.string.db_version)));

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbHelper.onCreate(db);
            result = dbHelper.insertLectures(db, lectures);
            db.close();
        } catch (Exception e) {
            return result;
        } finally {
            dbHelper.close();
        }

        return result;
    }

    /**
     * Converts each server object into a map under the same keys, turning local_name, b_maddr and
     * t_maddr into lists of strings. A missing key or wrong type throws JSONException, which the
     * caller counts as a parse error.
     */
    private ArrayList<HashMap<String, Object>> parseLectures(JSONArray array) throws JSONException {
        ArrayList<HashMap<String, Object>> lectures = new ArrayList<>();

        for(int i=0; i< array.length(); i++){
            JSONObject jsonobject = array.getJSONObject(i);
            HashMap<String, Object> lecture = new HashMap<>();
            lecture.put("lecture_no", jsonobject.getInt("lecture_no"));
            lecture.put("curricurlum_nm", jsonobject.getString("curricurlum_nm"));
            lecture.put("room_nm", jsonobject.getString("room_nm"));
            lecture.put("room_cd", jsonobject.getString("room_cd"));
            lecture.put("start_time", jsonobject.getString("start_time"));
            lecture.put("end_time", jsonobject.getString("end_time"));
            lecture.put("day_week", jsonobject.getString("day_week"));
            lecture.put("teacherNm", jsonobject.getString("teacherNm"));
            lecture.put("class_no", jsonobject.getInt("class_no"));
            lecture.put("terminal_type", jsonobject.getString("terminal_type"));

            ArrayList<String> local_names = new ArrayList<>();
            JSONArray jsonArray = jsonobject.getJSONArray("local_name");
            for (int j=0; j<jsonArray.length(); j++) {
                local_names.add(jsonArray.getString(j));
            }
            lecture.put("local_name", local_names);

            ArrayList<String> b_maddrs = new ArrayList<>();
            jsonArray = jsonobject.getJSONArray("b_maddr");
            for (int j=0; j<jsonArray.length(); j++) {
                b_maddrs.add(jsonArray.getString(j));
            }
            lecture.put("b_maddr", b_maddrs);

            ArrayList<String> t_maddrs = new ArrayList<>();
            jsonArray = jsonobject.getJSONArray("t_maddr");
            for (int j=0; j<jsonArray.length(); j++) {
                t_maddrs.add(jsonArray.getString(j));
            }
            lecture.put("t_maddr", t_maddrs);

            lecture.put("lecture_week", jsonobject.getInt("lecture_week"));

            lectures.add(lecture);
        }

        return lectures;
    }

    /**
     * Created once at construction with a reference to this activity.
     */
    public View.OnClickListener checkButtonListener = new LectureSelectCheckClickListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new LectureSelectItemClickListener(this);
}
