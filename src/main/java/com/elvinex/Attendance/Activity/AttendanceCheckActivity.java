/*
 * Runs one attendance check screen. onCreate reads lecture and terminal details from the launching
 * intent, then uses the terminal type to choose a Bluetooth mode and a set of target local names
 * or MAC addresses. It then posts a CheckStartRunnable, with user preferences, device id and
 * university URL, to run 300 ms later. While resumed, the activity holds a BluetoothScanHandler
 * and, in NORMAL mode, registers its receiver for discovered devices. Collaborating classes read
 * and set private state through the static accessors at the bottom, including the
 * AttendanceCheckTask that finish() cancels. showResult renders the outcome, and saveLog writes an
 * encrypted, base64-encoded entry to a local SQLite log.
 */
package com.elvinex.Attendance.Activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AttendanceCheckTask;
import unnamed.AttendanceCheckResult;
import unnamed.LogDatabaseHelper;
import unnamed.LogEntry;
import unnamed.ByteArrayStore;
import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.BluetoothScanner;
import unnamed.BluetoothScanHandler;
import unnamed.BluetoothMode;
import unnamed.CipherUtil;
import unnamed.CheckStartRunnable;
import unnamed.SaveConfirmListener;
import unnamed.CheckErrorListener;
import unnamed.DoneButtonListener;

public class AttendanceCheckActivity extends AppCompatActivity {

    /**
     * Lecture and room identifiers are copied from intent extras in onCreate and exposed read-only
     * through the static getters below.
     */
    private String lectureNumber;
    private String classNumber;
    private String lectureName;
    private String roomCode;
    private String terminalType;
    private String lectureWeek;
    /**
     * Set from the intent flag; lectureWeek is only read from the intent when this is true, so
     * otherwise it stays null.
     */
    private boolean isSupplementary = false;

    /**
     * Target lists filled once in onCreate according to terminalType. The synchronized wrappers
     * make each single call on these lists lock the list. Callers get these same list objects
     * through getLocalNames and getMacAddresses.
     */
    private List localNames = Collections.synchronizedList(new ArrayList<String>());
    private List macAddresses = Collections.synchronizedList(new ArrayList<String>());
    private String studentNumber;

    private ImageView checkImageView;
    private ProgressBar checkProgressBar;
    private TextView statusTextView;
    private Button doneButton;
    /**
     * attendanceMode stays null if terminalType matches none of "D", "B" or "P". In that case
     * onResume and onPause skip receiver registration.
     */
    private BluetoothScanner bluetoothScanner;
    private BluetoothMode attendanceMode;
    /**
     * Rebuilt in each onResume and cleared in each onPause, so getScanHandler returns null while
     * the activity is paused.
     */
    private BluetoothScanHandler scanHandler;
    private AttendanceCheckTask checkTask;

    /**
     * Public so the done button set up in initViews shares this single listener instance.
     */
    public View.OnClickListener onClickListener = new DoneButtonListener(this);

