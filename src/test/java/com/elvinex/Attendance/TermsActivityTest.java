package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.IntroActivity;
import com.elvinex.Attendance.Activity.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.SettingPreferences;

public class TermsActivityTest extends AppTestBase {

    private TermsActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TermsActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(TermsActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsTermsWithAgreeItem() {
        TermsActivity terms = launch();
        assertEquals(app.getString(R.string.terms_header_title), terms.getSupportActionBar().getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        TextView agree = (TextView) terms.findViewById(R.id.terms_agree_menu);
        assertNotNull(agree);
        assertEquals(app.getString(R.string.terms_agree), agree.getText().toString());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void agreeingStoresItAndLaterLaunchesSkipTheTerms() {
        TermsActivity terms = launch();
        shadowOf(Looper.getMainLooper()).idle();
        terms.findViewById(R.id.terms_agree_menu).performClick();
        assertTrue(SettingPreferences.getInstance(app).isTermsAgreed());
        assertTrue(terms.isFinishing());
        assertEquals(IntroActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());

        TermsActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(IntroActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
