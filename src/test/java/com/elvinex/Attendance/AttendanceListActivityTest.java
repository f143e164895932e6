/*
 * Checks the attendance record screens against the local AttendanceServer fed with extra data
 * lines. open() signs in, downloads the lectures through the selection screen's reload item, and
 * then opens AttendanceListActivity. Picking a lecture flips a ViewFlipper from the lecture list
 * to that lecture's records, and back flips it again; the tests read rows by asking the adapters
 * for their views. The objection and make-up screens are reached through menu items. restartWith()
 * restarts the server on the same port with one more line, so a reload has new data to show.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvinex.Attendance.Activity.AttendanceListActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;
import com.elvinex.Attendance.Activity.ObjectionWebActivity;
import com.elvinex.Attendance.Activity.SupplementaryAttendanceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.AttendanceServer;
import unnamed.UniversityPreferences;

public class AttendanceListActivityTest extends AppTestBase {

    /** A term that has not begun, so the server adds no absences of its own; an absence, make-up records and a lecture without records. */
    @Override
    protected List<String> extraData() {
        // The tests read the fifth and sixth record fields as week and type: type 1 shows as 출석, 2
        // as 지각 and 3 as 결석. For example, the make-up line with week 10 and type 2 becomes the row
        // "10|2026-11-07 13:14|지각". The last field is 1 on the three lines of lecture 102, which
        // the make-up list shows.
        return lines("term|2099-01-05|16",
                "record|20261001|101|1|2|3|2026-09-07|0",
                "enroll|20261001|103",
                "record|20261001|102|1|9|1|2026-10-31 13:02|1",
                "record|20261001|102|1|10|2|2026-11-07 13:14|1",
                "record|20261001|102|1|11|3|2026-11-14|1");
    }

    /** Signs in, downloads the lecture list with the check screen's reload item, and opens the screen. */
    private AttendanceListActivity open() throws Exception {
        signedIn();
        // The extra selects the regular check instead of the make-up one.
        Intent check = new Intent(app, LectureSelectActivity.class).putExtra("isSupplementaryAttendanceCheck", false);
        LectureSelectActivity select = Robolectric.buildActivity(LectureSelectActivity.class, check).setup().get();
        // Lets the selection screen finish its start-up posts before the reload item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.reload_menu).performClick();
        // The download is complete once its completion toast is the latest toast.
        waitFor("lecture download", () -> app.getString(R.string.lecture_infomation_request_complete).equals(ShadowToast.getTextOfLatestToast()));
        AttendanceListActivity activity = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        // Flushes the list screen's start-up so its lecture adapter is filled before the tests
        // read it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pick(ListView list, int position) {
        // Builds the row through the adapter and passes it as the clicked view, with the position
        // also used as the row id, so a listener that reads the view finds real content.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int page(AttendanceListActivity activity) {
        // The current child's id shows which page is visible: lectureListView for the lectures,
        // attendanceLinearLayout for one lecture's records.
        return ((ViewFlipper) activity.findViewById(R.id.listViewFlipper)).getCurrentView().getId();
    }

    private void openRecords(AttendanceListActivity activity, int position) throws Exception {
        pick((ListView) activity.findViewById(R.id.lectureListView), position);
        // Records load asynchronously, and the flip to the records page marks the load as done.
        // The idle then runs what was posted with it, such as the completion toast checked
        // afterwards.
        waitFor("records", () -> page(activity) == R.id.attendanceLinearLayout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingALectureShowsItsRecordsAndBackReturnsToTheList() throws Exception {
        AttendanceListActivity activity = open();
        assertEquals(app.getString(R.string.attendance_list_header_title), activity.getSupportActionBar().getTitle());
        ListView lectures = (ListView) activity.findViewById(R.id.lectureListView);
        // Three lectures are listed, and the first is named 자료구조.
        assertEquals(3, lectures.getAdapter().getCount());
        assertEquals("자료구조", text(lectures.getAdapter().getView(0, null, lectures), R.id.lectureNameTextView));

        openRecords(activity, 0);
        assertEquals("자료구조", activity.getSupportActionBar().getTitle());
        // A toast confirms the record request, and its progress dialog is closed by this point.
        assertEquals(app.getString(R.string.attendance_list_request_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
        ListView records = (ListView) activity.findViewById(R.id.attendanceListView);
        assertEquals(3, records.getAdapter().getCount());
        // Each expected row is the week label, check date and type joined by "|". The absence on
        // 2026-09-07 has no time part and is shown exactly as given in the data.
        String[] expected = {"1 주차|2026-08-31 08:58|출석", "1 주차|2026-09-02 09:14|지각", "2 주차|2026-09-07|결석"};
        for (int i = 0; i < 3; i++) {
            View row = records.getAdapter().getView(i, null, records);
            assertEquals(expected[i], text(row, R.id.weekNumberTextView) + "|" + text(row, R.id.checkDateTextView) + "|" + text(row, R.id.attendanceTypeTextView));
        }

        // Back is consumed while the records page shows: it flips back to the lecture list and
        // restores the header title instead of finishing.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(R.id.lectureListView, page(activity));
        assertEquals(app.getString(R.string.attendance_list_header_title), activity.getSupportActionBar().getTitle());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void objectionOpensTheFormForLateOrAbsentRecordsOnly() throws Exception {
        AttendanceListActivity activity = open();
        openRecords(activity, 0);
        ListView records = (ListView) activity.findViewById(R.id.attendanceListView);
        // The objection form URL; the two %d slots take lecture_week and class_no.
        String form = server.baseUrl() + "/attendance/sacApp/mobObjectForm.do?lecture_no=101&lecture_week=%d&class_no=%d&student_no=20261001";
        // Each entry is {row position, week, class}. Row 1, the late check, expects week 1 and
        // class 2; row 2, the absence, expects week 2 and class 1.
        int[][] lateAndAbsent = {{1, 1, 2}, {2, 2, 1}};
        for (int[] r : lateAndAbsent) {
            pick(records, r[0]);
            activity.findViewById(R.id.lecture_list_menu).performClick();
            ObjectionWebActivity web = next(ObjectionWebActivity.class);
            // Each objection opens a new ObjectionWebActivity, and its WebView's last loaded URL
            // must be the filled-in form.
            assertEquals(String.format(form, r[1], r[2]), shadowOf(ObjectionWebActivity.getWebView(web)).getLastLoadedUrl());
            assertEquals(app.getString(R.string.objection), web.getSupportActionBar().getTitle());
        }

        // Row 0 is a present check, so the objection item shows an error toast instead.
        pick(records, 0);
        activity.findViewById(R.id.lecture_list_menu).performClick();
        assertEquals(app.getString(R.string.attendance_list_error), ShadowToast.getTextOfLatestToast());
        // Null means the click on the present row started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void makeUpListShowsWeekDateAndTypeAndReloads() throws Exception {
        AttendanceListActivity activity = open();
        activity.findViewById(R.id.supplementary_lecture_list_menu).performClick();
        SupplementaryAttendanceListActivity makeUp = next(SupplementaryAttendanceListActivity.class);
        String complete = app.getString(R.string.supplementary_attendance_list_request_complete);
        // The make-up list loads asynchronously, and its completion toast marks the end.
        waitFor("make-up list", () -> complete.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.supplementary_attendance_list_header_title), makeUp.getSupportActionBar().getTitle());
        assertFalse(dialog().isShowing());
        ListView list = (ListView) makeUp.findViewById(R.id.attendanceListView);
        assertEquals(3, list.getAdapter().getCount());
        String[] expected = {"9|2026-10-31 13:02|출석", "10|2026-11-07 13:14|지각", "11|2026-11-14|결석"};
        // Present, late and absent rows are coloured #52BAB4, #FFB400 and #FF2626 and each get the
        // matching icon.
        int[] colours = {Color.parseColor("#52BAB4"), Color.parseColor("#FFB400"), Color.parseColor("#FF2626")};
        int[] icons = {R.drawable.ic_attendance, R.drawable.ic_late, R.drawable.ic_absence};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], text(row, R.id.weekTextView) + "|" + text(row, R.id.checkDateTextView) + "|" + text(row, R.id.attendanceTypeTextView));
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.attendanceTypeTextView)).getCurrentTextColor());
            ImageView icon = (ImageView) row.findViewById(R.id.attendanceTypeImageView);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Adds a fourth make-up record for lecture 102, with week 12 and type 1.
        restartWith("record|20261001|102|1|12|1|2026-11-21 13:01|1");
        // The reset matters because the reload shows the same completion text as the first load,
        // which would otherwise satisfy the wait at once.
        ShadowToast.reset();
        makeUp.findViewById(R.id.reload_menu).performClick();
        waitFor("reload", () -> complete.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getCount());
        // After the reload, the swipe-refresh spinner must have stopped.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) makeUp.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void aLectureWithoutRecordsOrAnUnreachableServerStaysOnTheList() throws Exception {
        AttendanceListActivity activity = open();
        ListView lectures = (ListView) activity.findViewById(R.id.lectureListView);
        // Row 2 is the lecture without records, so picking it gives the no-data toast.
        pick(lectures, 2);
        waitFor("no data", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // Nothing answers on port 1 of the loopback address, so the record request fails.
        UniversityPreferences.getInstance(app).setUniversityUrl("http://127.0.0.1:1");
        ShadowToast.reset();
        pick(lectures, 0);
        waitFor("network error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // On failure, the progress dialog is closed, the flipper stays on the lecture list and the
        // header title is unchanged.
        assertFalse(dialog().isShowing());
        assertEquals(R.id.lectureListView, page(activity));
        assertEquals(app.getString(R.string.attendance_list_header_title), activity.getSupportActionBar().getTitle());
    }

    /** Starts the server again on its port with one more data line. */
    private void restartWith(String line) throws Exception {
        // Reusing the port keeps the base URL stored in UniversityPreferences valid for the
        // activity that is already running.
        int port = server.port();
        server.stop();
        // The new data is the base data file, then this test's extraData(), then the extra line,
        // in that order.
        List<String> data = new ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/server-data.txt"), StandardCharsets.UTF_8));
        data.addAll(extraData());
        data.add(line);
        Path file = Files.createTempFile("server-data", ".txt");
        Files.write(file, data, StandardCharsets.UTF_8);
        // The server restarts with the temporary file and the same IV as before.
        server = AttendanceServer.start(port, file, IV);
    }
}
