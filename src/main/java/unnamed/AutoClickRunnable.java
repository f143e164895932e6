/*
 * When run, reads the main-screen setting and, only when it equals 1, simulates a tap on the home
 * activity's attendance check button; any other value does nothing.
 */
package unnamed;

import com.elvinex.Attendance.Activity.HomeActivity;

public class AutoClickRunnable implements Runnable
{
    final HomeActivity activity;

    public AutoClickRunnable(HomeActivity homeActivity)
    {
        this.activity = homeActivity;
    }

    @Override
    public void run()
    {
        switch (SettingPreferences.getInstance(this.activity).getMainScreen())
        {
            case 1:
            {
                HomeActivity.getAttendanceCheckButton(this.activity).performClick();
                break;
            }
        }
    }
}
