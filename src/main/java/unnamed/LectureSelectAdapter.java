/*
 * Binds LectureItem entries into rows of one of the lecture-select layouts chosen at construction,
 * caching the row's views in a LectureSelectViewHolder. Both the lookup switch and the binding
 * switch rely on case fall-through. Type1 runs its own steps plus those of type2 and type4, type2
 * runs its own steps plus type4's, and type4 only handles time and room. Any other layout id binds
 * just the lecture and teacher names.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvinex.Attendance.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LectureSelectAdapter extends BaseAdapter {
	private ArrayList lecItemList;
	private int layoutResId;
	private LayoutInflater inflater;

	public LectureSelectAdapter(Context context, int layoutResId, ArrayList list) {
		this.layoutResId = layoutResId;
		this.lecItemList = list;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return lecItemList.size();
	}

	@Override
	public Object getItem(int i) {
		return lecItemList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View v = convertView;
		LectureSelectViewHolder holder;

		if (v == null) {
			holder = new LectureSelectViewHolder();
			v = inflater.inflate(layoutResId, group, false);
			holder.lectureNameText = (TextView) v.findViewById(R.id.lectureNameTextView);
			holder.roomNameText = (TextView) v.findViewById(R.id.lectureRoomNameTextView);
			holder.teacherNameText = (TextView) v.findViewById(R.id.teacherNameTextView);
			// With no break before the last case, type1 also finds the radio button and finds the
			// time view a second time. Type4 never looks up the radio button.
			switch (layoutResId) {
			case R.layout.lecture_select_list_customcell_type1:
				holder.dayOfWeekText = (TextView) v.findViewById(R.id.lectureDayOfTheWeekTextView);
				holder.lectureTimeText = (TextView) v.findViewById(R.id.lectureTimeTextView);
			case R.layout.lecture_select_list_customcell_type2:
				holder.lectureRadio = (RadioButton) v.findViewById(R.id.lectureRadioButton);
			case R.layout.lecture_select_list_customcell_type4:
				holder.lectureTimeText = (TextView) v.findViewById(R.id.lectureTimeTextView);
				break;
			}
			v.setTag(holder);
		} else {
			holder = (LectureSelectViewHolder) convertView.getTag();
		}

		// Every key read below must map to a non-null value, since toString is called on each one.
		HashMap values = ((LectureItem) lecItemList.get(position)).getValues();

		holder.lectureNameText.setText(values.get("curricurlum_nm").toString());
		// Selecting the view lets a marquee ellipsize scroll long text, if the layout sets one.
		holder.lectureNameText.setSelected(true);

		holder.teacherNameText.setText(values.get("teacherNm").toString());
		holder.teacherNameText.setSelected(true);

		switch (layoutResId) {
		case R.layout.lecture_select_list_customcell_type1:
			holder.dayOfWeekText.setText(values.get("day_week").toString() + "요일");
			// A start_time of "09:00" and an end_time of "10:30" give "09:00~10:30".
			holder.lectureTimeText.setText(values.get("start_time").toString() + "~" + values.get("end_time").toString());
			holder.roomNameText.setText(values.get("room_nm").toString());
			holder.roomNameText.setSelected(true);
		// Type1 falls into this case, so its rows also set the radio, then write the same time and
		// room values again in the type4 case.
		case R.layout.lecture_select_list_customcell_type2:
			// Both branches are needed, because recycled rows keep their old checked state.
			if (((LectureItem) lecItemList.get(position)).isChecked()) {
				holder.lectureRadio.setChecked(true);
			} else {
				holder.lectureRadio.setChecked(false);
			}
		case R.layout.lecture_select_list_customcell_type4:
			holder.lectureTimeText.setText(values.get("start_time").toString() + "~" + values.get("end_time").toString());
			holder.roomNameText.setText(values.get("room_nm").toString());
			holder.roomNameText.setSelected(true);
			break;
		}
		return v;
	}
}
