package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** SupplementaryAttendanceListAdapter의 ListItem의 뷰들을 쉽게 제어하기위한 ViewHolder 클래스 */

public class SupplementaryAttendanceViewHolder {
    TextView weekView;      // n주차
    TextView dateView;      // 강의날짜
    ImageView typeImageView;// 출석 종류(출석/지각/결석)
    TextView typeView;      // 출석 종류(출석/지각/결석) 텍스트
}
