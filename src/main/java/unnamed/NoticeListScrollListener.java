package unnamed;

import android.widget.AbsListView;

class NoticeListScrollListener implements AbsListView.OnScrollListener {
    final NoticeListFragment fragment;

    NoticeListScrollListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildCount()의 의미는 현재 보여지는 View의 count를 의미한다.
        if (fragment.getListView() == null || fragment.getListView().getChildCount() < 1)
            // ListView가 없거나 보여지는 View(ListItem)갯수가 0개이면 swipeRefreshLayout는 비활성화
            fragment.refreshLayout.setEnabled(false);
        else {
            // 현재 보여지는 첫번째 항목의 top이 0 이상이면 (리스트 맨 위) swipeRefreshLayout를 사용할 수 있게 enabled = true
            if (fragment.getListView().getChildAt(0).getTop() > -1)
                fragment.refreshLayout.setEnabled(true);
            else
                fragment.refreshLayout.setEnabled(false);
        }
    }
}
