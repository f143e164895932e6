/*
 * Receives the version check outcome on the home activity and acts on it. It first closes and
 * clears the progress dialog. It then reads the result map for an image key and home button
 * visibility, and finally branches on the status. Each status sets the activity's
 * version-check-passed flag, and only UPDATED and NEED_UPDATE set it true. The dialogs shown are
 * built with listeners that wrap this handler; their buttons later rerun the check or send pending
 * logs.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.R;

import java.nio.charset.Charset;
import java.util.Map;

public class UpdateResultHandler implements VersionCheckCallback
{
    final HomeActivity activity;

    public UpdateResultHandler(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(LoaderResult result)
    {
        if (HomeActivity.getProgressDialog(activity) != null)
        {
            HomeActivity.getProgressDialog(activity).dismiss();
        }

        // Cleared even when no dialog was shown, so later code never sees a stale reference.
        HomeActivity.setProgressDialog(activity, null);

        // This is the task's params map, so after an early error it may hold only some keys or
        // none at all.
        Map resultMap = (Map)result.getData();

        if (resultMap.containsKey("Image"))
        {
            String image = (String)resultMap.get("Image");
            // An empty key is skipped; otherwise its UTF-8 bytes are handed to setSecondBytes.
            if (!TextUtils.isEmpty(image))
                ByteArrayStore.getInstance().setSecondBytes(image.getBytes(Charset.forName("UTF-8")));
        }

        if (resultMap.containsKey("ShowHomeButton"))
        {
            // True shows the button; false uses GONE, which also removes it from the layout.
            boolean visible = (Boolean)resultMap.get("ShowHomeButton");
            if (visible)
                HomeActivity.getHomeButton(activity).setVisibility(View.VISIBLE);
            else
                HomeActivity.getHomeButton(activity).setVisibility(View.GONE);
        }
        else
        {
            // When the key is missing, as after a failure before the flag was read, the button
            // stays hidden.
            HomeActivity.getHomeButton(activity).setVisibility(View.GONE);
        }

        switch ((VersionCheckStatus)result.getStatus())
        {
            case NEED_UPDATE:
            {
                // An optional update still counts as passed; the dialog's close listener then
                // sends pending logs, as the UPDATED case does.
                HomeActivity.setVersionCheckPassed(activity, true);
                VersionCheckTask.showUpgradeDialog(activity, new UpgradeConfirmListener(this), new UpdateDialogListener(this));
                break;
            }
            case NETWORK_ERROR:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                // Network, parsing and generic failures all offer a try-again button whose
                // listener reruns the version check.
                VersionCheckTask.showErrorDialog(activity, activity.getString(R.string.error), activity.getString(R.string.network_error), new NetworkErrorDialogListener(this));
                break;
            }
            case PARSING_ERROR:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                VersionCheckTask.showErrorDialog(activity, activity.getString(R.string.error), activity.getString(R.string.parsing_error), new ParsingErrorDialogListener(this));
                break;
            }
            case SERVER_RETURN_ERROR:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                String message = result.getMessage();
                // Falls back to the generic search error text when the server sent no message;
                // with no retry listener, only the exit button appears.
                if (TextUtils.isEmpty(message))
                {
                    message = activity.getString(R.string.searching_error);
                }
                VersionCheckTask.showErrorDialog(activity, activity.getString(R.string.error), message, null);
                break;
            }
            case INVAILD_USER:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                // Server result 9 leads here: stored user data is cleared, the server's message is
                // shown as a long toast, and settings are flagged and then opened after a delay.
                UserPreferences.getInstance(activity).clearAll();
                String warningMessage = result.getMessage();
                Toast.makeText(activity, warningMessage, Toast.LENGTH_LONG).show();
                HomeActivity.setNeedSettingActivity(activity, true);
                HomeActivity.triggerSettingsDelay(activity);
                break;
            }
            case UPDATED:
            {
                HomeActivity.setVersionCheckPassed(activity, true);
                // Posting defers sending pending logs until this callback has returned.
                new Handler().post(new PostUpdateRunnable(this));
                break;
            }
            case NEED_ESSENTIAL_UPDATE:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                // The essential dialog cannot be cancelled and offers only a market button and an
                // exit button.
                VersionCheckTask.showEssentialUpdateDialog(activity, new EssentialUpdateListener(this));
                break;
            }
            case FAILED:
            {
                HomeActivity.setVersionCheckPassed(activity, false);
                VersionCheckTask.showErrorDialog(activity, activity.getString(R.string.error), activity.getString(R.string.searching_error), new FailedDialogListener(this));
                break;
            }
        }
    }
}
