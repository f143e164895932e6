package com.elvinex.Attendance.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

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

import unnamed.PopQuizCancelListener;
import unnamed.PopQuizClickListener;
import unnamed.LecturePopQuizItemClickListener;
import unnamed.LecturePopQuizTask;
import unnamed.LecturePopQuizRequest;
import unnamed.LecturePopQuizResult;
import unnamed.LectureDatabaseHelper;
import unnamed.Weekday;
import unnamed.LectureTimeInfo;
import unnamed.LectureTimeListAdapter;
import unnamed.SectionedAdapter;
import unnamed.LectureItem;
import unnamed.LectureSelectAdapter;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.HttpClient;

/**
 * 수업 Pop Quiz 화면 Activity 이다.
 * <p>
 * 메모를 직접 입력하여 제출하거나, 제출 목록을 조회한다.
 * 목록에는 시간과 메모가 표시된다.
 */
public class LecturePopQuizActivity extends AppCompatActivity {
    /** 메모를 입력하는 부분 레이아웃 */
    private RelativeLayout insertLayout;

    /** Pop Quiz 기본 화면 레이아웃 */
    private RelativeLayout bodyLayout;

    /** 화면 전환을 위한 View Flipper */
    private ViewFlipper viewFlipper;

    /** 리스트 뷰 */
    private ListView lecturePopQuizListView;

    /** Pop Quiz 목록 아이템 */
    private ArrayList lecturePopQuizItems;

    /** 해당 강의의 Pop Quiz 정보 (시간 + 메모) Adapter */
    private LectureTimeListAdapter lecturePopQuizAdapter;

    /** 강의 DB 헬퍼 */
    private LectureDatabaseHelper dbHelper;
    /** Section adapter (요일 - 요일별 강의 리스트) */
    private SectionedAdapter lectureListAdapter;
    /** 선택된 강의 정보 */
    private LectureItem lectureInfo;
    /** 전체 강의 목록 리스트뷰 */
    private ListView lectureListView;

    /** 진행 표시 대화상자 */
    private ProgressDialog progressDialog;

    /** 비동기 작업 */
    private LecturePopQuizTask listTask, insertTask;

    /** 에러 메세지 */
    private String errorMessage;

    /** 입력한 메모 */
    private String memo;

    // 버튼 클릭시 콜백
    public View.OnClickListener insertClickListener = new PopQuizClickListener(this);

    // 목록 선택시 콜백
    public AdapterView.OnItemClickListener lectureItemClickListener = new LecturePopQuizItemClickListener(this);

