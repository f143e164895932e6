/*
 * Request kinds a LecturePopQuizTask dispatches: list quizzes or insert one.
 */
package unnamed;

public enum LecturePopQuizRequest {
    LECTURE_POP_QUIZ_LIST_REQUEST,
    LECTURE_POP_QUIZ_INSERT_REQUEST
}
