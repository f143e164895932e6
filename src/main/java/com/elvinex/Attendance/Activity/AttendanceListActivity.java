/*
 * Shows two screens in a ViewFlipper. The first is a list of enrolled lectures read from a local
 * SQLite database, and the second is the attendance rows for one lecture, fetched over HTTP as
 * JSON. The click listeners and the request task receive this activity and use the static
 * accessors to read and set its private state: the selected position, the task, the progress
 * dialog, the lecture map and the selected record. fetchAttendanceResult depends on
 * selectedPosition already pointing at a lecture, and onAttendanceResult depends on progressDialog
 * already being set. The back key, the home button and the options menu move between the two
 * screens and change the action bar title and the visible menu items to match.
 */
package com.elvinex.Attendance.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.elvinex.Attendance.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttendanceDetailClickListener;
import unnamed.AttendanceListItemClickListener;
import unnamed.AttendanceListAdapter;
import unnamed.AttendanceListResult;
import unnamed.AttendanceListTask;
import unnamed.AttendanceRecord;
import unnamed.HttpClient;
import unnamed.LectureDatabaseHelper;
import unnamed.LectureItem;
import unnamed.LectureSelectAdapter;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;

public class AttendanceListActivity extends AppCompatActivity
{
    private ViewFlipper viewFlipper;
    private LectureDatabaseHelper databaseHelper;

    private ListView lectureListView;
    /**
     * Raw list whose elements are LectureItem objects; fetchAttendanceCode casts the selected
     * element back to LectureItem.
     */
    private ArrayList lectureItems;
    private LectureSelectAdapter lectureAdapter;

    private LinearLayout attendanceLayout;
    private ListView attendanceListView;
    private ArrayList<AttendanceRecord> attendanceItems;
    private AttendanceListAdapter attendanceAdapter;

    /**
     * Starts at -1 before any lecture is clicked. fetchAttendanceCode indexes lectureItems with
     * it, so it must hold a valid index before a request runs.
     */
    private int selectedPosition = -1;
    /**
     * The attendance row last picked; the objection menu item does nothing while this is null.
     */
    private AttendanceRecord selectedRecord;
    private AttendanceListTask requestTask;
    private ProgressDialog progressDialog;

    /**
     * Filled by the fetch methods and read by onAttendanceResult for the FAILED toast.
     */
    private String errorMessage;
    /**
     * Lecture map that supplies the "curricurlum_nm" title in action bar mode 2 and the
     * "lecture_no" used in the objection URL.
     */
    private HashMap lectureInfo;

    //  Accessors used by the list click listeners and the request task
    public static int setSelectedPosition(AttendanceListActivity activity, int selectedPosition)
    {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    /**
     * Like the other setters, it returns the value it stores, so a caller can assign and use it in
     * one expression.
     */
    public static AttendanceListTask setRequestTask(AttendanceListActivity activity, AttendanceListTask requestTask)
    {
        activity.requestTask = requestTask;
        return requestTask;
    }

    /**
     * Exposes the private fetch. It runs a blocking HTTP request and appends rows to
     * attendanceItems without notifying the adapter; onAttendanceResult notifies it on success.
     */
    public static AttendanceListResult requestAttendanceResult(AttendanceListActivity activity)
    {
        return activity.fetchAttendanceResult();
    }

    public static AttendanceRecord setSelectedRecord(AttendanceListActivity activity, AttendanceRecord selectedRecord)
    {
        activity.selectedRecord = selectedRecord;
        return selectedRecord;
    }

    public static ProgressDialog setProgressDialog(AttendanceListActivity activity, ProgressDialog progressDialog)
    {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static HashMap setLectureInfo(AttendanceListActivity activity, HashMap lectureInfo)
    {
        activity.lectureInfo = lectureInfo;
        return lectureInfo;
    }

    /**
     * Returns the activity's own list object, so changes made by a caller show up in the adapter.
     */
    public static ArrayList getAttendanceItems(AttendanceListActivity activity)
    {
        return activity.attendanceItems;
    }

    public static int getSelectedPosition(AttendanceListActivity activity)
    {
        return activity.selectedPosition;
    }

    public static ArrayList getLectureItems(AttendanceListActivity activity)
    {
        return activity.lectureItems;
    }

    public static AttendanceListTask getRequestTask(AttendanceListActivity activity)
    {
        return activity.requestTask;
    }

    public static AttendanceListAdapter getAttendanceAdapter(AttendanceListActivity activity)
    {
        return activity.attendanceAdapter;
    }

    public static AttendanceRecord getSelectedRecord(AttendanceListActivity activity)
    {
        return activity.selectedRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_list);

        // The schema version comes from a string resource, so a non-numeric value there throws
        // NumberFormatException here.
        databaseHelper = new LectureDatabaseHelper(this, "lecture.sqlite",
                null, Integer.parseInt(getString(R.string.db_version)));

        // initViews must run first, because loadLectureList adds to lectureItems and notifies
        // lectureAdapter, and both are created there.
        initViews();
        loadLectureList();
    }

    private void initViews()
    {
        // Mode 1 is used here because mode 2 reads lectureInfo, which is still null at this point.
        updateActionBar(1);

        viewFlipper = (ViewFlipper)findViewById(R.id.listViewFlipper);

        //  수강강의 목록
        lectureListView = (ListView)findViewById(R.id.lectureListView);
        lectureItems = new ArrayList();
        lectureAdapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type3, lectureItems);
        lectureListView.setOnItemClickListener(lectureItemClickListener);
        lectureListView.setAdapter(lectureAdapter);

        //  출석현황 목록
        attendanceLayout = (LinearLayout)findViewById(R.id.attendanceLinearLayout);
        attendanceListView = (ListView)attendanceLayout.findViewById(R.id.attendanceListView);
        attendanceItems = new ArrayList();
        attendanceAdapter = new AttendanceListAdapter(this, R.layout.attendance_list_customcell_type1, attendanceItems);
        attendanceListView.setOnItemClickListener(attendanceItemClickListener);
        attendanceListView.setAdapter(attendanceAdapter);
    }

