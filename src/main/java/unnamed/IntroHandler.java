/*
 * Forwards each message's what code to the intro activity's handleInitResult, and skips it if the
 * weakly held activity has already been collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.elvinex.Attendance.Activity.IntroActivity;

import java.lang.ref.WeakReference;

public class IntroHandler extends Handler
{
    WeakReference activityRef;

    public IntroHandler(IntroActivity introActivity)
    {
        this.activityRef = new WeakReference(introActivity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        IntroActivity currentActivity = (IntroActivity) this.activityRef.get();
        if (currentActivity != null)
        {
            currentActivity.handleInitResult(msg.what);
        }
    }
}
