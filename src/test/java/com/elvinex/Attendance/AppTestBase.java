package com.elvinex.Attendance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.AttendanceServer;
import unnamed.BluetoothScanner;
import unnamed.ByteArrayStore;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;

/**
 * Starts the stand-in server with the test data, points the app at it and sets the run's own key
 * bytes, as the app's start would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final byte[] IV = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    protected static final String ANDROID_ID = "a1b2c3d4e5f60718";

    protected Application app;
    protected AttendanceServer server;

    /** Lines added to the server's test data by a test class. */
    protected List<String> extraData() {
        return new ArrayList<>();
    }

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/server-data.txt"), StandardCharsets.UTF_8));
        lines.addAll(extraData());
        Path data = Files.createTempFile("server-data", ".txt");
        Files.write(data, lines, StandardCharsets.UTF_8);
        server = AttendanceServer.start(0, data, IV);
        System.setProperty("customer.download.url", server.baseUrl() + "/service/sacApp/i_customer_download2.do");
        ByteArrayStore.getInstance().setFirstBytes("test-log-key".getBytes(StandardCharsets.UTF_8));
        ByteArrayStore.getInstance().setThirdBytes(IV);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The scanner is a singleton that would keep the Bluetooth adapter of an earlier test.
        Field scanner = BluetoothScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, letting background tasks work, until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The next screen the app started, created as the system would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            fail("no " + type.getSimpleName() + " started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The school and the user as a finished school-code entry and login leave them. */
    protected void signedIn() {
        UniversityPreferences u = UniversityPreferences.getInstance(app);
        u.setUniversityCode("1001");
        u.setUniversityName("샘플대학교");
        u.setUniversityUrl(server.baseUrl() + "/attendance");
        UserPreferences p = UserPreferences.getInstance(app);
        p.setUserId("student1");
        p.setUserPassword("pass1234");
        p.setUserPhoneNumber("01012345678");
        p.setSNumber("20261001");
        p.setStudentName("김민준");
        p.setLectureYear("2026");
        p.setLectureTerm("2");
    }

    /** Logs in through the settings screen, which registers this device at the server. */
    protected void logIn() throws Exception {
        signedIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.loginButton).performClick();
        waitFor("login", () -> SettingActivity.getAuthTask(settings).getStatus() == AsyncTask.Status.FINISHED);
    }

    protected static List<String> lines(String... lines) {
        return new ArrayList<>(Arrays.asList(lines));
    }
}
