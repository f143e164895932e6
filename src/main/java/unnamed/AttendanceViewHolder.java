/*
 * Caches the five child views of one attendance row, so AttendanceListAdapter can skip repeated
 * lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class AttendanceViewHolder {
	ImageView attendanceTypeImage;
	TextView weekNumberText;
	TextView checkDateText;
	TextView attendanceTypeText;
	RadioButton lectureRadio;
}
