package unnamed;

/**
 * Outcome of an attendance list fetch, delivered to AttendanceListActivity.onAttendanceResult.
 */
public enum AttendanceListResult {
    FAILED, SUCCESS
}
