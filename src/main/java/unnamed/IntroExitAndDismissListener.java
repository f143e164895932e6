/*
 * Dialog button handler that finishes the intro activity and then dismisses the dialog, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.IntroActivity;

public class IntroExitAndDismissListener implements DialogInterface.OnClickListener
{
    final IntroActivity activity;

    public IntroExitAndDismissListener(IntroActivity introActivity)
    {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
        dialog.dismiss();
    }
}
