/*
 * Caches the text and radio views of one lecture-select row. Fields that are not looked up for a
 * given layout stay null.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

public class LectureSelectViewHolder {
	TextView lectureNameText;
	TextView teacherNameText;
	TextView roomNameText;
	TextView dayOfWeekText;
	TextView lectureTimeText;
	RadioButton lectureRadio;
}
