/*
 * Dialog button handler that puts the attendance check screen into its error state. It closes the
 * dialog, swaps the loading indicator for a red cross icon, shows the done button and writes the
 * lecture name above the check error message.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.R;

public class CheckErrorListener implements DialogInterface.OnClickListener {

    final AttendanceCheckActivity activity;

    public CheckErrorListener(AttendanceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        //ローディングgifと通知アイコンの表示非表示を設定する
        AttendanceCheckActivity.getCheckImageView(activity).setImageBitmap(null);
        AttendanceCheckActivity.getCheckImageView(activity).setImageResource(
                R.drawable.x_red);
        AttendanceCheckActivity.getCheckImageView(activity).setVisibility(View.VISIBLE);
        // The progress bar is made INVISIBLE rather than GONE, so it keeps its layout space and
        // the icon and text around it do not shift.
        AttendanceCheckActivity.getCheckProgressBar(activity).setVisibility(View.INVISIBLE);

        //ボタンを表示
        AttendanceCheckActivity.getDoneButton(activity).setVisibility(View.VISIBLE);

        //テキストビューにエラー内容を表示する
        AttendanceCheckActivity.getStatusTextView(activity).setText(
                String.format("%s\n%s",
                        AttendanceCheckActivity.getLectureName(activity),
                        activity.getString(R.string.attendance_check_error))
        );
    }
}
