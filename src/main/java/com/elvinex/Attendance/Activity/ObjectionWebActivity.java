/*
 * Loads a page in a JavaScript-enabled WebView. The URL and an auto-login flag come from the
 * intent extras, or from saved state when the extras lack them. onSaveInstanceState stores both
 * under the same keys so a recreated screen reloads the same page, and the web view client reads
 * the flag and view through the static accessors. Back steps through the page history before
 * leaving the activity.
 */
package com.elvinex.Attendance.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.elvinex.Attendance.R;

import unnamed.ObjectionWebViewClient;

public class ObjectionWebActivity extends AppCompatActivity {
    private WebView webView;
    private String url;
    private boolean autoLogin;

    // Accessors used by the web view client.
    public static boolean getAutoLogin(ObjectionWebActivity activity) {
        return activity.autoLogin;
    }

    public static WebView getWebView(ObjectionWebActivity activity) {
        return activity.webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

        initActionBar();

        Bundle data = getIntent().getExtras();
        // Extras are used only when both keys are present; otherwise saved state supplies them,
        // and with neither the URL stays null.
        if (data != null && data.containsKey("AutoLogin") && data.containsKey("Url")) {
            url = data.getString("Url");
            autoLogin = data.getBoolean("AutoLogin");
        } else {
            if (savedInstanceState != null) {
                url = savedInstanceState.getString("Url");
                autoLogin = savedInstanceState.getBoolean("AutoLogin");
            }
        }

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is switched on before the client is attached and the page loaded.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new ObjectionWebViewClient(this));
        webView.loadUrl(url);
    }

    public void initActionBar() {
        // ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.objection);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same keys onCreate reads back when the extras do not carry them.
        outState.putString("Url", url);
        outState.putBoolean("AutoLogin", autoLogin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 상단바의 홈버튼이 눌렸을 때.
                finish();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Returning without calling super consumes the press, so the activity stays
                    // open while there is page history to go back through.
                    return false;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
