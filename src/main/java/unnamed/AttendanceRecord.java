/*
 * Holds one attendance row: week, check date, attendance type and class number are fixed, and a
 * checked flag can be changed afterwards.
 */
package unnamed;

/** One row of a lecture's attendance list, with the check mark of the list's single selection. */
public class AttendanceRecord {
    private final int lectureWeek;
    private final String checkDate;
    private final String attendanceType;
    private final int classNo;
    /**
     * The only mutable field. setChecked changes it in place, so every holder of this object sees
     * the new value.
     */
    private boolean checked;

    public AttendanceRecord(int lectureWeek, String checkDate, String attendanceType, int classNo, boolean checked) {
        this.lectureWeek = lectureWeek;
        this.checkDate = checkDate;
        this.attendanceType = attendanceType;
        this.classNo = classNo;
        this.checked = checked;
    }

    public int getLectureWeek() {
        return lectureWeek;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public int getClassNo() {
        return classNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
