/*
 * Dialog button handler that finishes the intro activity on any button press; it does not touch
 * the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.IntroActivity;

public class IntroExitDialogListener implements DialogInterface.OnClickListener
{
    final IntroActivity activity;

    public IntroExitDialogListener(IntroActivity introActivity)
    {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId)
    {
        activity.finish();
    }
}
