/*
 * Drives the lecture-choosing screens under Robolectric with the default time zone set to Seoul.
 * The data is extended by extraData with a lecture held on today's weekday. download opens the
 * check screen and pulls the lecture list through its reload item. The pop-quiz and clicker tests
 * call it before building their own screens, then use todaysLecture to find that lecture's row.
 * Rows are inflated fresh from each adapter and clicks go through performItemClick or
 * performClick, so each assertion reads the state the adapter and activity hold at that moment.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.Activity.LecturePopQuizActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;
import com.elvinex.Attendance.Activity.SclickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.SaveResult;
import unnamed.UserPreferences;

/** The lecture lists of the check, make-up check, pop-quiz memo and S-Clicker screens. */
public class LectureScreensTest extends AppTestBase {
    /**
     * One character per weekday, Sunday first, so indexes 0 to 6 match Calendar.DAY_OF_WEEK minus
     * one.
     */
    private static final String DAYS = "일월화수목금토";
    private static final TimeZone SEOUL = TimeZone.getTimeZone("Asia/Seoul");
    /**
     * Captured when the test instance is built, before inSeoul replaces the default, so
     * restoreZone can put the machine's own zone back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Weekday index from 0 (Sunday) to 6 (Saturday), read from an explicit Seoul calendar so it
     * agrees with the zone the screens use after inSeoul, whatever the machine's zone is.
     */
    private final int today = Calendar.getInstance(SEOUL).get(Calendar.DAY_OF_WEEK) - 1;

    /** Lecture 201 on today's weekday (first of its day by seq 0) with one memo; a student without lectures. */
    @Override
    protected List<String> extraData() {
        // The weekday field is filled from today and the hours run from 00:00 to 23:59, so the
        // lecture falls on the current day at any hour the test runs.
        return lines("lecture|201|1|알고리즘|" + DAYS.charAt(today) + "|00:00|23:59|공학관 201호|E201|한지민|B|0|ROOM-E201|00:11:22:33:44:09|AA:BB:CC:DD:EE:09",
                "enroll|20261001|201",
                "memo|20261001|201|1|2026-09-01 10:20|지난 시간 메모",
                "student|student3|pass0000|20261003|박서준|01000000000|2026|2");
    }

