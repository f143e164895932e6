/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button that
 * was.
 */
package unnamed;

import android.content.DialogInterface;

import com.elvinex.Attendance.Activity.HomeActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    final HomeActivity homeActivity;

    public DismissDialogListener(HomeActivity activity)
    {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn)
    {
        dialog.dismiss();
    }
}
