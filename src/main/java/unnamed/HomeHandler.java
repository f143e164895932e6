/*
 * Handler that, on a message whose what is 1, clears the home activity's exit-pending flag and
 * ignores all other messages. The weak reference lets the activity be collected while messages are
 * still queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.elvinex.Attendance.Activity.HomeActivity;

import java.lang.ref.WeakReference;

public class HomeHandler extends Handler
{
    WeakReference activityRef;

    public HomeHandler(HomeActivity homeActivity)
    {
        this.activityRef = new WeakReference(homeActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1){
            HomeActivity activity = (HomeActivity) activityRef.get();
            if(activity != null){
                HomeActivity.setExitPending(activity, false);
            }
        }
    }
}
