package unnamed;

import com.elvinex.Attendance.Activity.AttendanceCheckActivity;

/**
 * Starts the attendance check: builds the AttendanceCheckTask from the activity's state, stores it
 * in the activity and executes it. The location memo is the user id, the Android id, the lecture
 * number and the class number joined with no separator.
 */
public class CheckStartRunnable implements Runnable {
    final AttendanceCheckActivity activity;
    final UserPreferences userPreferences;
    final String androidId;
    final String url;

    public CheckStartRunnable(AttendanceCheckActivity activity, UserPreferences userPreferences, String androidId, String url) {
        this.activity = activity;
        this.userPreferences = userPreferences;
        this.androidId = androidId;
        this.url = url;
    }

    @Override
    public void run() {
        String lectureNumber = AttendanceCheckActivity.getLectureNumber(activity);
        String classNumber = AttendanceCheckActivity.getClassNumber(activity);
        String locationMemo = userPreferences.getUserId() + androidId + lectureNumber + classNumber;
        AttendanceCheckActivity.setCheckTask(activity, new AttendanceCheckTask(
                AttendanceCheckActivity.getBluetoothScanner(activity),
                AttendanceCheckActivity.getScanHandler(activity),
                AttendanceCheckActivity.getLocalNames(activity),
                AttendanceCheckActivity.getMacAddresses(activity),
                activity, url,
                AttendanceCheckActivity.isSupplementary(activity),
                lectureNumber,
                AttendanceCheckActivity.getStudentNumber(activity),
                classNumber,
                AttendanceCheckActivity.getLectureWeek(activity),
                locationMemo,
                AttendanceCheckActivity.getRoomCode(activity))).execute();
    }
}