    /**
     * The order matters: the Bluetooth mode and target lists are settled before setupActionBar and
     * initViews, and the views exist before the progress bar and button are toggled and the
     * delayed start is posted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_check);

        // The scanner is a shared singleton; ensureEnabled is only requested when it reports
        // Bluetooth as off.
        bluetoothScanner = BluetoothScanner.getInstance();
        if (!bluetoothScanner.isEnabled()) {
            bluetoothScanner.ensureEnabled();
        }

        Bundle bundle = getIntent().getExtras();
        lectureName = bundle.getString("LectureName");
        lectureNumber = bundle.getString("LectureNumber");
        classNumber = bundle.getString("ClassNumber");
        roomCode = bundle.getString("RoomCode");
        terminalType = bundle.getString("TerminalType");
        List localNamesFromIntent = bundle.getStringArrayList("LocalName");
        List macAddressesFromIntent = bundle.getStringArrayList("MacAddress");
        List professorMacAddress = bundle.getStringArrayList("ProfessorMacAddress");

        BluetoothMode deviceBluetoothMode = BluetoothScanner.getInstance().detectMode(this);
        // Example: for "B" with a detected NORMAL mode and a professor MAC list of ["M1"],
        // macAddresses becomes ["M1"] and localNames stays empty.
        switch (terminalType) {
            // "D" keeps the detected mode and takes both local names and MAC addresses, skipping
            // either list when it is null or empty.
            case "D":
                attendanceMode = deviceBluetoothMode;
                if (localNamesFromIntent != null && localNamesFromIntent.size() > 0)
                    localNames.addAll(localNamesFromIntent);
                if (macAddressesFromIntent != null && macAddressesFromIntent.size() > 0)
                    macAddresses.addAll(macAddressesFromIntent);
                break;
            case "B":
                // In NORMAL mode a "B" terminal can only be matched by professor MAC addresses.
                // With none, the screen shows a toast and finishes before any views are set up or
                // the check is started.
                if (deviceBluetoothMode == BluetoothMode.NORMAL) {
                    if (professorMacAddress == null || professorMacAddress.size() < 1) {
                        Toast.makeText(this, getString(R.string.attendance_check_not_support), Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    attendanceMode = BluetoothMode.NORMAL;
                    macAddresses.addAll(professorMacAddress);
                } else {
                    attendanceMode = deviceBluetoothMode;
                    if (localNamesFromIntent != null && localNamesFromIntent.size() > 0)
                        localNames.addAll(localNamesFromIntent);
                }
                break;
            case "P":
                // "P" forces NORMAL mode whatever the device reports. An absent or empty professor
                // list leaves macAddresses empty and does not close the screen.
                attendanceMode = BluetoothMode.NORMAL;
                if (professorMacAddress != null && professorMacAddress.size() > 0)
                    macAddresses.addAll(professorMacAddress);
                break;
        }

        setupActionBar();

        isSupplementary = bundle.getBoolean("isSupplementaryAttendanceCheck");
        if (isSupplementary)
            lectureWeek = bundle.getString("LectureWeek");

        initViews();

        // 첫 시작
        checkProgressBar.setVisibility(View.VISIBLE);
        // The button stays hidden until showResult makes it visible.
        doneButton.setVisibility(View.INVISIBLE);

        String url = UniversityPreferences.getInstance(this).getUniversityUrl();

        UserPreferences uPref = UserPreferences.getInstance(this);
        SettingPreferences sPref = SettingPreferences.getInstance(this);
        String androidId = sPref.getAndroidId();
        studentNumber = uPref.getSNumber();

        // Called before the check starts. A phone in normal ringer mode is switched to vibrate.
        muteRinger();

        // The runnable runs on this thread's looper no earlier than 300 ms later, after onCreate
        // has returned.
        new Handler().postDelayed(new CheckStartRunnable(this, uPref, androidId, url),
                300L);
    }

    /**
     * Must run before anything touches the four view fields; the static getters return null until
     * it has.
     */
    private void initViews() {
        checkImageView = (ImageView) findViewById(R.id.checkImageView);
        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(onClickListener);
        checkProgressBar = (ProgressBar) findViewById(R.id.checkProgressBar);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls the handler, so each resume builds a new one over the scanner's current
        // found-devices collection.
        if (scanHandler == null) {
            scanHandler = new BluetoothScanHandler(attendanceMode, bluetoothScanner.getFoundDevices());
        }
        // Only NORMAL mode listens for ACTION_FOUND broadcasts; the same condition in onPause
        // keeps register and unregister paired.
        if (attendanceMode == BluetoothMode.NORMAL) {
            final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(scanHandler.getReceiver(), filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanHandler != null) {
            if (attendanceMode == BluetoothMode.NORMAL) {
                unregisterReceiver(scanHandler.getReceiver());
            }
            // Cleared even when no receiver was registered, which forces the rebuild on the next
            // resume.
            scanHandler = null;
        }
    }

    /**
     * A task that is still PENDING or RUNNING is cancelled with interruption before the activity
     * closes, so its result is not delivered to a finished screen. A null task, as on the early
     * exit in onCreate, is skipped.
     */
    @Override
    public void finish() {
        if (checkTask != null &&
                (checkTask.getStatus() == AsyncTask.Status.PENDING ||
                        checkTask.getStatus() == AsyncTask.Status.RUNNING)) {
            checkTask.cancel(true);
        }
        super.finish();
    }

    /**
     * Title shows the lecture name only when year, term and student name are all non-empty;
     * otherwise it shows the non-certified string.
     */
    public void setupActionBar() {
        UserPreferences uPref = UserPreferences.getInstance(this);
        String year = uPref.getLectureYear();
        String term = uPref.getLectureTerm();
        String name = uPref.getStudentName();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(R.drawable.ic_attendancecheck);

            // 인증을 받아서 정보를 모두 가지고 있을 때만 출력
            if (TextUtils.isEmpty(year) || TextUtils.isEmpty(term) || TextUtils.isEmpty(name)) {
                actionBar.setTitle(getString(R.string.non_certified));
            } else {
                actionBar.setTitle(lectureName);
            }
        }
    }

