package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinex.Attendance.Model.Notice;
import com.elvinex.Attendance.R;

import java.util.ArrayList;

/** 강의 공지사항 목록 리스트 어댑터 */

public class NoticeListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList notices;

    public NoticeListAdapter(Context con, ArrayList list) {
        context = con;
        notices = list;
    }

    @Override
    public int getCount() {
        // Returns the number of items in the list view
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item at position i
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the row id for the item at position i
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NoticeViewHolder holder;
        View v = view;
        if (v == null) {
            // ViewHolder 생산
            holder = new NoticeViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // ListView가 특정 인덱스를 가르킬 때 R.layout.notice_list_customcell.xml을 Layout으로 하는 View 생산
            v = inflater.inflate(R.layout.notice_list_customcell, parent, false);
            // ViewHolder에 공지사항 제목, 과목명, 공지사항 종류, 공지날짜, 공지사항 번호
            // 객체를 생성했던 View instance들을 대입
            holder.titleView = (TextView) v.findViewById(R.id.noticeTitleTextView);
            holder.lectureNameView = (TextView) v.findViewById(R.id.lectureNameTextView);
            holder.typeView = (TextView) v.findViewById(R.id.noticeTypeTextView);
            holder.dateView = (TextView) v.findViewById(R.id.noticeDateTextView);
            holder.numberView = (TextView) v.findViewById(R.id.noticeNumberTextView);
            v.setTag(holder);
        }
        else {
            // 처음 생성된 View가 있는 경우 해당 View에 있는 ViewHolder를 가져옴
            holder = (NoticeViewHolder) v.getTag();
        }

        Notice n = (Notice)notices.get(position);
        // 읽은 공지사항 여부에 따른 cell 배경처리
        if(n.isRead()){
            v.setBackgroundResource(R.drawable.notice_list_item_selector_type2);
        }
        else{
            v.setBackgroundResource(R.drawable.notice_list_item_selector_type1);
        }

        // 제목 정보를 대입
        holder.titleView.setText(n.getTitle());
        holder.titleView.setSelected(true);
        // 과목명 정보를 대입
        holder.lectureNameView.setText(n.getLectureName());
        holder.lectureNameView.setSelected(true);// marquee(한줄짜리 글이 스크롤되는 효과) 적용
        // 공지사항 종류 정보를 대입
        holder.typeView.setText(n.getType());
        // 공지날짜 정보를 대입
        holder.dateView.setText(n.getDate());
        // 공지사항 번호 정보를 대입
        holder.numberView.setText(String.format("%d", n.getNumber()));

        return v;
    }

}
