/*
 * Pop-quiz task outcomes: FAILED, or a success value for each request kind.
 */
package unnamed;

public enum LecturePopQuizResult {
    FAILED,
    LECTURE_POP_QUIZ_LIST_REQUEST_SUCCESS,
    LECTURE_POP_QUIZ_INSERT_REQUEST_SUCCESS
}
