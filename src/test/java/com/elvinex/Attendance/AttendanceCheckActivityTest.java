/*
 * Drives the attendance check end to end in Robolectric. Each test starts Home and waits for its
 * start-up, goes through the lecture selection to the check screen, then feeds Bluetooth results
 * by hand and waits for the check task to finish. LE beacons go straight to the scan callbacks the
 * activity registered, while the professor's terminal arrives as an ACTION_FOUND broadcast. The
 * offline case points the university URL at a path the server does not answer and saves the check
 * into log.sqlite. It then restores the URL and sends the row from a fresh Home. The
 * ByteArrayStore instance is shared across tests and is reset before each one.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import unnamed.ByteArrayStore;
import unnamed.LectureItem;
import unnamed.UniversityPreferences;

/**
 * The attendance check from Home through the lecture selection: an LE beacon, classic discovery of
 * the professor's terminal, a beacon that is not found, and a check saved offline and sent on
 * Home's next start.
 */
public class AttendanceCheckActivityTest extends AppTestBase {

    /**
     * Two lectures of today (Seoul) that began a minute ago: one with a beacon ("D"), one checked
     * by the professor's MAC ("P").
     */
    @Override
    protected List<String> extraData() {
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Seoul"));
        // Picks the one character for today's weekday from the seven-character string, with Monday
        // at index 0; on a Wednesday getValue() is 3, so this is substring(2, 3).
        String day = "월화수목금토일".substring(now.getDayOfWeek().getValue() - 1, now.getDayOfWeek().getValue());
        // Steps the start one minute back so the lecture has already begun; at 10:30 the start is
        // 10:29. At exactly 00:00 hour plus minute is 0 and nothing is subtracted, so the start
        // stays 00:00 instead of wrapping back to 23:59 of the day before.
        String start = now.toLocalTime().minusMinutes(now.getHour() + now.getMinute() > 0 ? 1 : 0).format(DateTimeFormatter.ofPattern("HH:mm"));
        // Both lectures run to 23:59 on today's weekday, so they count as current whenever the
        // test runs. The first carries the beacon name ROOM-E201 used in the passing beacon case,
        // and the second carries the MAC address the discovery test broadcasts.
        return lines("lecture|201|1|알고리즘|" + day + "|" + start + "|23:59|공학관 201호|E201|한지민|D|1|ROOM-E201|00:11:22:33:44:21|AA:BB:CC:DD:EE:21",
                "lecture|202|1|컴퓨터구조|" + day + "|" + start + "|23:59|공학관 202호|E202|오세훈|P|2|||AA:BB:CC:DD:EE:22",
                "enroll|20261001|201", "enroll|20261001|202");
    }

    @Before
    public void setUp() throws Exception {
        // The store comes from getInstance(), so a value left by an earlier test would let
        // home()'s wait pass before this Home has finished its own start-up.
        ByteArrayStore.getInstance().setSecondBytes(null);
        // The device supports LE, so "D" scans for beacon names; "P" still uses classic discovery.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        logIn();
    }

