/*
 * Handles the check button on the lecture selection screen. It reads the selected lecture's value
 * map and copies its name, numbers, room code, beacon name and address lists, and terminal type
 * into an Intent. It then starts AttendanceCheckActivity. A supplementary selection also carries
 * the lecture week.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.Activity.LectureSelectActivity;
import com.elvinex.Attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LectureSelectCheckClickListener implements View.OnClickListener {

    final LectureSelectActivity activity;

    public LectureSelectCheckClickListener(LectureSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {

        //강의 정보 가져옴(List형태에서 선택된 강의를 찾아 변수에 저장)
        switch (view.getId()) {

            case R.id.checkButton:
                // Does nothing while no lecture is selected.
                if (LectureSelectActivity.getCurrentLecture(activity) != null) {
                    //아이템의 맵을 리턴도록 함
                    HashMap<String, Object> selectedLecture = LectureSelectActivity.getCurrentLecture(activity).getValues();

                    String lectureName = selectedLecture.get("curricurlum_nm").toString();
                    // lecture_no and class_no must be stored as Integer: another type throws
                    // ClassCastException, and a missing key fails on unboxing. For example, 12
                    // becomes "12".
                    String lectureNo = Integer.toString((Integer) selectedLecture.get("lecture_no"));
                    String classNo = Integer.toString((Integer) selectedLecture.get("class_no"));
                    // If room_cd is absent, null is passed on as the extra.
                    String roomCode = (String) selectedLecture.get("room_cd");
                    /**
                     * 임시 리스트 초기화
                     */
                    ArrayList<String> localName = new ArrayList<String>();
                    // Copying into an ArrayList gives putExtra a Serializable list, whatever List
                    // type the map holds.
                    ArrayList<String> macAddress = new ArrayList<String>();
                    ArrayList<String> professorMacAddress = new ArrayList<String>();
                    // The lists are filled in order, and the first failure ends the block. If
                    // local_name is missing, addAll(null) throws, and b_maddr and t_maddr stay
                    // empty as well. Either way, every list reaches the next screen non-null.
                    try {
                        localName.addAll((List<String>) selectedLecture.get("local_name"));
                        macAddress.addAll((List<String>) selectedLecture.get("b_maddr"));
                        professorMacAddress.addAll((List<String>) selectedLecture.get("t_maddr"));
                    } catch (Exception e) {
                        //강의 비콘 정보가 없을때 예외처리
                    }
                    String terminalType = (String) selectedLecture.get("terminal_type");

                    Intent toCheckActivity = new Intent(activity, AttendanceCheckActivity.class);
                    //강의 정보를 다음 intent에 넘겨준다.
                    toCheckActivity.putExtra("LectureName", lectureName);
                    toCheckActivity.putExtra("LocalName", localName);
                    toCheckActivity.putExtra("MacAddress", macAddress);
                    toCheckActivity.putExtra("TerminalType", terminalType);
                    toCheckActivity.putExtra("ProfessorMacAddress", professorMacAddress);
                    toCheckActivity.putExtra("LectureNumber", lectureNo);
                    toCheckActivity.putExtra("ClassNumber", classNo);
                    toCheckActivity.putExtra("RoomCode", roomCode);
                    // The same flag decides below whether the week is added.
                    toCheckActivity.putExtra("isSupplementaryAttendanceCheck", LectureSelectActivity.isSupplementary(activity));

                    if (LectureSelectActivity.isSupplementary(activity)) {
                        // lecture_week is read only for supplementary lectures and must be an
                        // Integer there.
                        String lectureWeek = Integer.toString((Integer) selectedLecture.get("lecture_week"));
                        toCheckActivity.putExtra("LectureWeek", lectureWeek);
                    }


                    activity.startActivity(toCheckActivity);
                }
                break;

        }
    }
}
