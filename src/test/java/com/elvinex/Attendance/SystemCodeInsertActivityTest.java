package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.SystemCodeInsertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.UniversityPreferences;

public class SystemCodeInsertActivityTest extends AppTestBase {

    private SystemCodeInsertActivity enter(String code) {
        SystemCodeInsertActivity screen = Robolectric.buildActivity(SystemCodeInsertActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.codeEditText)).setText(code);
        screen.findViewById(R.id.okButton).performClick();
        return screen;
    }

    @Test
    public void knownCodeStoresTheSchoolAndOpensHome() throws Exception {
        SystemCodeInsertActivity screen = enter("1001");
        waitFor("school lookup", screen::isFinishing);
        UniversityPreferences school = UniversityPreferences.getInstance(app);
        assertEquals("1001", school.getUniversityCode());
        assertEquals("샘플대학교", school.getUniversityName());
        assertEquals(server.baseUrl() + "/attendance", school.getUniversityUrl());
        HomeActivity home = next(HomeActivity.class);
        assertEquals("Copyright (c) Sample University", ((TextView) home.findViewById(R.id.copyrightTextView)).getText().toString());
    }

    @Test
    public void emptyCodeAsksForOneAndUnknownCodeShowsTheServersMessage() throws Exception {
        enter("");
        assertEquals(app.getString(R.string.no_system_code), ShadowToast.getTextOfLatestToast());

        SystemCodeInsertActivity screen = enter("9999");
        waitFor("server message", () -> "등록되지 않은 학교 코드입니다: 9999".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(UniversityPreferences.getInstance(app).getUniversityUrl());
    }
}
