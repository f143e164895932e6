/*
 * Outcome of a lecture-list request: FAILED or SUCCESS.
 */
package unnamed;

public enum LectureSelectResult {
    FAILED,
    SUCCESS
}
