package com.elvinex.Attendance.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.elvinex.Attendance.R;

import unnamed.Core;
import unnamed.CrashlyticsKit;
import unnamed.SettingPreferences;

/**
 * Terms Class is Activity Class
 * This display Terms of Service
 * After accepting TOS, will run IntroActivity
 */
public class TermsActivity extends AppCompatActivity {

    //overriding onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Core is initialised on every launch, before any layout or preference work, because this
        // is the activity that notification taps open.
        super.onCreate(savedInstanceState);
        //initialize Core Module
        Core.initialize(this, new CrashlyticsKit());

        //set content and actionbar
        setContentView(R.layout.activity_terms);
        setupActionBar();

        //if already Terms is Agreed, continue to IntroActivity;
        //unless wait until user agree the TOS.
        if (SettingPreferences.getInstance(this).isTermsAgreed()) {
            // When the terms were already accepted, this activity starts IntroActivity and
            // finishes at once. The terms layout has still been set and is never used.
            navigateIfAgreed();
        }
    }

    //overriding onCreateOptionsMenu method
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.terms_menu, menu);

        return true;
    }

    //overriding onOptionsItemSelected method
    //terms_agree_menu is only provided at ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true, so no item reaches the default handling, including ones
        // that don't match.
        int id = item.getItemId();

        switch (id) {
            case R.id.terms_agree_menu:
                // The flag is saved first because navigateIfAgreed re-reads it and only proceeds
                // when it is true.
                SettingPreferences.getInstance(this).setTermsAgreed(true);
                navigateIfAgreed();
        }

        return true;
    }

    //setup action bar
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.terms_header_title));
        }
    }

    //navigating after User agree TOS
    public void navigateIfAgreed() {
        //if user already agreed, activate Intro
        //(will skip Terms Activity if come here again)
        //else nothing to do.
        if (SettingPreferences.getInstance(this).isTermsAgreed()) {
            // finish() drops the terms screen from the back stack. Later launches skip it through
            // the check in onCreate.
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
    }
}