    public void updateActionBar(int mode)
    {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        String lectureYear = userPreferences.getLectureYear();
        String lectureTerm = userPreferences.getLectureTerm();
        String studentName = userPreferences.getStudentName();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(R.drawable.ic_inquiry);

            // If any of year, term or student name is empty, the non-certified title wins,
            // whatever the mode.
            if (TextUtils.isEmpty(lectureYear) || TextUtils.isEmpty(lectureTerm) || TextUtils.isEmpty(studentName))
                actionBar.setTitle(getString(R.string.non_certified));
            else
            {
                // Any mode other than 1 reads "curricurlum_nm" from lectureInfo. The map must be
                // set and hold that key, or toString throws a NullPointerException.
                if (mode == 1)
                    actionBar.setTitle(getString(R.string.attendance_list_header_title));
                else
                    actionBar.setTitle(lectureInfo.get("curricurlum_nm").toString());
            }
        }
    }

    /**
     * Field initializers run before onCreate, so the listener gets this activity before any view
     * exists.
     */
    public AdapterView.OnItemClickListener lectureItemClickListener = new AttendanceListItemClickListener(this);

    private void loadLectureList()
    {
        // The database is closed right after the read. The summaries are HashMaps, and each is
        // wrapped in a LectureItem.
        SQLiteDatabase readableDb = databaseHelper.getReadableDatabase();
        ArrayList lectures = databaseHelper.getLectureSummaries(readableDb);
        readableDb.close();

        for(Object obj : lectures)
        {
            HashMap lecture = (HashMap)obj;
            LectureItem lectureItem = new LectureItem(lecture, false);
            lectureItems.add(lectureItem);
        }

        lectureAdapter.notifyDataSetChanged();
    }

    public AdapterView.OnItemClickListener attendanceItemClickListener = new AttendanceDetailClickListener(this);

    private AttendanceListResult fetchAttendanceResult()
    {
        AttendanceListResult result;
        // Cleared first because fetchAttendanceCode may set it itself, for result code 3.
        errorMessage = null;

        // Code 0 gives SUCCESS. Codes 1, 2 and 4 take their message from resources. Code 3 keeps
        // the message fetchAttendanceCode already set. Any other code leaves errorMessage null.
        int resultCode = fetchAttendanceCode();
        if(resultCode == 0)
            result  = AttendanceListResult.SUCCESS;
        else
        {
            result = AttendanceListResult.FAILED;
            switch (resultCode)
            {
                case 1:
                    errorMessage = getString(R.string.network_error);
                    break;

                case 2:
                    errorMessage = getString(R.string.parsing_error);
                    break;

                case 4:
                    errorMessage = getString(R.string.no_data);
                    break;
            }
        }

        return result;
    }

    private int fetchAttendanceCode()
    {
        //설정정보
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        String universityUrl = universityPreferences.getUniversityUrl();
        String sNumber = userPreferences.getSNumber();

        //변수
        int resultCode = 1;

        // The code starts at 1, so an empty URL, an empty or missing response, or a caught
        // IOException all report a network error.
        if(TextUtils.isEmpty(universityUrl))
            return resultCode;

        try
        {
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            // "lecture_no" of the selected lecture is cast to int and sent as text; for example,
            // 1234 becomes "1234". An index of -1 throws IndexOutOfBoundsException, which neither
            // catch block handles.
            params.add(new Pair("lno", Integer.toString((int)((LectureItem)lectureItems.get(selectedPosition)).getValues().get("lecture_no"))));
            params.add(new Pair("sno", sNumber));

            //HttpPost
            HttpClient httpPost = new HttpClient(universityUrl + "/sacApp/i_attend_list.do", Charset.forName("UTF-8"));
            InputStream httpResponse = httpPost.fetch(params, true);

            //Get JSON Result
            JSONObject jsonResponse = null;
            String jsonString = null;

            // A null stream leaves jsonString null, and the isEmpty check below then returns code
            // 1.
            if(httpResponse != null)
                jsonString = httpPost.readString(httpResponse);

            if(TextUtils.isEmpty(jsonString))
                return resultCode;

            //JsonData
            try
            {
                jsonResponse = new JSONObject(jsonString);
                int requestResult = jsonResponse.getInt("result");

                // The code is set to 2 before the rows are read, so a bad row returns it as a
                // parsing error. Code 0 is reached only once every row has been added.
                if(requestResult == 1)
                {
                    resultCode = 2;
                    JSONArray valueArray = jsonResponse.getJSONArray("value");
                    int valueCount = valueArray.length();

                    if(valueCount > 0)
                    {
                        //JsonData -> AdapterData
                        for (int i = 0; i < valueCount; i++)
                        {
                            JSONObject jObject = valueArray.getJSONObject(i);

                            // A row with a missing or mistyped field ends the loop with code 2.
                            // Rows added before it stay in attendanceItems.
                            try
                            {
                                int classNo = jObject.getInt("class_no");
                                String attendType = jObject.getString("attend_type");
                                String attendDate = jObject.getString("attend_date");
                                int lectureWeek = jObject.getInt("lecture_week");

                                AttendanceRecord record = new AttendanceRecord(lectureWeek, attendDate, attendType, classNo, false);
                                attendanceItems.add(record);
                            }
                            catch (Exception e)
                            {
                                return resultCode;
                            }
                        }

                        // Reached only when every row of a non-empty "value" array was added; an
                        // empty array gives 4 instead.
                        resultCode = 0;
                    }
                    else
                        resultCode = 4;
                }
                else
                {
                    // On a server-side rejection, the "value" text, if present, becomes
                    // errorMessage. fetchAttendanceResult has no case for 3, so this text is what
                    // the toast shows, or the searching error when "value" is absent.
                    resultCode = 3;
                    if(!jsonResponse.isNull("value"))
                        errorMessage = jsonResponse.getString("value");
                    else
                        errorMessage = getString(R.string.searching_error);
                }
            }
            catch (JSONException e)
            {
                // This also covers a response that is not JSON or has no "result" key, since both
                // make the code above throw JSONException.
                resultCode = 2;
                return resultCode;
            }
        }
        catch (IOException e)
        { ; }

        // After an IOException this is still 1, because fetch and readString throw before the code
        // is changed.
        return resultCode;
    }

    public void onAttendanceResult(AttendanceListResult result)
    {
        // Both cases dismiss progressDialog, so it must have been set before the task finishes.
        // Other result values do nothing.
        switch (result)
        {
            case FAILED:
                progressDialog.dismiss();
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                break;

            case SUCCESS:
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.attendance_list_request_complete), Toast.LENGTH_SHORT).show();
                // The adapter is notified before the flip so the attendance screen opens with the
                // new rows.
                attendanceAdapter.notifyDataSetChanged();

                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_push));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_push));
                // Moves from the lecture list to the attendance layout, with push animations.
                viewFlipper.showNext();

                updateActionBar(2);
                // Makes the system call onPrepareOptionsMenu again, which swaps the visible menu
                // items for the new screen.
                supportInvalidateOptionsMenu();
                break;
        }
    }

    @Override
    public void finish()
    {
        // Nulling the helper keeps a second finish from closing it again.
        if (databaseHelper != null)
        {
            databaseHelper.close();
            databaseHelper = null;
        }

        if (requestTask != null)
        {
            // Only a pending or running task is cancelled; cancel(true) may also interrupt its
            // thread. A finished task is left alone.
            if ((requestTask.getStatus() == AsyncTask.Status.PENDING)
                    || (requestTask.getStatus() == AsyncTask.Status.RUNNING))
                requestTask.cancel(true);
        }

        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // On the attendance screen, back flips to the lecture list and consumes the key
            // instead of closing the activity.
            if (viewFlipper.getCurrentView().getId() == R.id.attendanceLinearLayout)
            {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                viewFlipper.showPrevious();
                updateActionBar(1);
                supportInvalidateOptionsMenu();
            }
            else
                result = super.onKeyDown(keyCode, event);
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu is rebuilt on every call; clearing it first keeps repeated inflations from
        // piling up duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.attendance_list_menu, menu);

        // The attendance screen shows the lecture_list_menu item, which opens the objection form.
        // The lecture screen shows the item for the supplementary list instead.
        if(viewFlipper.getCurrentView().getId() == R.id.attendanceLinearLayout)
        {
            menu.findItem(R.id.supplementary_lecture_list_menu).setVisible(false);
            menu.findItem(R.id.lecture_list_menu).setVisible(true);
        }
        else
        {
            menu.findItem(R.id.supplementary_lecture_list_menu).setVisible(true);
            menu.findItem(R.id.lecture_list_menu).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            //  이곳! 앱아이콘을 누르면이벤트아이디는 android.
            case android.R.id.home:
                // Behaves like the back key: on the attendance screen it flips back, otherwise it
                // finishes the activity.
                if(viewFlipper.getCurrentView().getId() == R.id.attendanceLinearLayout)
                {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                    viewFlipper.showPrevious();
                    updateActionBar(1);
                    supportInvalidateOptionsMenu();
                }
                else
                    finish();
                break;

            case R.id.supplementary_lecture_list_menu:
                Intent intent = new Intent(this, SupplementaryAttendanceListActivity.class);
                startActivity(intent);
                break;

            case R.id.lecture_list_menu:
                // Both a lecture and an attendance row must have been chosen; otherwise the item
                // does nothing.
                if(lectureInfo != null && selectedRecord != null)
                {
                    //  사용자환경
                    UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
                    String universityUrl = universityPreferences.getUniversityUrl();

                    //  사용자이동
                    String attend_type = selectedRecord.getAttendanceType();
                    // The objection form opens only for the two listed type values or an empty
                    // type. The third value shows an error toast, and any other value does
                    // nothing. getAttendanceType() must not return null, or equals() throws before the
                    // isEmpty check.
                    if(attend_type.equals("\uc9c0\uac01") || attend_type.equals("\uacb0\uc11d") || TextUtils.isEmpty(attend_type))
                    {
                        // "lecture_no" is unboxed to int, so the map must hold an Integer there.
                        int lectureNumber = (int)lectureInfo.get("lecture_no");
                        int lectureWeek = selectedRecord.getLectureWeek();
                        int classNumber = selectedRecord.getClassNo();
                        String studentNumber = UserPreferences.getInstance(this).getSNumber();

                        Intent webIntent = new Intent(this, ObjectionWebActivity.class);

                        // Values are joined as they are; for example, lecture 12, week 3 and class
                        // 1 give
                        // "/sacApp/mobObjectForm.do?lecture_no=12&lecture_week=3&class_no=1&student_no="
                        // followed by the stored student number.
                        String pageUrl = universityUrl + "/sacApp/mobObjectForm.do?lecture_no=" + Integer.toString(lectureNumber) +
                                "&lecture_week=" + Integer.toString(lectureWeek) + "&class_no=" + Integer.toString(classNumber) +
                                "&student_no=" + studentNumber;

                        // ObjectionWebActivity receives the page through the "Url" extra, with
                        // "AutoLogin" set to false.
                        webIntent.putExtra("AutoLogin", false);
                        webIntent.putExtra("Url", pageUrl);
                        startActivity(webIntent);
                    }
                    else if(attend_type.equals("\ucd9c\uc11d"))
                        Toast.makeText(this, getString(R.string.attendance_list_error), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

        // Returns true for every item, including unknown ids that fall through the default case.
        return true;
    }
}
