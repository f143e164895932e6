package unnamed;

/** One pop-quiz memo of a lecture: the lecture time and the memo text. */
public class LectureTimeInfo {
    private final String lectureTime;
    private final String lectureSupport;

    public LectureTimeInfo(String lectureTime, String lectureSupport) {
        this.lectureTime = lectureTime;
        this.lectureSupport = lectureSupport;
    }

    public String getLectureTime() {
        return lectureTime;
    }

    public String getLectureSupport() {
        return lectureSupport;
    }
}
