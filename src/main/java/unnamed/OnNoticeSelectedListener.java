package unnamed;

import com.elvinex.Attendance.Model.Notice;

/** 이벤트 처리를 위한 콜백 선언. 공지사항이 클릭될 때 호출 */
public interface OnNoticeSelectedListener {
    public void onNoticeSelected(Notice notice);
}