    /**
     * Only the home arrow is handled, by closing through finish(). Every item, handled or not,
     * reports true as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 액션바 back 버튼
                finish();
                break;
        }
        return true;
    }

    /**
     * Builds a LogEntry from lecture number, student number, class number and current epoch
     * milliseconds, Java-serializes it, encrypts it, base64-encodes the result and inserts it into
     * log.sqlite. Returns false when encryption reports failure, the encoding is empty, or SQLite
     * throws; otherwise true.
     */
    private boolean saveLog() {
        LogEntry log = new LogEntry(lectureNumber, studentNumber, classNumber,
                new Date().getTime());

        LogDatabaseHelper dbHelper;
        SQLiteDatabase db;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput oo;
        try {
            oo = new ObjectOutputStream(bos);
            oo.writeObject(log);
            oo.close();
        } catch (IOException e) {
        }
        // The key is derived from the store's first byte array and the IV string from its third,
        // both decoded as UTF-8; the second array is not used here.
        Key key = CipherUtil.deriveKey(
                new String(ByteArrayStore.getInstance().getFirstBytes(),
                        Charset.forName("UTF-8")));
        String ivString = new String(ByteArrayStore.getInstance().getThirdBytes(),
                Charset.forName("UTF-8"));
        // Read after the object stream is closed, so buffered serialization output has been
        // flushed into bos.
        byte[] wholeBytes = bos.toByteArray();

        ByteArrayOutputStream returnOut = new ByteArrayOutputStream();
        // encryptTo writes its output into returnOut and reports success as a boolean, which alone
        // decides whether anything is stored.
        boolean doesEncryptingSucceed = CipherUtil.encryptTo(key, ivString, wholeBytes, returnOut);

        if (doesEncryptingSucceed) {
            String encoded = BaseEncoding.base64().encode(
                    returnOut.toByteArray());
            if (TextUtils.isEmpty(encoded)) {
                return false;
            }
            try {
                // The database version comes from a string resource parsed as an integer; a
                // non-numeric value would throw NumberFormatException, which this catch does not
                // cover.
                dbHelper = new LogDatabaseHelper(this, "log.sqlite", null,
                        Integer.parseInt(getString(R.string.log_db_version)));
                db = dbHelper.getWritableDatabase();
                dbHelper.insertLog(db, encoded);
                // Database and helper are closed on the success path after a single insert.
                db.close();
                dbHelper.close();
            } catch (SQLiteException e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * value selects the icon and message is appended under the lecture name. When isCheckHandled
     * is false, both inputs are replaced: value becomes 0, a red X, and the message becomes the
     * scan-failed string.
     */
    public void showResult(AttendanceCheckResult result, int value, String message, boolean isCheckHandled) {
        if (!isCheckHandled) {
            value = 0;
            message = getString(R.string.bluetooth_scan_faild);
        } else if (result == AttendanceCheckResult.ERROR) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(getString(R.string.notification));
            ab.setMessage(getString(R.string.attendance_log_save_dialog_default_message));
            ab.setCancelable(false);
            ab.setPositiveButton(getString(R.string.ok), new SaveConfirmListener(this));
            ab.setNegativeButton(getString(R.string.close), new CheckErrorListener(this));
            ab.create().show();
            return;
        }

        checkProgressBar.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.VISIBLE);

        // An empty message shows the lecture name alone; otherwise the name and message appear on
        // two lines.
        if (TextUtils.isEmpty(message)) {
            statusTextView.setText(lectureName);
        } else {
            statusTextView.setText(String.format("%s\n%s",
                    lectureName,
                    message));
        }

        // The bitmap is cleared before the resource is set.
        checkImageView.setImageBitmap(null);
        // Values 1 and 2 or 11 give green and red checks; 5, 6, 7, 12 and 14 give the orange icon.
        // Every other value, including 0, 4, 9, or for example 3, falls back to the red X.
        switch (value) {
            case 0:
                checkImageView.setImageResource(R.drawable.x_red);
                break;
            case 1:
                checkImageView.setImageResource(R.drawable.check_green);
                break;
            case 2:
                checkImageView.setImageResource(R.drawable.check_red);
                break;
            case 4:
                checkImageView.setImageResource(R.drawable.x_red);
                break;
            case 5:
                checkImageView.setImageResource(R.drawable.i_orange);
                break;
            case 6:
                checkImageView.setImageResource(R.drawable.i_orange);
                break;
            case 7:
                checkImageView.setImageResource(R.drawable.i_orange);
                break;
            case 9:
                checkImageView.setImageResource(R.drawable.x_red);
                break;
            case 11:
                checkImageView.setImageResource(R.drawable.check_red);
                break;
            case 12:
                checkImageView.setImageResource(R.drawable.i_orange);
                break;
            case 14:
                checkImageView.setImageResource(R.drawable.i_orange);
                break;
            default:
                checkImageView.setImageResource(R.drawable.x_red);
                break;
        }
        checkImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only RINGER_MODE_NORMAL is changed, to vibrate; silent and vibrate are left as they are, and
     * a null AudioManager is skipped.
     */
    public void muteRinger() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                    am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;

                case AudioManager.RINGER_MODE_SILENT:
                    break;

                case AudioManager.RINGER_MODE_VIBRATE:

                    break;
            }
        }
    }

    /**
     * Stores the task so that finish() can cancel it, and returns the same task so the caller can
     * chain on it.
     */
    public static AttendanceCheckTask setCheckTask(AttendanceCheckActivity instance, AttendanceCheckTask task) {
        instance.checkTask = task;
        return instance.checkTask;
    }

    /**
     * Static accessors like this give collaborating classes access to private fields; each reads
     * the field live, so results depend on where the lifecycle is, for example null views before
     * initViews.
     */
    public static String getLectureNumber(AttendanceCheckActivity instance) {
        return instance.lectureNumber;
    }

    public static String getClassNumber(AttendanceCheckActivity instance) {
        return instance.classNumber;
    }

    public static BluetoothScanner getBluetoothScanner(AttendanceCheckActivity instance) {
        return instance.bluetoothScanner;
    }

    public static BluetoothScanHandler getScanHandler(AttendanceCheckActivity instance) {
        return instance.scanHandler;
    }

    public static List getLocalNames(AttendanceCheckActivity instance) {
        return instance.localNames;
    }

    public static List getMacAddresses(AttendanceCheckActivity instance) {
        return instance.macAddresses;
    }

    public static boolean isSupplementary(AttendanceCheckActivity instance) {
        return instance.isSupplementary;
    }

    public static String getStudentNumber(AttendanceCheckActivity instance) {
        return instance.studentNumber;
    }

    public static String getLectureWeek(AttendanceCheckActivity instance) {
        return instance.lectureWeek;
    }

    public static String getRoomCode(AttendanceCheckActivity instance) {
        return instance.roomCode;
    }

    public static AttendanceCheckTask getCheckTask(AttendanceCheckActivity instance) {
        return instance.checkTask;
    }

    public static String getLectureName(AttendanceCheckActivity instance) {
        return instance.lectureName;
    }

    public static TextView getStatusTextView(AttendanceCheckActivity instance) {
        return instance.statusTextView;
    }

    /**
     * Exposes the private saveLog, including its false results for encryption, encoding or
     * database failure.
     */
    public static boolean trySaveLog(AttendanceCheckActivity instance) {
        return instance.saveLog();
    }

    public static ImageView getCheckImageView(AttendanceCheckActivity instance) {
        return instance.checkImageView;
    }

    public static ProgressBar getCheckProgressBar(AttendanceCheckActivity instance) {
        return instance.checkProgressBar;
    }

    public static Button getDoneButton(AttendanceCheckActivity instance) {
        return instance.doneButton;
    }
}
