/*
 * Feeds SupplementaryAttendance rows into a list view. getView inflates the given layout only when
 * no recycled row is offered, caches the row's four views in a SupplementaryAttendanceViewHolder
 * kept as the view's tag, and then fills in week, date and type. It picks an icon and text color
 * from the type string. The list is kept by reference, so the adapter always reads the caller's
 * current contents.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinex.Attendance.R;

import java.util.ArrayList;

/** 강의 출석기록 목록 리스트 어댑터 **/

public class SupplementaryAttendanceListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * A raw list: every element must be a SupplementaryAttendance, or the casts in getView throw
     * ClassCastException.
     */
    private ArrayList items;
    private int layoutResId;

    public SupplementaryAttendanceListAdapter(Context con, int layoutResId, ArrayList list) {
        this.layoutResId = layoutResId;
        items = list;
        inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Returns the number of items in the list view
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at position
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        // Returns the row id for the item at position
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupplementaryAttendanceViewHolder holder;
        View v = convertView;
        if (v == null) {
            // 처음 cell이 생성될 경우
            holder = new SupplementaryAttendanceViewHolder();
            // Passing the parent with attachToRoot false applies its layout params while leaving
            // the list view to add the row itself.
            v = inflater.inflate(layoutResId , parent, false);
            holder.weekView = (TextView) v.findViewById(R.id.weekTextView);
            holder.dateView = (TextView) v.findViewById(R.id.checkDateTextView);
            holder.typeImageView = (ImageView) v.findViewById(R.id.attendanceTypeImageView);
            holder.typeView = (TextView) v.findViewById(R.id.attendanceTypeTextView);
            v.setTag(holder);
        }
        else {
            // A recycled row already carries the holder set on its first inflation, so the
            // findViewById lookups are skipped.
            holder = (SupplementaryAttendanceViewHolder) v.getTag();
        }
        String week = ((SupplementaryAttendance)items.get(position)).getWeek();
        String date = ((SupplementaryAttendance)items.get(position)).getCheckDate();
        String type = ((SupplementaryAttendance)items.get(position)).getAttendanceType();
        holder.weekView.setText(week);
        holder.weekView.setSelected(true);
        holder.dateView.setText(date);
        holder.dateView.setSelected(true);
        holder.typeView.setText(type);
        // A switch on a String throws NullPointerException if type is null. Any text other than 출석
        // or 결석, for example 지각, falls to the late icon and amber color.
        switch (type) {
            case "출석":
                holder.typeImageView.setImageResource(R.drawable.ic_attendance);
                holder.typeView.setTextColor(Color.parseColor("#52BAB4"));
                break;
            case "결석":
                holder.typeImageView.setImageResource(R.drawable.ic_absence);
                holder.typeView.setTextColor(Color.parseColor("#FF2626"));
                break;
            default:
                holder.typeImageView.setImageResource(R.drawable.ic_late);
                holder.typeView.setTextColor(Color.parseColor("#FFB400"));
                break;
        }
        return v;
    }

}
