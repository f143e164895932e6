/*
 * Caches the two text views of one lecture-time row.
 */
package unnamed;

import android.widget.TextView;

public class LectureTimeViewHolder {
	TextView lectureTimeText;
	TextView lectureSupportText;
}
