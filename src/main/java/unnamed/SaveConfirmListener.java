/*
 * Dialog button handler that confirms saving the attendance log. It closes the dialog, shows a
 * saving message under the lecture name, then hands the save to SaveResultRunnable, which reaches
 * the activity through this listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.R;

public class SaveConfirmListener implements DialogInterface.OnClickListener {

    final AttendanceCheckActivity activity;

    public SaveConfirmListener(AttendanceCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //ダイアログを閉じる
        dialog.dismiss();

        //保存中のメッセージを表示する
        AttendanceCheckActivity.getStatusTextView(activity).setText(
                String.format("%s\n%s\n%s",
                        AttendanceCheckActivity.getLectureName(activity),
                        activity.getString(R.string.attendance_log_saving),
                        activity.getString(R.string.waiting))
        );

        //保存処理はメッセージ表示の後に実行する
        new Handler().post(new SaveResultRunnable(this));


    }
}