    /**
     * 비동기 요청 결과에 따라 수행할 동작을 정의한다.
     * <ul>
     * <li>요청에 성공했을 때: 목록을 갱신하거나, 입력 후 목록을 다시 요청</li>
     * <li>요청에 실패했을 때: 실패 메세지를 출력하거나, 강의 목록 화면에서는 다음 화면으로 전환</li>
     * </ul>
     *
     * @see LecturePopQuizTask
     * @see LecturePopQuizResult
     */
    public void handleResult(LecturePopQuizResult result) {
        // This assumes a progress dialog was shown before every task that reports here.
        progressDialog.dismiss();

        switch (result) {
            case LECTURE_POP_QUIZ_LIST_REQUEST_SUCCESS:
                // 강의 목록에서 조회시 - 기본화면으로 전환
                if (viewFlipper.getCurrentView().getId() == R.id.lectureListView) {
                    // Animation
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_push));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_push));
                    // The flipper order is lecture list, then body, then insert. showNext here
                    // moves from the lecture list to the body.
                    viewFlipper.showNext();
                    // Actionbar 갱신
                    supportInvalidateOptionsMenu();
                }
                // 수업 정보 리스트 업데이트
                lecturePopQuizAdapter.notifyDataSetChanged();
                break;
            case LECTURE_POP_QUIZ_INSERT_REQUEST_SUCCESS:
                // 입력 페이지 -> 기본 UI 전환
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                viewFlipper.showPrevious();
                // Actionbar 갱신
                supportInvalidateOptionsMenu();

                // 리스트 객체 초기화
                lecturePopQuizItems.clear();
                lecturePopQuizAdapter.notifyDataSetChanged();

                // 리스트 요청
                if (listTask != null &&
                        (listTask.getStatus() == AsyncTask.Status.PENDING || listTask.getStatus() == AsyncTask.Status.RUNNING)) {
                    // A list request still pending or running is cancelled before the new one
                    // replaces it in listTask.
                    listTask.cancel(true);
                }
                listTask = new LecturePopQuizTask(this);
                listTask.execute(LecturePopQuizRequest.LECTURE_POP_QUIZ_LIST_REQUEST);
                // This replaces the dialog dismissed at the top, so the next handleResult call has
                // one to dismiss.
                progressDialog = ProgressDialog.show(
                        this,
                        getString(R.string.searching),
                        getString(R.string.lecture_pop_quiz_list_searching) + "\n" + getString(R.string.waiting),
                        true,
                        true,
                        new PopQuizCancelListener(this)
                );
                break;
            // On the lecture list the screen still moves to the body, even if the request failed
            // or returned no items. There the error text is not shown.
            case FAILED:
                // 강의 목록 화면이라면, 다음 화면으로 전환
                if (viewFlipper.getCurrentView().getId() == R.id.lectureListView) {
                    // Animation
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_push));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_push));
                    viewFlipper.showNext();
                    // Actionbar 갱신
                    supportInvalidateOptionsMenu();
                } else {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 액션바를 설정한다.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 백버튼 출력
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // 액션바 아이콘
            actionBar.setIcon(R.drawable.ic_lecture_pop_quiz);
            // 액션바 제목
            actionBar.setTitle(getString(R.string.lecture_pop_quiz_header_title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_pop_quiz);

        // initViews must run before loadLectureDays, because that method adds sections to
        // lectureListAdapter, which is created in initViews.
        initViews();

        // 강의 DB
        dbHelper = new LectureDatabaseHelper(this, "lecture.sqlite", null, Integer.parseInt(getString(R.string.db_version)));
        loadLectureDays();
    }

    /**
     * View 에서 부르는 부분들을 초기화한다.
     */
    private void initViews() {
        // Actionbar
        setupActionBar();
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        // 리스트
        lectureListAdapter = new SectionedAdapter(this);
        lectureListView = (ListView) viewFlipper.findViewById(R.id.lectureListView);
        lectureListView.setAdapter(lectureListAdapter);
        lectureListView.setOnItemClickListener(lectureItemClickListener);

        // 기본 body 바인딩
        bodyLayout = (RelativeLayout) viewFlipper.findViewById(R.id.lecturePopQuizBodyRelativeLayout);
        lecturePopQuizItems = new ArrayList();
        lecturePopQuizAdapter = new LectureTimeListAdapter(this, R.layout.lecture_pop_quiz_list_customcell, lecturePopQuizItems);
        lecturePopQuizListView = (ListView) bodyLayout.findViewById(R.id.lecturePopQuizListView);
        lecturePopQuizListView.setAdapter(lecturePopQuizAdapter);

        // 메모 입력부 body 바인딩
        insertLayout = (RelativeLayout) viewFlipper.findViewById(R.id.lecturePopQuizInsertRelativeLayout);
        Button insertButton = (Button) insertLayout.findViewById(R.id.insertButton);
        insertButton.setOnClickListener(insertClickListener);
    }

    @Override
    public void finish() {
        // Database Helper
        if (dbHelper != null) {
            // dbHelper is set to null after closing, so a second finish call skips the close.
            dbHelper.close();
            dbHelper = null;
        }
        // 비동기 작업 종료
        if (listTask != null &&
                (listTask.getStatus() == AsyncTask.Status.PENDING || listTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // cancel(true) may interrupt a running request. Its result handling then depends on
            // the task class.
            listTask.cancel(true);
        }
        if (insertTask != null &&
                (insertTask.getStatus() == AsyncTask.Status.PENDING || insertTask.getStatus() == AsyncTask.Status.RUNNING)) {
            insertTask.cancel(true);
        }
        super.finish();
    }

    /**
     * 뒤로 가기 (Back key, Cancel key) 입력 처리를 override 하여
     * 컨텐츠 뷰간의 이전 화면으로 전환한다.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the lecture list view falls through to super, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1-2. 메모 입력페이지 -> 기본 페이지
            if (viewFlipper.getCurrentView().getId() == R.id.lecturePopQuizInsertRelativeLayout) {
                // Animation
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                viewFlipper.showPrevious();
                // 액션바 메뉴 갱신
                supportInvalidateOptionsMenu();
                return true;
            }
            // 2. 기본 페이지 -> 강의 선택 화면
            else if (viewFlipper.getCurrentView().getId() == R.id.lecturePopQuizBodyRelativeLayout) {
                // 리스트 초기화
                lecturePopQuizItems.clear();
                lecturePopQuizAdapter.notifyDataSetChanged();
                // Animation
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                viewFlipper.showPrevious();
                // 액션바 메뉴 갱신
                supportInvalidateOptionsMenu();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 기본 화면일 때만 액션바에 입력 메뉴를 표시한다.
     *
     * @param menu 현재 액션바
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (viewFlipper.getCurrentView().getId() == R.id.lecturePopQuizBodyRelativeLayout) {
            menu.clear();
            getMenuInflater().inflate(R.menu.lecture_pop_quiz_menu, menu);
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    /**
     * 액션바 클릭시 네비게이션 처리 로직을 구현한다.
     * 해당 액션바를 가진 page 간 이동을 처리한다.
     *
     * @param item 액션바 (기본적으로, 액션바 아이콘 클릭 = HOME MENU, 다른 메뉴)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.lecture_pop_quiz_menu: {
                // This local EditText hides the memo field inside this block. setText(null) clears
                // any earlier text before the insert page is shown.
                EditText memo = (EditText) insertLayout.findViewById(R.id.insertEditText);
                memo.setText(null);
                memo.requestFocus();

                // Keyboard
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(memo, InputMethodManager.SHOW_IMPLICIT);

                // Animation
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_push));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_push));
                viewFlipper.showNext();
                // 액션바 메뉴 갱신
                supportInvalidateOptionsMenu();
                // Every item, handled or not, returns true.
                break;
            }

            case android.R.id.home:
                // 메모 입력 페이지 -> 기본 페이지
                if (viewFlipper.getCurrentView().getId() == R.id.lecturePopQuizInsertRelativeLayout) {
                    // Keyboard 감추기
                    EditText memo = (EditText) insertLayout.findViewById(R.id.insertEditText);
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(memo.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

                    // Animation
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                    viewFlipper.showPrevious();
                    // 액션바 메뉴 갱신
                    supportInvalidateOptionsMenu();
                }
                // 기본 페이지 -> 강의 선택 화면
                else if (viewFlipper.getCurrentView().getId() == R.id.lecturePopQuizBodyRelativeLayout) {
                    // 리스트 초기화
                    lecturePopQuizItems.clear();
                    lecturePopQuizAdapter.notifyDataSetChanged();
                    // Animation
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
                    viewFlipper.showPrevious();
                    // 액션바 메뉴 갱신
                    supportInvalidateOptionsMenu();
                } else {
                    // Home on the lecture list closes the activity.
                    finish();
                }
                break;
        }
        return true;
    }

    /**
     * 요일별 수업의 정보를 모두 로딩해서
     * {@link #lectureListAdapter} 에 셋팅한다.
     */
    private void loadLectureDays() {
        // DB 조회
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 주간 시간표 리스트
        HashMap<Weekday, ArrayList<HashMap<String, Object>>> lectures = dbHelper.getWeeklyLectures(db);
        // The database is closed once the weekly map has been read. Later use goes through
        // dbHelper.
        db.close();

        // 단말기의 요일 정보 파악
        Calendar currentDate = Calendar.getInstance();
        int dayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK);

        // 평일이면 오늘 요일부터 시작하도록 순서 정렬
        List<Weekday> weekdays = new ArrayList<>();
        TreeSet sortedKeys = new TreeSet(lectures.keySet());
        // Calendar uses 1 for Sunday and 7 for Saturday. On weekends the days stay in sorted key
        // order.
        if (dayOfWeek <= 1 || dayOfWeek >= 7) {
            weekdays.addAll(sortedKeys);
            // 주간 시간표 리스트 로드
            for (Weekday key : weekdays) {
                // Keys come from the map itself, so get never returns null here.
                ArrayList<HashMap<String, Object>> day = lectures.get(key);
                // 해당 요일의 시간표
                ArrayList<LectureItem> itemList = new ArrayList<>();
                LectureSelectAdapter adapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type4, itemList);
                for (HashMap<String, Object> lectureInfo : day) {
                    itemList.add(new LectureItem(lectureInfo, false /* 삭제 버튼 숨김 */));
                }
                lectureListAdapter.addSection(key.getLabel(), adapter);
            }
        } else {
            // Every Weekday key is present and Weekday starts at SUNDAY, so Monday (2) maps to
            // index 1. The sorted keys are rotated so today comes first. For example, Wednesday (4)
            // gives todayPos 3, so the order is keys[3..end], then keys[0..2].
            int todayPos = dayOfWeek - 1;
            ArrayList<Weekday> sortedList = new ArrayList<>();
            sortedList.addAll(sortedKeys);

            // subList throws IndexOutOfBoundsException when there are fewer sorted keys than
            // todayPos, for example a map with no entry for earlier days.
            weekdays.addAll(sortedList.subList(todayPos, sortedList.size()));

            // For todayPos 1 this gives the same result as subList(0, 1).
            if (todayPos == 1) {
                weekdays.add(sortedList.get(0));
            } else if (todayPos > 1) {
                weekdays.addAll(sortedList.subList(0, todayPos));
            }

            // 주간 시간표 리스트 로드
            for (Weekday key : weekdays) {
                ArrayList<HashMap<String, Object>> day = lectures.get(key);
                // 해당 요일의 시간표
                ArrayList<LectureItem> itemList = new ArrayList<>();
                LectureSelectAdapter adapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type4, itemList);
                for (HashMap<String, Object> lectureInfo : day) {
                    itemList.add(new LectureItem(lectureInfo, false /* 삭제 버튼 숨김 */));
                }
                lectureListAdapter.addSection(key.getLabel(), adapter);
            }
        }
    }

    /**
     * 현재 학교의 시스템에 Pop Quiz 목록 조회 요청에 대한 후속 작업 처리를 지원하는 Wrapper
     *
     * @see #queryLectureList()
     */
    private LecturePopQuizResult requestLectureList() {
        // errorMessage is cleared before the query because the query may set it to the server's
        // message. Case 3 below relies on that value.
        errorMessage = null;
        LecturePopQuizResult ret;

        int result = queryLectureList();
        if (result == 0) /* 성공 */ {
            ret = LecturePopQuizResult.LECTURE_POP_QUIZ_LIST_REQUEST_SUCCESS;
        } else {
            ret = LecturePopQuizResult.FAILED;
            switch (result) {
                case 1: // 네트워크 에러
                    errorMessage = getString(R.string.searching_error);
                    break;
                case 2: // 파싱 에러
                    errorMessage = getString(R.string.parsing_error);
                    break;
                case 3: // 서버에서 전달받은 에러 메세지
                    // The message comes from the server, or is the searching error if the response
                    // had no "value".
                    break;
                case 4: // 리스트 없음
                    errorMessage = getString(R.string.no_data);
                    break;
            }
        }

        return ret;
    }

    /**
     * 현재 학교의 시스템에 메모 전송 요청에 대한 후속 작업 처리를 지원하는 Wrapper
     *
     * @see #submitLecturePopQuiz()
     */
    private LecturePopQuizResult requestInsert() {
        errorMessage = null;
        LecturePopQuizResult ret;

        int result = submitLecturePopQuiz();
        if (result == 0) /* 성공 */ {
            ret = LecturePopQuizResult.LECTURE_POP_QUIZ_INSERT_REQUEST_SUCCESS;
        } else {
            ret = LecturePopQuizResult.FAILED;
            switch (result) {
                case 1: // 네트워크 에러
                    errorMessage = getString(R.string.network_error);
                    break;
                case 2: // 파싱 에러
                    errorMessage = getString(R.string.parsing_error);
                    break;
                case 3: // 서버에서 전달받은 에러 메세지
                    break;
            }
        }

        return ret;
    }

    /**
     * 현재 학교의 시스템에 Pop Quiz 목록을 조회하고, 조회된 결과를
     * {@link #lecturePopQuizItems} 에 캐싱한다.
     *
     * @return 목록 조회 요청의 처리 결과 (요청의 성공 / 실패와 실패시 에러의 종류)
     */
    private int queryLectureList() {
        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();

        // ret starts at 1, so an empty URL, an IOException or an empty response all report a
        // network error.
        int ret = 1; // 성공 0, 네트워크 에러 1, 파싱 에러: 2, 에러 3 (에러 메세지는 서버에서 전달), 4 (리스트 없음)

        if (TextUtils.isEmpty(universityUrl)) {
            return ret;
        }

        String studentNo = UserPreferences.getInstance(this).getSNumber();
        List<Pair<String, String>> postData = new ArrayList<>();
        postData.add(new Pair<>("sno", studentNo));

        String response = null;

        try {
            // lectureInfo must be set through setLectureInfo first. Its values must hold Integers
            // under "lecture_no" and "class_no". A missing key throws NullPointerException, and
            // only IOException is caught here.
            String lectureNo = Integer.toString((Integer) lectureInfo.getValues().get("lecture_no"));
            String classNo = Integer.toString((Integer) lectureInfo.getValues().get("class_no"));

            postData.add(new Pair<>("lno", lectureNo));
            postData.add(new Pair<>("cno", classNo));

            HttpClient httpClient = new HttpClient(universityUrl + "/sacApp/i_support_list.do", Charset.forName("UTF-8"));
            InputStream responseIn = httpClient.fetch(postData, true);
            if (responseIn != null) {
                response = httpClient.readString(responseIn);
            }
        } catch (IOException ignored) {
        }

        // A null or empty response skips parsing and keeps ret at 1.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.getInt("result") == 1) /* 성공 */ {
                    JSONArray jsonArr = jo.getJSONArray("value");
                    int length = jsonArr.length();
                    if (length > 0) {
                        for (int i = 0; i < length; ++i) {
                            // ret is 2 while entries are read, so a malformed entry ends as a
                            // parsing error. Entries added before it stay in lecturePopQuizItems.
                            ret = 2;
                            JSONObject fieldInfo = jsonArr.getJSONObject(i);
                            String lectureTime = fieldInfo.getString("lecture_time");
                            String lectureMemo = fieldInfo.getString("lecture_memo");
                            LectureTimeInfo lectureTimeInfo = new LectureTimeInfo(lectureTime, lectureMemo);
                            lecturePopQuizItems.add(lectureTimeInfo);
                        }
                        ret = 0;
                    } else {
                        // "result" 1 with an empty array and "result" 2 both count as no list (4).
                        ret = 4;
                    }
                } else if (jo.getInt("result") == 2) /* 목록 없음 */ {
                    ret = 4;
                } else {
                    ret = 3;
                    // For any other "result", the server's "value" becomes the message if present.
                    // A missing "result" key throws JSONException and gives 2.
                    if (!jo.isNull("value")) {
                        errorMessage = jo.getString("value");
                    } else {
                        errorMessage = getString(R.string.searching_error);
                    }
                }
            } catch (JSONException e) {
                ret = 2;
            }
        }

        return ret;
    }

    /**
     * 현재 학교의 시스템에 입력한 메모를 전송한다.
     *
     * @return 전송 요청의 처리 결과 (요청의 성공 / 실패와 실패시 에러의 종류)
     */
    private int submitLecturePopQuiz() {
        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();

        // 1 is what an empty URL, an IOException or an empty response returns here.
        int ret = 1; // 성공 0, 네트워크 에러 1, 파싱 에러: 2, 에러 3 (에러 메세지는 서버에서 전달)

        if (!TextUtils.isEmpty(universityUrl)) {
            String studentNo = UserPreferences.getInstance(this).getSNumber();
            List<Pair<String, String>> postData = new ArrayList<>();
            postData.add(new Pair<>("sno", studentNo));

            String response = null;

            try {
                String lectureNo = Integer.toString((Integer) lectureInfo.getValues().get("lecture_no"));
                String classNo = Integer.toString((Integer) lectureInfo.getValues().get("class_no"));

                postData.add(new Pair<>("lno", lectureNo));
                postData.add(new Pair<>("cno", classNo));
                // memo must be set through setMemo before this call, and it is sent as stored.
                postData.add(new Pair<>("memo", memo));

                HttpClient httpClient = new HttpClient(universityUrl + "/sacApp/i_support_save.do", Charset.forName("UTF-8"));
                InputStream responseIn = httpClient.fetch(postData, true);
                if (responseIn != null) {
                    response = httpClient.readString(responseIn);
                }
            } catch (IOException ignored) {
            }

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("result") == 1) /* 성공 */ {
                        ret = 0;
                        String message = jo.getString("value");
                        if (!TextUtils.isEmpty(message)) {
                            errorMessage = message;
                        } else {
                            errorMessage = getString(R.string.lecture_pop_quiz_insert_complete);
                        }
                    } else {
                        // Any "result" other than 1 counts as a server error, with "value" as the
                        // message if present.
                        ret = 3;
                        if (!jo.isNull("value")) {
                            errorMessage = jo.getString("value");
                        } else {
                            errorMessage = getString(R.string.searching_error);
                        }
                    }
                } catch (JSONException e) {
                    ret = 2;
                }
            }
        }

        return ret;
    }

    /**
     * These static accessors let the listener and task classes in another package read and replace
     * this activity's private state. Each setter returns its argument.
     */
    public static LecturePopQuizTask setListTask(LecturePopQuizActivity activity, LecturePopQuizTask lecturePopQuizTask) {
        activity.listTask = lecturePopQuizTask;
        return lecturePopQuizTask;
    }

    public static LecturePopQuizTask setInsertTask(LecturePopQuizActivity activity, LecturePopQuizTask lecturePopQuizTask) {
        activity.insertTask = lecturePopQuizTask;
        return lecturePopQuizTask;
    }

    public static ProgressDialog setProgressDialog(LecturePopQuizActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static LectureItem setLectureInfo(LecturePopQuizActivity activity, LectureItem lectureInfo) {
        activity.lectureInfo = lectureInfo;
        return lectureInfo;
    }

    public static String setMemo(LecturePopQuizActivity activity, String memo) {
        activity.memo = memo;
        return memo;
    }

    public static LecturePopQuizTask getInsertTask(LecturePopQuizActivity activity) {
        return activity.insertTask;
    }

    public static LecturePopQuizTask getListTask(LecturePopQuizActivity activity) {
        return activity.listTask;
    }

    public static String getMemo(LecturePopQuizActivity activity) {
        return activity.memo;
    }

    public static LecturePopQuizResult requestListWrapper(LecturePopQuizActivity activity) {
        return activity.requestLectureList();
    }

    public static LecturePopQuizResult requestInsertWrapper(LecturePopQuizActivity activity) {
        return activity.requestInsert();
    }

    public static ArrayList getLecturePopQuizItems(LecturePopQuizActivity activity) {
        return activity.lecturePopQuizItems;
    }

    public static SectionedAdapter getLectureListAdapter(LecturePopQuizActivity activity) {
        return activity.lectureListAdapter;
    }

    public static LectureTimeListAdapter getLecturePopQuizAdapter(LecturePopQuizActivity activity) {
        return activity.lecturePopQuizAdapter;
    }

    public static RelativeLayout getBodyLayout(LecturePopQuizActivity activity) {
        return activity.bodyLayout;
    }

    public static RelativeLayout getInsertLayout(LecturePopQuizActivity activity) {
        return activity.insertLayout;
    }

    public static LectureItem getLectureInfo(LecturePopQuizActivity activity) {
        return activity.lectureInfo;
    }
}
