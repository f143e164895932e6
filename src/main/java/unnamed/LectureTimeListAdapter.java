/*
 * Lists LectureTimeInfo entries; each row shows the entry's lecture time and support text in two
 * TextViews. Those views are cached in a LectureTimeViewHolder stored in the row's tag. The list
 * reference is kept as given, so its size and contents are read afresh on every getCount and
 * getView call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinex.Attendance.R;

import java.util.ArrayList;

public class LectureTimeListAdapter extends BaseAdapter {
	/**
	 * Elements are cast to LectureTimeInfo when bound.
	 */
	private ArrayList lecTmInfoList;
	private int layoutResId;
	private LayoutInflater inflater;

	public LectureTimeListAdapter(Context context, int layoutResId, ArrayList list) {
		this.layoutResId = layoutResId;
		this.lecTmInfoList = list;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return lecTmInfoList.size();
	}

	@Override
	public Object getItem(int i) {
		return lecTmInfoList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View v = convertView;
		LectureTimeViewHolder holder;

		// Only new rows are inflated and searched for their views. A recycled row reuses its
		// holder.
		if (v == null) {
			holder = new LectureTimeViewHolder();
			v = inflater.inflate(layoutResId, group, false);
			holder.lectureTimeText = (TextView) v.findViewById(R.id.lectureTimeTextView);
			holder.lectureSupportText = (TextView) v.findViewById(R.id.lectureSupportTextView);
			v.setTag(holder);
		} else {
			holder = (LectureTimeViewHolder) convertView.getTag();
		}
		holder.lectureTimeText.setText(((LectureTimeInfo) lecTmInfoList.get(position)).getLectureTime());
		holder.lectureSupportText.setText(((LectureTimeInfo) lecTmInfoList.get(position)).getLectureSupport());
		return v;
	}
}
