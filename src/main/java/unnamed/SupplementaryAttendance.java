package unnamed;

/** One row of the make-up attendance list: week, date and attendance type as the server sends them. */
public class SupplementaryAttendance {
    private final String week;
    private final String checkDate;
    private final String attendanceType;

    public SupplementaryAttendance(String week, String checkDate, String attendanceType) {
        this.week = week;
        this.checkDate = checkDate;
        this.attendanceType = attendanceType;
    }

    public String getWeek() {
        return week;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getAttendanceType() {
        return attendanceType;
    }
}
