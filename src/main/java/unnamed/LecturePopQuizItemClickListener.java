package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.LecturePopQuizActivity;
import com.elvinex.Attendance.R;

import java.util.HashMap;

/**
 * Handles a tap on a lecture row: fills the header with that lecture, empties the quiz list and
 * starts a fresh list request behind a cancelable progress dialog.
 */
public class LecturePopQuizItemClickListener implements AdapterView.OnItemClickListener {
    final LecturePopQuizActivity activity;

    public LecturePopQuizItemClickListener(LecturePopQuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to LectureItem, so any other item type at this position throws
        // ClassCastException.
        LecturePopQuizActivity.setLectureInfo(activity, (LectureItem) LecturePopQuizActivity.getLectureListAdapter(activity).getItem(position));
        HashMap<String, Object> selectedLecture = LecturePopQuizActivity.getLectureInfo(activity).getValues();
        RelativeLayout headerRelativeLayout = (RelativeLayout) LecturePopQuizActivity.getBodyLayout(activity).findViewById(R.id.lecturePopQuizHeaderRelativeLayout);                       //강의목록 헤더
        LinearLayout leftLayout = (LinearLayout) headerRelativeLayout.findViewById(R.id.leftLayout);
        LinearLayout rightLayout = (LinearLayout) headerRelativeLayout.findViewById(R.id.rightLayout);

        TextView lectureNameTextView = (TextView) leftLayout.findViewById(R.id.lectureNameTextView);
        TextView lectureRoomNameTextView = (TextView) leftLayout.findViewById(R.id.lectureRoomNameTextView);
        TextView lectureDayOfTheWeekTextView = (TextView) rightLayout.findViewById(R.id.lectureDayOfTheWeekTextView);
        TextView lectureTeacherNameTextView = (TextView) leftLayout.findViewById(R.id.teacherNameTextView);
        TextView lectureTimeTextView = (TextView) rightLayout.findViewById(R.id.lectureTimeTextView);

        // Every key read below must be present; a missing key makes get() return null and
        // toString() throw. Keys are used exactly as spelled.
        lectureNameTextView.setText(selectedLecture.get("curricurlum_nm").toString());
        lectureRoomNameTextView.setText(selectedLecture.get("room_nm").toString());
        lectureTimeTextView.setText(selectedLecture.get("start_time").toString() + "~" + selectedLecture.get("end_time").toString());
        lectureDayOfTheWeekTextView.setText(selectedLecture.get("day_week").toString() + "요일");
        lectureTeacherNameTextView.setText(selectedLecture.get("teacherNm").toString());

        //게시판의 내용들을 모두 삭제
        LecturePopQuizActivity.getLecturePopQuizItems(activity).clear();
        // Notify right after clearing so the list does not keep drawing the removed rows.
        LecturePopQuizActivity.getLecturePopQuizAdapter(activity).notifyDataSetChanged();

        // Only a request still PENDING or RUNNING is cancelled; a cancelled task reports nothing,
        // so the old list cannot land after the new one.
        if (LecturePopQuizActivity.getListTask(activity) != null && (LecturePopQuizActivity.getListTask(activity).getStatus() == AsyncTask.Status.PENDING || LecturePopQuizActivity.getListTask(activity).getStatus() == AsyncTask.Status.RUNNING)) {
            LecturePopQuizActivity.getListTask(activity).cancel(true);
        }
        // A new task is built on every tap because one AsyncTask instance can run execute() only
        // once.
        LecturePopQuizActivity.setListTask(activity, new LecturePopQuizTask(activity));
        LecturePopQuizActivity.getListTask(activity).execute(LecturePopQuizRequest.LECTURE_POP_QUIZ_LIST_REQUEST);

        // The dialog is indeterminate and cancelable; cancelling it stops the request through
        // LecturePopQuizCancelListener.
        LecturePopQuizActivity.setProgressDialog(activity, ProgressDialog.show(
                activity,
                activity.getString(R.string.searching),
                activity.getString(R.string.lecture_pop_quiz_list_searching) +
                        "\n" +
                        activity.getString(R.string.waiting),
                true,
                true,
                new LecturePopQuizCancelListener(this)
        ));
    }
}
