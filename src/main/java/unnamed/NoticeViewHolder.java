package unnamed;

import android.widget.TextView;

/** NoticeListAdapter의 ListItem의 뷰들을 쉽게 제어하기위한 ViewHolder 클래스 */

public class NoticeViewHolder {
    TextView titleView;         // 공지사항 제목
    TextView lectureNameView;   // 공지사항 과목명
    TextView typeView;          // 공지사항 종류
    TextView dateView;          // 공지사항 날짜
    TextView numberView;        // 공지사항 번호
}