    @Before
    public void inSeoul() {
        // Set before any screen is built, so their date arithmetic uses Seoul just as today does.
        TimeZone.setDefault(SEOUL);
        signedIn();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String label(int day) {
        // The day % 7 lets callers count past Saturday: with today 5 (Friday), label(today + 3) is
        // label(8), index 1, Monday.
        return DAYS.charAt(day % 7) + "요일";
    }

    private LectureSelectActivity select(boolean makeUp) {
        // The extra picks make-up mode; false gives the regular check list.
        Intent intent = new Intent(app, LectureSelectActivity.class).putExtra("isSupplementaryAttendanceCheck", makeUp);
        return Robolectric.buildActivity(LectureSelectActivity.class, intent).setup().get();
    }

    /** Opens the check screen and downloads the lecture list with its reload item. */
    private LectureSelectActivity download() throws Exception {
        LectureSelectActivity select = select(false);
        // Drains work the screen posted while starting up before the reload is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.reload_menu).performClick();
        // The download completes asynchronously, and its completion toast is the signal that the
        // list is filled.
        waitFor("lecture download", () -> app.getString(R.string.lecture_infomation_request_complete).equals(ShadowToast.getTextOfLatestToast()));
        return select;
    }

    private static View row(ListView list, int position) {
        // A null convert view makes the adapter inflate a new row, so the checked state and texts
        // read come from the adapter's current data, not from a recycled row.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // The position doubles as the row id.
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Checks the leading header (today, or Sunday at the weekend) and returns the row of today's first lecture. */
    private int todaysLecture(ListView list) {
        Adapter adapter = list.getAdapter();
        // The first header is today on weekdays, but Sunday when today is Saturday (6) or Sunday
        // (0).
        assertEquals(today == 0 || today == 6 ? label(0) : label(today), adapter.getItem(0));
        int row = 0;
        // Walks down to today's header; on a Saturday, for example, it passes the Sunday header
        // first. The seeded lecture must be the first row below that header.
        while (!label(today).equals(adapter.getItem(row))) {
            row++;
        }
        assertEquals("알고리즘", text(row(list, row + 1), R.id.lectureNameTextView));
        return row + 1;
    }

    private static String extras(Intent intent, String... keys) {
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            // A missing key appends "null", and every value is followed by '|', so expected
            // strings end in a bar.
            values.append(intent.getExtras().get(key)).append('|');
        }
        return values.toString();
    }

    private static String checkedTurns(Activity clicker) {
        String checked = "";
        // One digit per turn button in order, so "00100" means only the third turn is checked.
        for (int turn : new int[] {R.id.cha1Button, R.id.cha2Button, R.id.cha3Button, R.id.cha4Button, R.id.cha5Button}) {
            checked += ((CompoundButton) clicker.findViewById(turn)).isChecked() ? "1" : "0";
        }
        return checked;
    }

    private static void back(Activity activity) {
        // Sends a full press, down then up, as a hardware back key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void checkScreenListsTheDownloadedWeekFromTodayAndOpensTheCheckForTheChosenLecture() throws Exception {
        LectureSelectActivity select = download();
        ListView list = (ListView) select.findViewById(R.id.lectureSelectListView);
        List<Object> headers = new ArrayList<>();
        List<Object> expected = new ArrayList<>();
        int other = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // View type 0 marks a day header; every other row is a lecture.
            if (list.getAdapter().getItemViewType(i) == 0) {
                headers.add(list.getAdapter().getItem(i));
                // expected.size() is this header's index among the headers, so header n must read
                // label(today + n): with today 6 the headers run Saturday, Sunday, Monday and so
                // on.
                expected.add(label(today + expected.size()));
            } else {
                // Ends as the last lecture row, used below as the choice made before the real one.
                other = i;
            }
        }
        assertEquals(expected, headers);
        assertEquals("알고리즘", text(row(list, 1), R.id.lectureNameTextView));

        // Choosing another row and then row 1 checks that a later choice clears the earlier radio
        // button.
        tap(list, other);
        tap(list, 1);
        assertTrue(((CompoundButton) row(list, 1).findViewById(R.id.lectureRadioButton)).isChecked());
        assertFalse(((CompoundButton) row(list, other).findViewById(R.id.lectureRadioButton)).isChecked());

        select.findViewById(R.id.checkButton).performClick();
        Intent check = shadowOf(select).getNextStartedActivity();
        assertEquals(AttendanceCheckActivity.class.getName(), check.getComponent().getClassName());
        // The three bracketed values are collection extras printed by their toString.
        assertEquals("알고리즘|201|1|E201|B|[ROOM-E201]|[00:11:22:33:44:09]|[AA:BB:CC:DD:EE:09]|false|", extras(check, "LectureName",
                "LectureNumber", "ClassNumber", "RoomCode", "TerminalType", "LocalName", "MacAddress", "ProfessorMacAddress", "isSupplementaryAttendanceCheck"));
    }

