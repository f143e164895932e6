/*
 * Reads the stored user id and password and passes them to the page's setUserLogin function in the
 * activity's web view. ObjectionWebViewClient posts it to a Handler after each finished page load
 * while auto-login is on, so it runs as a plain Runnable on that thread.
 */
package unnamed;

import android.os.Build;

import com.elvinex.Attendance.Activity.ObjectionWebActivity;

import org.json.JSONObject;

import java.util.TimerTask;

/**
 * 웹뷰의 setUserLogin 스크립트에 로그인 정보를 넘겨주는 Runnable 클래스
 */
class SetUserLoginTask extends TimerTask {

    final ObjectionWebViewClient client;

    SetUserLoginTask(ObjectionWebViewClient client){
        this.client = client;
    }

    @Override
    public void run() {

        String userId = UserPreferences.getInstance(client.activity).getUserId();
        String userPassword = UserPreferences.getInstance(client.activity).getUserPassword();

        // 값은 JS 문자열 리터럴로 이스케이프하여 넘긴다
        String script = "setUserLogin(" + JSONObject.quote(userId) + "," + JSONObject.quote(userPassword) + ", 1,'normal')";

        // evaluateJavascript exists only from API 19, so older versions run the script by loading
        // a javascript: URL instead.
        if (Build.VERSION.SDK_INT < 19) {
            ObjectionWebActivity.getWebView(client.activity).loadUrl("javascript:" + script);
        } else {
            ObjectionWebActivity.getWebView(client.activity).evaluateJavascript(script, null);
        }
    }
}
