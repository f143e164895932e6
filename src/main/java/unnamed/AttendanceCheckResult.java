/*
 * Outcomes AttendanceCheckTask passes to AttendanceCheckActivity.showResult.
 */
package unnamed;

public enum AttendanceCheckResult {
    ERROR, FAILED, SUCCESS
}
