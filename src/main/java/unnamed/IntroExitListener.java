/*
 * Finishes the intro activity when any button of its dialog is pressed; the dialog itself is not
 * dismissed here.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.IntroActivity;

public class IntroExitListener implements DialogInterface.OnClickListener
{
    final IntroActivity activity;

    public IntroExitListener(IntroActivity introActivity)
    {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
