/*
 * Request kinds for LectureSelectTask: regular or supplementary lecture lists.
 */
package unnamed;

public enum LectureSelectRequest {
    LECTURE_INFOMATION_LIST_REQUEST,
    SUPPLEMENTARY_LECTURE_INFOMATION_LIST_REQUEST
}
