/*
 * Turns the activity's swipe-to-refresh on or off as its list scrolls, working only through the
 * activity's list and refresh layout; scroll state changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.elvinex.Attendance.Activity.SupplementaryAttendanceListActivity;

public class SupplementaryScrollListener implements AbsListView.OnScrollListener {
    final SupplementaryAttendanceListActivity activity;

    public SupplementaryScrollListener(SupplementaryAttendanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is only allowed while the list is scrolled to the very top
        if (SupplementaryAttendanceListActivity.getListView(activity) == null ||
                SupplementaryAttendanceListActivity.getListView(activity).getChildCount() < 1) {
            SupplementaryAttendanceListActivity.getSwipeRefreshLayout(activity).setEnabled(false);
        } else if (SupplementaryAttendanceListActivity.getListView(activity).getChildAt(0).getTop() > -1) {
            SupplementaryAttendanceListActivity.getSwipeRefreshLayout(activity).setEnabled(true);
        } else {
            SupplementaryAttendanceListActivity.getSwipeRefreshLayout(activity).setEnabled(false);
        }
    }
}