    /** Starts Home and waits until its start-up (version check, lecture download) is done. */
    private HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // All three must hold: the store's second bytes are set again, Home's progress dialog is
        // gone, and the lecture database answers the query.
        waitFor("Home's start-up", () -> ByteArrayStore.getInstance().getSecondBytes() != null
                && HomeActivity.getProgressDialog(home) == null && HomeActivity.queryLectureDatabase(home));
        return home;
    }

    /** Home's attendance button, the lecture picked by name, the check button. */
    private AttendanceCheckActivity check(HomeActivity home, String lecture) {
        home.findViewById(R.id.attendanceCheckButton).performClick();
        LectureSelectActivity select = next(LectureSelectActivity.class);
        ListView list = (ListView) select.findViewById(R.id.lectureSelectListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only rows of view type 1 are cast to LectureItem and compared by name. The loop has
            // no break, so every row with that name is clicked.
            if (list.getAdapter().getItemViewType(i) == 1
                    && lecture.equals(((LectureItem) list.getAdapter().getItem(i)).getValues().get("curricurlum_nm"))) {
                // The clicked view is null, and the position doubles as the row id.
                list.performItemClick(null, i, i);
            }
        }
        select.findViewById(R.id.checkButton).performClick();
        AttendanceCheckActivity check = next(AttendanceCheckActivity.class);
        // Runs the main looper 300 ms ahead so delayed posts from the check screen's start have
        // run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return check;
    }

    private void waitForResult(AttendanceCheckActivity check) throws Exception {
        // The task is null until the check starts, so both tests are needed. AsyncTask sets
        // FINISHED only after onPostExecute has run, so the screen is already updated when the
        // wait ends.
        waitFor("the check's result", () -> AttendanceCheckActivity.getCheckTask(check) != null
                && AttendanceCheckActivity.getCheckTask(check).getStatus() == AsyncTask.Status.FINISHED);
    }

    private static int icon(AttendanceCheckActivity check) {
        // Robolectric's drawable shadow reports the resource id the image was created from, so the
        // tests compare R.drawable ids instead of bitmaps.
        return shadowOf(((ImageView) check.findViewById(R.id.checkImageView)).getDrawable()).getCreatedFromResId();
    }

    private static String status(AttendanceCheckActivity check) {
        return ((TextView) check.findViewById(R.id.statusTextView)).getText().toString();
    }

    /** Delivers an LE scan result of a device with the given name once the scan has begun. */
    private void beacon(String name) throws Exception {
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Waits until the activity has registered at least one scan callback, since a result
        // delivered earlier would reach no one.
        waitFor("the LE scan", () -> !scanner.getScanCallbacks().isEmpty());
        // This address matches neither MAC in the lecture data, so only the device name can make
        // the check pass or fail.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99");
        shadowOf(device).setName(name);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            // Hands every registered callback a result with no scan record, RSSI -50 and timestamp
            // 0.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
    }

    @Test
    public void beaconFoundByLeScanChecksPresent() throws Exception {
        AttendanceCheckActivity check = check(home(), "알고리즘");
        beacon("ROOM-E201");
        waitForResult(check);
        assertEquals(R.drawable.check_green, icon(check));
        // The status starts with the lecture name and a newline; the assertion message prints the
        // actual text if it fails.
        assertTrue(status(check), status(check).startsWith("알고리즘\n") && status(check).endsWith("출석 처리되었습니다."));
        check.findViewById(R.id.doneButton).performClick();
        // The done button finishes the activity.
        assertTrue(check.isFinishing());
    }

    @Test
    public void professorTerminalIsFoundByClassicDiscovery() throws Exception {
        AttendanceCheckActivity check = check(home(), "컴퓨터구조");
        // Waiting for isDiscovering() makes sure classic discovery has started before the found
        // device is broadcast.
        waitFor("the discovery", () -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // The found device has the MAC given for lecture 202 in its data line.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:22")));
        waitForResult(check);
        assertEquals(R.drawable.check_green, icon(check));
        assertTrue(status(check), status(check).endsWith("출석 처리되었습니다."));
    }

    @Test
    public void anotherRoomsBeaconIsNotFound() throws Exception {
        AttendanceCheckActivity check = check(home(), "알고리즘");
        // ROOM-E301 is not lecture 201's beacon name, so the check ends with the red X and the
        // scan-failure string.
        beacon("ROOM-E301");
        waitForResult(check);
        assertEquals(R.drawable.x_red, icon(check));
        assertEquals("알고리즘\n" + app.getString(R.string.bluetooth_scan_faild), status(check));
    }

    @Test
    public void checkSavedWhileOfflineIsSentOnHomesNextStart() throws Exception {
        HomeActivity home = home();
        // A path the server does not answer: the request fails after the beacon was found.
        UniversityPreferences.getInstance(app).setUniversityUrl(server.baseUrl() + "/offline");
        AttendanceCheckActivity check = check(home, "알고리즘");
        beacon("ROOM-E201");
        waitForResult(check);
        // After the failed request, a dialog offers to store the check locally, and its positive
        // button stores it.
        assertEquals(app.getString(R.string.attendance_log_save_dialog_default_message), dialogMessage());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the save's toast and the finish call are applied before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.attendance_log_save_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
        // The stored check is a single row in the log_list table of log.sqlite.
        assertEquals(1, logRows());

        UniversityPreferences.getInstance(app).setUniversityUrl(server.baseUrl());
        // A new Home, with the URL pointing at the live server again, offers to send the stored
        // row. That dialog is the support-library AlertDialog, not the framework one used for
        // saving.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the send dialog", () -> dialog() instanceof android.support.v7.app.AlertDialog && dialog().isShowing());
        assertEquals(app.getString(R.string.log_send_dialog_default_message), dialogMessage());
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the send result", () -> app.getString(R.string.log_send_task_success).equals(dialogMessage()));
        // After a successful send, the log table is empty.
        assertEquals(0, logRows());
    }

    private long logRows() {
        // Opens the app's log database in private mode 0 and counts the rows with DatabaseUtils.
        // The handle is closed in finally even if the count throws.
        SQLiteDatabase db = app.openOrCreateDatabase("log.sqlite", 0, null);
        try {
            return DatabaseUtils.queryNumEntries(db, "log_list");
        } finally {
            db.close();
        }
    }
}
