/*
 * Outcomes of a notice list load, mapped from fetchNoticeList's return codes.
 */
package unnamed;

public enum NoticeListStatus {
    SUCCESS,
    NO_DATA,
    SEARCHING_ERROR,
    PARSING_ERROR,
    FAILED;
}
