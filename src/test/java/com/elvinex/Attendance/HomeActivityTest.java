/*
 * Covers Home's start-up and its controls. Each test prepares preferences and server data, builds
 * HomeActivity through its whole start-up, and then waits on toasts, dialogs or started intents.
 * The TestName rule lets extraData() hand a different version line to the tests named for newer
 * and essential versions, so one server data set serves every case. started() idles the main
 * looper before taking the next started intent, which it consumes. It reports a class name for
 * explicit intents, or the data string for URIs such as the store link and the home page.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.AttendanceListActivity;
import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.LecturePopQuizActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;
import com.elvinex.Attendance.Activity.NoticeListActivity;
import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.Activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;

public class HomeActivityTest extends AppTestBase {
    /**
     * Holds the running test's method name, which extraData() reads to choose the version line.
     */
    @Rule
    public TestName test = new TestName();

    @Override
    protected List<String> extraData() {
        // the loader keeps the last version line
        if (test.getMethodName().startsWith("newerVersion")) return lines("version|1|41|N");
        // Tests named essentialVersion… get a line ending in Y, which shows the essential update
        // dialog whose negative button closes Home.
        if (test.getMethodName().startsWith("essentialVersion")) return lines("version|41|41|Y");
        // Every other test uses the base data unchanged.
        return super.extraData();
    }

    private ActivityController<HomeActivity> home() {
        // setup() takes the activity through create, start and resume, so Home's start-up work has
        // begun when the controller is returned.
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Runs the main looper 300 ms on, so delayed posts run too. */
    private void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void waitForToast(int text) throws Exception {
        waitFor("toast", () -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private String started() {
        later();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Explicit intents give their class name, implicit ones such as the store link or the home
        // page give their data string, and null means nothing was started.
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    /**
     * Clicks a button of the support AlertDialog, then runs the looper on so the click's delayed
     * effects land.
     */
    private void click(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        later();
    }

    private int image(HomeActivity home, int id) {
        // Reads the resource id the drawable was created from, through Robolectric's shadow.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutCertifiedUserShowsLogoAndNotCertifiedAndOpensSettingsOnce() throws Exception {
        signedIn();
        // Clearing the user preferences after signedIn() leaves the school data in place but no
        // certified user.
        UserPreferences.getInstance(app).clearAll();
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        // The footer reads non_certified, and the two warnings arrive as one toast joined by a
        // newline.
        assertEquals(app.getString(R.string.non_certified), text(home, R.id.footerTextView));
        assertEquals(app.getString(R.string.no_student_infomation) + "\n" + app.getString(R.string.certificate_warning),
                ShadowToast.getTextOfLatestToast());
        // The first resume opens the settings screen; pausing and resuming again must not open it
        // a second time.
        assertEquals(SettingActivity.class.getName(), started());
        controller.pause().resume();
        assertNull(started());
        // The header logo is fetched in the background and saved as ci.png in the files directory.
        waitFor("logo", () -> ((ImageView) home.findViewById(R.id.headerLogoImageView)).getDrawable() != null);
        assertTrue(new File(app.getFilesDir(), "ci.png").length() > 0);
    }

    @Test
    public void certifiedUserPassesVersionCheckThenGetsNewDataFlagsAndLectureList() throws Exception {
        logIn();
        // With no database upgrade due, Home goes straight from the version check to the lecture
        // download.
        SettingPreferences.getInstance(app).setNeedDbUpgrade(false);
        HomeActivity home = home().get();
        waitForToast(R.string.lecture_infomation_request_complete);
        // The footer shows the user's name followed by the student number in parentheses.
        assertEquals("김민준 (20261001)", text(home, R.id.footerTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeButton).getVisibility());
        // The notice and make-up buttons switch to their new-item selectors from the flags the
        // server returns.
        assertEquals(R.drawable.btn_new_notice_selector, image(home, R.id.noticeButton));
        assertEquals(R.drawable.btn_new_supplementary_attendancecheck_selector, image(home, R.id.supplementaryAttendanceCheckButton));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("lecture.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The downloaded lectures are stored as three rows of lecture_list in lecture.sqlite.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "lecture_list"));
        db.close();
    }

    @Test
    public void newerVersionOffersUpdateHidesHomeButtonAndLaterContinues() throws Exception {
        logIn();
        HomeActivity home = home().get();
        // The update dialog is the support AlertDialog, and the wait ends once it is the latest
        // dialog.
        waitFor("update dialog", () -> dialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.version_upgrade_dialog_message), dialogMessage());
        // While an update is offered, the home button is gone.
        assertEquals(View.GONE, home.findViewById(R.id.homeButton).getVisibility());
        // The negative button lets start-up continue to the lecture download.
        click(DialogInterface.BUTTON_NEGATIVE);
        waitForToast(R.string.lecture_infomation_request_complete);
    }

    @Test
    public void essentialVersionOffersStoreOrExit() throws Exception {
        logIn();
        HomeActivity home = home().get();
        waitFor("update dialog", () -> dialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.version_upgrade_dialog_essential_message), dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page by market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), started());
        // The essential dialog's negative button closes Home.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void userUnknownToServerIsClearedAndSentToSettings() throws Exception {
        // signedIn() without logIn() leaves a user the server refuses, as the expected refusal
        // text shows.
        signedIn();
        home();
        waitFor("refusal", () -> "이 기기에서 로그인한 사용자가 아닙니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal clears the stored user id and opens settings.
        assertNull(UserPreferences.getInstance(app).getUserId());
        assertEquals(SettingActivity.class.getName(), started());
    }

    @Test
    public void versionCheckNetworkErrorRetries() throws Exception {
        logIn();
        // Nothing answers on port 1 of the loopback address, so the version check fails.
        UniversityPreferences.getInstance(app).setUniversityUrl("http://127.0.0.1:1");
        home();
        waitFor("error dialog", () -> dialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.network_error), dialogMessage());
        // The URL is restored before the retry, so the second attempt reaches the server and
        // start-up goes on.
        UniversityPreferences.getInstance(app).setUniversityUrl(server.baseUrl());
        click(DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.lecture_infomation_request_complete);
    }

    @Test
    public void attendanceMainScreenIsOpenedOnceWhenNoLectureUpdateIsDue() throws Exception {
        logIn();
        // Main screen 1 makes Home open the attendance selection by itself on resume. The test
        // shows this does not happen on the first resume, which is followed by the lecture
        // download.
        SettingPreferences.getInstance(app).setMainScreen(1);
        ActivityController<HomeActivity> controller = home();
        waitForToast(R.string.lecture_infomation_request_complete);
        assertNull(started());
        controller.pause().resume();
        // The second resume clicks the attendance button automatically and starts
        // LectureSelectActivity.
        waitFor("auto click", () -> LectureSelectActivity.class.getName().equals(started()));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After a third resume, the test waits for the new-data dialog to be gone and finds that
        // no screen was opened again.
        waitFor("new data", () -> !dialog().isShowing());
        assertNull(started());
    }

    @Test
    public void buttonsOpenTheirScreensOrUpdateLecturesFirst() throws Exception {
        logIn();
        HomeActivity home = home().get();
        waitForToast(R.string.lecture_infomation_request_complete);
        // Buttons and screens are paired by index; the regular and make-up check buttons both open
        // LectureSelectActivity.
        int[] buttons = {R.id.attendanceCheckButton, R.id.supplementaryAttendanceCheckButton, R.id.attendanceListButton,
                R.id.lecturePopQuizButton, R.id.noticeButton, R.id.sclickerButton, R.id.settingsButton};
        Class<?>[] screens = {LectureSelectActivity.class, LectureSelectActivity.class, AttendanceListActivity.class,
                LecturePopQuizActivity.class, NoticeListActivity.class, SclickerActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        home.findViewById(R.id.homeButton).performClick();
        // The home button opens the university's base URL.
        assertEquals(server.baseUrl(), started());

        SettingPreferences.getInstance(app).setNeedDbUpgrade(true);
        // With a database upgrade due, the button starts no screen; Home updates the lectures
        // first, and that clears the flag.
        home.findViewById(R.id.attendanceListButton).performClick();
        assertNull(started());
        waitFor("lecture update", () -> !dialog().isShowing() && !SettingPreferences.getInstance(app).needsDbUpgrade());
        // Deleting lecture.sqlite has the same effect: the next click rebuilds the lecture
        // database instead of opening SclickerActivity.
        app.deleteDatabase("lecture.sqlite");
        home.findViewById(R.id.sclickerButton).performClick();
        assertNull(started());
        waitFor("lecture update", () -> !dialog().isShowing() && HomeActivity.queryLectureDatabase(home));
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndTurnsOffBluetoothThatWasOff() throws Exception {
        // This test needs no user; it covers the two-press exit and the Bluetooth state restored
        // on exit.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        HomeActivity home = home().get();
        home.onBackPressed();
        assertEquals(app.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // After 2000 ms the first press has lapsed, so the next press only shows the exit toast
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press right after that one finishes Home. Because the stored last Bluetooth state is
        // off, the adapter is turned off.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertFalse(adapter.isEnabled());

        shadowOf(adapter).setEnabled(true);
        // With the stored last state on, exiting leaves the adapter enabled.
        SettingPreferences.getInstance(app).setLastBluetoothState(true);
        HomeActivity again = home().get();
        again.onBackPressed();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(adapter.isEnabled());
    }
}
