/*
 * Merges several child adapters into one list, putting a header row with the section name before
 * each section's rows. A flat position is mapped to a section by walking the sections in insertion
 * order and subtracting each section's item count plus one for its header. getItemViewType,
 * getSectionIndex and getPositionInSection each repeat that walk. Header rows are inflated here,
 * while item rows are delegated to the child adapter's own getView. For example, section A with 2
 * items and section B with 1 give: 0 header A, 1-2 items of A, 3 header B, 4 item of B, and a
 * count of 5.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinex.Attendance.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedAdapter extends BaseAdapter {
    /**
     * LinkedHashMap keeps the insertion order that the position walk depends on. synchronizedMap
     * locks single calls but not iteration over its views.
     */
    private final Map sections = Collections.synchronizedMap(new LinkedHashMap());
    /**
     * getSectionIndex indexes this list by map order, so the two stay aligned only while each name
     * is added once. A repeated name appends another header entry but only replaces that name's
     * adapter in the map.
     */
    private final ArrayList headers;
    private final LayoutInflater inflater;

    public SectionedAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headers = new ArrayList();
    }

    public void addSection(String sectionName, Adapter adapter) {
        headers.add(sectionName);
        sections.put(sectionName, adapter);
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Object adapter : sections.values()) {
            // Each section adds one header row, and child counts are read live on every call.
            total += ((Adapter)adapter).getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a header row and type 1 is a child item row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Tracing position 3 with A(2) and B(1): A's size is 3, and 3 is neither 0 nor below 3, so
        // the position becomes 0, which B reports as its header.
        for (Object sectionName : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(sectionName);
            int size = adapter.getCount() + 1;

            // Check if position inside this section
            if (position == 0) {
                return 0;   // section name
            }
            if (position < size) {
                return 1;       // section item
            }
            // Otherwise jump into next section
            position -= size;
        }
        // Positions past the last row give -1.
        return -1;
    }

    public int getSectionIndex(int position) {
        int sectionIndex = 0;
        for (Object sectionName : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(sectionName);
            int size = adapter.getCount() + 1;

            // A header row belongs to the section it introduces.
            if (position < size) return sectionIndex;
            position -= size;
            ++sectionIndex;
        }
        return -1;
    }

    /**
     * Returns -1 for header rows and positions past the end; otherwise returns the index within
     * the child adapter, so position 4 maps to 0 in B.
     */
    public int getPositionInSection(int position) {
        for (Object sectionName : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(sectionName);
            synchronized (adapter) {}
            int size = adapter.getCount() + 1;

            // Check if position inside this section
            if (position == 0) return -1;
            if (position < size) return position - 1;
            // Otherwise jump into next section
            position -= size;
        }
        return -1;
    }


    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != 0);
    }

    @Override
    public Object getItem(int position) {
        int sectionIndex = getSectionIndex(position);
        int positionInSection = getPositionInSection(position);
        String sectionName = (String) headers.get(sectionIndex);
        // Header rows return the section name as a String instead of a child item.
        return getItemViewType(position) != 0 ? ((Adapter) sections.get(sectionName)).getItem(positionInSection) : sectionName;
    }

    public Adapter getSection(String sectionName) { return (Adapter) sections.get(sectionName); }

    @Override
    public long getItemId(int position) {
        // The flat position is used as the id, so ids shift whenever sections or their contents
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        int viewType = getItemViewType(position);


        // Header views are recycled only through the list's type-0 pool, so the tag is always a
        // SectionHeaderHolder.
        if (viewType == 0) {        // section title
            int sectionIndex = getSectionIndex(position);
            SectionHeaderHolder holder = null;
            if (convertView == null) {
                holder = new SectionHeaderHolder(this);
                convertView = inflater.inflate(R.layout.list_header, parent, false);
                holder.headerText = (TextView) (convertView.findViewById(R.id.listHeaderTextView));
                convertView.setTag(holder);
            } else {
                holder = (SectionHeaderHolder) convertView.getTag();
            }
            holder.headerText.setText((CharSequence) headers.get(sectionIndex));
        } else if (viewType == 1) {    // section item
            int sectionIndex = getSectionIndex(position);
            int positionInSection = getPositionInSection(position);
            String sectionName = (String) headers.get(sectionIndex);
            // The recycled view, if any, comes from the type-1 pool and is handed to the child
            // adapter to reuse.
            convertView = ((Adapter) sections.get(sectionName)).getView(positionInSection, convertView, parent);
        } else {
            // A position outside every section gets no view.
            convertView = null;
        }
        return convertView;
    }
}
