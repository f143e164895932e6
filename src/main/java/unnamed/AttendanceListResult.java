package unnamed;

/**
 * Outcome of an attendance list fetch, delivered to AttendanceListActivity.deliverResult.
 */
public enum AttendanceListResult {
    FAILED, SUCCESS
}
