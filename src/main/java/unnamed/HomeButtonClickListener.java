/*
 * Routes taps on the home screen's buttons to their destinations. Settings opens without any
 * check; every other button first needs complete user information, and otherwise a toast warns
 * instead. The supplementary attendance and notice buttons then open directly, while the rest also
 * need the lecture database query to succeed and no pending database upgrade. When that gate
 * fails, a lecture information update is triggered instead of navigating.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elvinex.Attendance.Activity.AttendanceListActivity;
import com.elvinex.Attendance.Activity.HomeActivity;
import com.elvinex.Attendance.Activity.LecturePopQuizActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;
import com.elvinex.Attendance.Activity.NoticeListActivity;
import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.Activity.SettingActivity;
import com.elvinex.Attendance.R;

public class HomeButtonClickListener implements View.OnClickListener
{
    final HomeActivity activity;
    /**
     * Reused by each launch in the switch below; null until the first one.
     */
    Intent intent;

    public HomeButtonClickListener(HomeActivity activity)
    {
        this.activity = activity;
        this.intent = null;
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        // Checked before the user-info gate, so settings opens even when user information is
        // incomplete.
        if (viewId == R.id.settingsButton) {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
            return;
        }

        if (HomeActivity.checkUserInfoComplete(activity)) {
            boolean skipMain = false;
            // These two ids bypass the database gate; for example, a tap on notice opens the
            // notice list even if the query fails or an upgrade is pending.
            if ((viewId == R.id.supplementaryAttendanceCheckButton) || (viewId == R.id.noticeButton)) {
                skipMain = true;
            } else if (HomeActivity.queryLectureDatabase(activity)) {
                if (!SettingPreferences.getInstance(activity).needsDbUpgrade()) {
                    skipMain = true;
                }
            }
            if (skipMain) {
                switch (view.getId()) {
                    case R.id.homeButton: {
                        String universityUrl = UniversityPreferences.getInstance(activity).getUniversityUrl();
                        // Keeps everything before the last slash, so a URL ending in /index.do
                        // loses that final segment.
                        int lastSlash = universityUrl.lastIndexOf("/");
                        String result = universityUrl.substring(0, lastSlash);
                        // The generic VIEW action lets whichever installed app handles such links
                        // open the trimmed address.
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(result));
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.attendanceCheckButton: {
                        intent = new Intent(activity, LectureSelectActivity.class);
                        // Both attendance buttons open the same lecture selection screen; this
                        // extra selects the mode, false here and true for the supplementary
                        // button.
                        intent.putExtra("isSupplementaryAttendanceCheck", false);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.supplementaryAttendanceCheckButton: {
                        intent = new Intent(activity, LectureSelectActivity.class);
                        intent.putExtra("isSupplementaryAttendanceCheck", true);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.attendanceListButton: {
                        intent = new Intent(activity, AttendanceListActivity.class);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.noticeButton: {
                        intent = new Intent(activity, NoticeListActivity.class);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.lecturePopQuizButton: {
                        intent = new Intent(activity, LecturePopQuizActivity.class);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.sclickerButton: {
                        intent = new Intent(activity, SclickerActivity.class);
                        activity.startActivity(intent);
                        break;
                    }
                    // Ids not listed here do nothing, even after passing both gates.
                    default:
                        break;
                }
            } else {
                // Navigation is replaced by a lecture information refresh whenever the database
                // gate fails.
                HomeActivity.triggerLectureUpdate(activity);
            }
        } else {
            // Both warning strings are joined with a newline into one short toast.
            Toast.makeText(activity, activity.getString(R.string.no_student_infomation) + "\n" + activity.getString(R.string.certification_setting_warning), Toast.LENGTH_SHORT).show();
        }
    }
}
