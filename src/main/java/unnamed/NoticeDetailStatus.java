/*
 * Outcomes of one notice detail load, mapped from fetchNoticeDetail's codes.
 */
package unnamed;

public enum NoticeDetailStatus {
    SUCCESS,
    NO_DATA,
    SEARCHING_ERROR,
    PARSING_ERROR,
    FAILED;
}
