package unnamed;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvinex.Attendance.Activity.ObjectionWebActivity;

/**
 * Passes login data into the page after each main-frame load while auto-login is on for the activity.
 */
public class ObjectionWebViewClient extends WebViewClient {

    final ObjectionWebActivity activity;

    public ObjectionWebViewClient(ObjectionWebActivity activity) {
        this.activity = activity;
    }


    /**
     * Notify the host application that a page has finished loading. This method is called only
     * for main frame. When onPageFinished() is called, the rendering picture may not be updated
     * yet.
     *
     * @param view The webview initiating the callback.
     * @param url  The url of the page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished page, so each reload sends the login script again.
        if (ObjectionWebActivity.getAutoLogin(activity)) {
            (new Handler()).post(new SetUserLoginTask(this));
        }
    }
}
