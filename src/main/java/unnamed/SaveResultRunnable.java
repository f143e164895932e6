/*
 * Performs the log save posted by SaveConfirmListener and reports the outcome on the attendance
 * check screen. On success it shows a short toast and finishes the activity. On failure it leaves
 * the activity open in the same error layout CheckErrorListener builds, but with a save-failed
 * message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.R;

class SaveResultRunnable implements Runnable{

    final SaveConfirmListener listener;

    SaveResultRunnable(SaveConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the boolean from trySaveLog picks the branch, and the comment here reads true as a
        // successful save.
        if(AttendanceCheckActivity.trySaveLog(listener.activity)){ //データ保存成功のとき

            //保存完了のメッセージを表示
            Toast.makeText(listener.activity, listener.activity.getString(
                    R.string.attendance_log_save_complete), android.widget.Toast.LENGTH_SHORT).show();

            //履歴保存の時は終了する
            listener.activity.finish();
            // Returning here keeps the error layout below from being applied to an activity that
            // is already finishing.
            return;
        }

        //エラーのとき
        //ローディングgifと通知アイコンの表示非表示を設定する
        AttendanceCheckActivity.getCheckImageView(listener.activity).setImageBitmap(null);
        AttendanceCheckActivity.getCheckImageView(listener.activity).setImageResource(
                R.drawable.x_red);
        AttendanceCheckActivity.getCheckImageView(listener.activity).setVisibility(View.VISIBLE);
        AttendanceCheckActivity.getCheckProgressBar(listener.activity).setVisibility(View.INVISIBLE);

        //ボタンを表示
        AttendanceCheckActivity.getDoneButton(listener.activity).setVisibility(View.VISIBLE);

        //エラー内容を表示する
        AttendanceCheckActivity.getStatusTextView(listener.activity).setText(
                String.format("%s\n%s",
                        AttendanceCheckActivity.getLectureName(listener.activity),
                        listener.activity.getString(R.string.attendance_log_save_failed))
        );
    }
}