    @Test
    public void makeUpModeListsOpenMakeUpLecturesOrSaysThereAreNone() throws Exception {
        // The make-up list loads on its own when the screen starts, with no reload click.
        LectureSelectActivity select = select(true);
        waitFor("make-up list", () -> app.getString(R.string.supplementary_lecture_infomation_request_complete).equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) select.findViewById(R.id.lectureSelectListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("토요일", text(row(list, 0), R.id.lectureDayOfTheWeekTextView));
        tap(list, 0);
        select.findViewById(R.id.checkButton).performClick();
        Intent check = shadowOf(select).getNextStartedActivity();
        // The make-up lecture's week number is passed along, and the mode flag arrives as true.
        assertEquals("101|E305|9|true|", extras(check, "LectureNumber", "RoomCode", "LectureWeek", "isSupplementaryAttendanceCheck"));

        // A student with no enrolments gets the empty-list message instead of a list.
        UserPreferences.getInstance(app).setSNumber("20261003");
        select(true);
        waitFor("no make-up lectures", () -> app.getString(R.string.no_supplementary_infomation_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    private LecturePopQuizActivity memosOfTodaysLecture() throws Exception {
        // The lecture download runs before the pop-quiz screen is built, and todaysLecture then
        // expects today's lecture in that screen's list.
        download();
        LecturePopQuizActivity quiz = Robolectric.buildActivity(LecturePopQuizActivity.class).setup().get();
        ViewFlipper pages = (ViewFlipper) quiz.findViewById(R.id.viewFlipper);
        ListView lectures = (ListView) quiz.findViewById(R.id.lectureListView);
        tap(lectures, todaysLecture(lectures));
        // Tapping a lecture flips the page to the memo body once its memos have loaded.
        waitFor("memo list", () -> pages.getCurrentView().getId() == R.id.lecturePopQuizBodyRelativeLayout);
        // Lets posted list updates land before the caller reads the memo rows.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    @Test
    public void popQuizListsTheLecturesMemosAndSavesANewOne() throws Exception {
        LecturePopQuizActivity quiz = memosOfTodaysLecture();
        View body = quiz.findViewById(R.id.lecturePopQuizBodyRelativeLayout);
        assertEquals("알고리즘", text(body, R.id.lectureNameTextView));
        ListView memos = (ListView) quiz.findViewById(R.id.lecturePopQuizListView);
        assertEquals(1, memos.getAdapter().getCount());
        assertEquals("지난 시간 메모", text(row(memos, 0), R.id.lectureSupportTextView));

        // The menu item flips to the insert page.
        quiz.findViewById(R.id.lecture_pop_quiz_menu).performClick();
        ((EditText) quiz.findViewById(R.id.insertEditText)).setText("Quiz 3: recursion");
        quiz.findViewById(R.id.insertButton).performClick();
        // Saving reloads the list; the new memo comes after the existing one, at row 1.
        waitFor("memo list reload", () -> memos.getAdapter().getCount() == 2);
        assertEquals("Quiz 3: recursion", text(row(memos, 1), R.id.lectureSupportTextView));
        // After the save, the flipper has returned to the memo page.
        assertEquals(R.id.lecturePopQuizBodyRelativeLayout, ((ViewFlipper) quiz.findViewById(R.id.viewFlipper)).getCurrentView().getId());
    }

    @Test
    public void popQuizRefusesAnEmptyMemoAndBackWalksBackPageByPage() throws Exception {
        LecturePopQuizActivity quiz = memosOfTodaysLecture();
        ViewFlipper pages = (ViewFlipper) quiz.findViewById(R.id.viewFlipper);
        quiz.findViewById(R.id.lecture_pop_quiz_menu).performClick();
        assertEquals(R.id.lecturePopQuizInsertRelativeLayout, pages.getCurrentView().getId());
        // Nothing was typed, so the insert is refused and the page stays on the insert form.
        quiz.findViewById(R.id.insertButton).performClick();
        assertEquals(app.getString(R.string.no_insert_data), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.lecturePopQuizInsertRelativeLayout, pages.getCurrentView().getId());

        // Each back press moves one page back, insert to memo body to lecture list, and only the
        // third press closes the screen.
        back(quiz);
        assertEquals(R.id.lecturePopQuizBodyRelativeLayout, pages.getCurrentView().getId());
        back(quiz);
        assertEquals(R.id.lectureListView, pages.getCurrentView().getId());
        assertFalse(quiz.isFinishing());
        back(quiz);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void sclickerSendsTheChosenTurnAndAnswer() throws Exception {
        download();
        SclickerActivity clicker = Robolectric.buildActivity(SclickerActivity.class).setup().get();
        ListView lectures = (ListView) clicker.findViewById(R.id.lectureListView);
        tap(lectures, todaysLecture(lectures));
        // The first turn is checked once a lecture is chosen, and checking another turn clears it.
        assertEquals("10000", checkedTurns(clicker));
        clicker.findViewById(R.id.cha3Button).performClick();
        assertEquals("00100", checkedTurns(clicker));

        clicker.findViewById(R.id.answer7Button).performClick();
        // The confirm dialog names the turn and the answer before anything is sent.
        assertEquals("3회차 7" + app.getString(R.string.send_answer), dialogMessage());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast carries the server's reply text for the saved answer.
        waitFor("clicker answer", () -> "3번 문항 응답을 7번으로 저장했습니다.".equals(ShadowToast.getTextOfLatestToast()));

        // A saved answer whose reply carries no text is still shown as sent.
        SclickerActivity.setProgressDialog(clicker, new ProgressDialog(clicker));
        // Called directly, outside a send; with a null reply text the generic completion message
        // is shown.
        clicker.showSendResult(SaveResult.SUCCESS, null);
        assertEquals(app.getString(R.string.send_answer_task_complete), ShadowToast.getTextOfLatestToast());
    }
}
