/*
 * Tests the settings screen's login, phone reset, input checks, cancellation and main-screen
 * choice against the test server. open points the stored university at the server's base URL
 * without signing in, and type fills the three fields. pressOkOn waits for a dialog with a given
 * message and confirms it. Results are then read back from UserPreferences, SettingPreferences,
 * the action bar title and whether the activity is finishing.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;

public class SettingActivityTest extends AppTestBase {

    /** The settings screen of a user who has chosen the school but not logged in yet. */
    private SettingActivity open() {
        UniversityPreferences u = UniversityPreferences.getInstance(app);
        // The university URL is the server's, so the screen's requests go to it.
        u.setUniversityCode("1001");
        u.setUniversityName("샘플대학교");
        u.setUniversityUrl(server.baseUrl());
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void type(SettingActivity a, String id, String password, String phone) {
        ((EditText) a.findViewById(R.id.idEditText)).setText(id);
        ((EditText) a.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) a.findViewById(R.id.phoneNumberEditText)).setText(phone);
    }

    /** Waits for the dialog with the given message and presses its OK button. */
    private void pressOkOn(String message) throws Exception {
        // Waits for the exact message, so an earlier dialog still showing does not satisfy it.
        waitFor(message, () -> dialog() instanceof AlertDialog && dialog().isShowing() && message.equals(dialogMessage()));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean ticked(SettingActivity a, int cell) {
        // Each cell holds its own check box under the same id, so the lookup starts from the cell.
        return ((CheckBox) a.findViewById(cell).findViewById(R.id.mainScreenCheckBox)).isChecked();
    }

    @Test
    public void loginStoresTheUserAndClosesSettings() throws Exception {
        SettingActivity a = open();
        // Before login the title reads as not certified.
        assertEquals(app.getString(R.string.non_certified), a.getSupportActionBar().getTitle());
        type(a, "student2", "pass5678", "01099998888");
        a.findViewById(R.id.loginButton).performClick();
        // The screen closes only after OK is pressed on the completion dialog.
        pressOkOn(app.getString(R.string.certification_complete));

        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.setting_header_title), a.getSupportActionBar().getTitle());
        UserPreferences p = UserPreferences.getInstance(app);
        assertEquals("student2", p.getUserId());
        assertEquals("pass5678", p.getUserPassword());
        assertEquals("01099998888", p.getUserPhoneNumber());
        // The student number, name, year and term were never typed; they come from the server's
        // reply.
        assertEquals("20261002", p.getSNumber());
        assertEquals("이서연", p.getStudentName());
        assertEquals("2026", p.getLectureYear());
        assertEquals("2", p.getLectureTerm());
        // A successful login also flags the database for an upgrade.
        assertTrue(SettingPreferences.getInstance(app).needsDbUpgrade());
    }

    @Test
    public void phoneResetClearsTheUserAndRefreshesTheScreen() throws Exception {
        signedIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A signed-in user's id is already filled in when the screen opens.
        assertEquals("student1", ((TextView) a.findViewById(R.id.idEditText)).getText().toString());
        assertEquals(app.getString(R.string.setting_header_title), a.getSupportActionBar().getTitle());
        a.findViewById(R.id.phoneInitButton).performClick();
        // After the reset the screen stays open, the stored user is cleared and the title returns
        // to not certified.
        pressOkOn(app.getString(R.string.phone_init_complete));

        assertNull(UserPreferences.getInstance(app).getUserId());
        assertNull(UserPreferences.getInstance(app).getSNumber());
        assertEquals(app.getString(R.string.non_certified), a.getSupportActionBar().getTitle());
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedLoginAndResetShowTheServersMessage() throws Exception {
        SettingActivity a = open();
        type(a, "student1", "wrong", "01012345678");
        a.findViewById(R.id.loginButton).performClick();
        // A wrong password brings the server's refusal in a dialog; nothing is stored and no
        // upgrade is flagged.
        pressOkOn("아이디 또는 비밀번호가 올바르지 않습니다.");
        assertFalse(a.isFinishing());
        assertNull(UserPreferences.getInstance(app).getUserId());
        assertFalse(SettingPreferences.getInstance(app).needsDbUpgrade());

        a.findViewById(R.id.phoneInitButton).performClick();
        // The reset with the same wrong credentials is refused with the same message.
        pressOkOn("아이디 또는 비밀번호가 올바르지 않습니다.");
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancellingTheProgressDialogCancelsTheLogin() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are queued into held instead of being run, so the login stays pending while
        // its dialog is cancelled.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SettingActivity a = open();
        type(a, "student1", "pass1234", "01012345678");
        a.findViewById(R.id.loginButton).performClick();
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the progress dialog cancels the login task.
        assertTrue(SettingActivity.getAuthTask(a).isCancelled());

        // Had the task not been cancelled, letting it run now would log in and show the dialog.
        Thread worker = new Thread(held.get(0));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled task shows no result dialog, stores no user and leaves the screen open.
        assertFalse(dialog().isShowing());
        assertNull(UserPreferences.getInstance(app).getUserId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldsAreNamedAndNothingIsSent() {
        SettingActivity a = open();
        // Fields are checked in order id, password, phone, and the first empty one is named by a
        // toast.
        a.findViewById(R.id.loginButton).performClick();
        assertEquals(app.getString(R.string.no_id), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.phoneInitButton).performClick();
        assertEquals(app.getString(R.string.no_id), ShadowToast.getTextOfLatestToast());
        type(a, "student1", "", "");
        a.findViewById(R.id.loginButton).performClick();
        assertEquals(app.getString(R.string.no_password), ShadowToast.getTextOfLatestToast());
        // The reset button checks the id and password as well.
        a.findViewById(R.id.phoneInitButton).performClick();
        assertEquals(app.getString(R.string.no_password), ShadowToast.getTextOfLatestToast());
        type(a, "student1", "pass1234", "");
        a.findViewById(R.id.loginButton).performClick();
        assertEquals(app.getString(R.string.no_phone_number), ShadowToast.getTextOfLatestToast());
        // No dialog and no task mean no request was started.
        assertNull(dialog());
        assertNull(SettingActivity.getAuthTask(a));
    }

    @Test
    public void mainScreenCellsTickTheirBoxAndVersionIsShown() {
        // Preset so the attendance-check cell starts ticked.
        SettingPreferences.getInstance(app).setMainScreen(1);
        SettingActivity a = open();
        assertEquals("v2.7.6 (40)", ((TextView) a.findViewById(R.id.versionTextView)).getText().toString());
        assertFalse(ticked(a, R.id.mainScreenDefaultCell));
        assertTrue(ticked(a, R.id.mainScreenAttendanceCheckCell));

        a.findViewById(R.id.mainScreenDefaultCell).performClick();
        // Each cell stores its own index, 0 or 1, and moves the tick to itself.
        assertEquals(0, SettingPreferences.getInstance(app).getMainScreen());
        assertTrue(ticked(a, R.id.mainScreenDefaultCell));
        assertFalse(ticked(a, R.id.mainScreenAttendanceCheckCell));

        a.findViewById(R.id.mainScreenAttendanceCheckCell).performClick();
        assertEquals(1, SettingPreferences.getInstance(app).getMainScreen());
        assertFalse(ticked(a, R.id.mainScreenDefaultCell));
        assertTrue(ticked(a, R.id.mainScreenAttendanceCheckCell));
    }
}
