/*
 * Shows a list of AttendanceRecord items as rows built from one inflated layout. Each row's child
 * views are cached in an AttendanceViewHolder stored in the view's tag. getView fills in the week
 * number, check date and attendance type, picks an icon and text color from the type label, and
 * mirrors the record's checked flag onto a radio button. The constructor stores the given list
 * reference as is, so later changes to that list appear once the list view refreshes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvinex.Attendance.R;

import java.util.ArrayList;

public class AttendanceListAdapter extends BaseAdapter {
	/**
	 * Every element is cast to AttendanceRecord when bound, so the list may hold only such
	 * records.
	 */
	private ArrayList attRecList;
	private int layoutResId;
	private LayoutInflater inflater;

	public AttendanceListAdapter(Context context, int layoutResId, ArrayList records) {
		this.layoutResId = layoutResId;
		this.attRecList = records;
		// The inflater comes from the given context and is used for every new row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return attRecList.size();
	}

	@Override
	public Object getItem(int i) {
		return attRecList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row's position doubles as its id.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View v = convertView;
		AttendanceViewHolder holder;

		// For a null convertView a fresh row is inflated and its child views are looked up once. A
		// recycled row brings its holder back from the tag.
		if (v == null) {
			holder = new AttendanceViewHolder();
			v = inflater.inflate(layoutResId, group, false);
			holder.weekNumberText = (TextView) v.findViewById(R.id.weekNumberTextView);
			holder.checkDateText = (TextView) v.findViewById(R.id.checkDateTextView);
			holder.attendanceTypeImage = (ImageView) v.findViewById(R.id.attendanceTypeImageView);
			holder.attendanceTypeText = (TextView) v.findViewById(R.id.attendanceTypeTextView);
			holder.lectureRadio = (RadioButton) v.findViewById(R.id.lectureRadioButton);
			v.setTag(holder);
		} else {
			holder = (AttendanceViewHolder) convertView.getTag();
		}

		// A lecture week of 3 becomes "3 주차".
		String weekNumber = Integer.toString(((AttendanceRecord) attRecList.get(position)).getLectureWeek()) + " 주차";
		String checkDate = ((AttendanceRecord) attRecList.get(position)).getCheckDate();
		String attendanceType = ((AttendanceRecord) attRecList.get(position)).getAttendanceType();

		holder.weekNumberText.setText(weekNumber);
		holder.checkDateText.setText(checkDate);
		holder.attendanceTypeText.setText(attendanceType);

		// attendanceType must be non-null. Any label other than the two matched here gets the
		// third icon and color.
		if (attendanceType.equals("출석")) {
			holder.attendanceTypeImage.setImageResource(R.drawable.ic_attendance);
			holder.attendanceTypeText.setTextColor(Color.parseColor("#52BAB4"));
		} else if (attendanceType.equals("결석")) {
			holder.attendanceTypeImage.setImageResource(R.drawable.ic_absence);
			holder.attendanceTypeText.setTextColor(Color.parseColor("#FF2626"));
		} else {    // 지각
			holder.attendanceTypeImage.setImageResource(R.drawable.ic_late);
			holder.attendanceTypeText.setTextColor(Color.parseColor("#FFB400"));
		}
		// Both branches set the radio, because a recycled row still carries the previous record's
		// checked state.
		if (((AttendanceRecord) attRecList.get(position)).isChecked()) {
			holder.lectureRadio.setChecked(true);
		} else {
			holder.lectureRadio.setChecked(false);
		}
		return v;
	}
}
