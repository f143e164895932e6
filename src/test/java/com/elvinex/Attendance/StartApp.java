package com.elvinex.Attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import standin.AttendanceServer;
import unnamed.ByteArrayStore;

/**
 * The README's start command: starts the stand-in server with the sample data, points the app at
 * it, launches TermsActivity as the launcher would and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        AttendanceServer server = AttendanceServer.start(0, Paths.get("stubs/standin/sample-data.txt"), iv);
        System.setProperty("customer.download.url", server.baseUrl() + "/service/sacApp/i_customer_download2.do");
        ByteArrayStore.getInstance().setFirstBytes("sample-log-key".getBytes(StandardCharsets.UTF_8));
        ByteArrayStore.getInstance().setThirdBytes(iv);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "sample-device");
        System.out.println("stand-in server: " + server.baseUrl());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppCompatActivity screen = Robolectric.buildActivity(TermsActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[" + screen.getSupportActionBar().getTitle() + "]");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
