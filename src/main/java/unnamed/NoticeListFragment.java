package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.elvinex.Attendance.Model.Notice;
import com.elvinex.Attendance.R;

import java.util.ArrayList;
import java.util.List;

/** 공지사항 탭의 공지목록 조회 Fragment */

public class NoticeListFragment extends ListFragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;

    private NoticeListAdapter adapter;
    private ArrayList notices = new ArrayList<Notice>();

    private ProgressDialog progressDialog;
    private static int loaderId = 1;

    // 첫 항목이 맨 위에 보이는 경우에만 swipe refresh를 활성화하는 scroll listener
    public AbsListView.OnScrollListener scrollListener = new NoticeListScrollListener(this);

    // LoaderManager.LoaderCallbacks 인터페이스를 implements하면서 생기는 callback 함수
    // loader에서 데이터로딩이 끝난 후 불러진다.
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        final LoaderResult result = (LoaderResult) data;

        handleLoadResult(loader, result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.notice_list, container, false);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // 커스텀 ListAdapter 정의 및 생성
        adapter = new NoticeListAdapter(getActivity() , notices);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ListView에 scroll listener를 붙임
        // scroll event에 의하여 특정조건에서 swiperefresh 상태정보를 변경
        getListView().setOnScrollListener(scrollListener);
        // ListAdapter 설정
        setListAdapter(adapter);
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.searching), getString(R.string.notice_list_searching) + "\n" + getString(R.string.waiting));
        onRefresh();
    }

    /**
     * NoticeListFragment의 ListView의 Refresh를 수행.
     * scroll이 가장 맨위로 올라온 상황에서 swipe down을 통하여 처리된다. */
    @Override
    public void onRefresh() {
        // loader가 이미 존재하면 restart 시키고 없다면 새롭게 생성
        if(getLoaderManager().getLoader(loaderId) == null)
            getLoaderManager().initLoader(loaderId, null, this);
        else
            getLoaderManager().restartLoader(loaderId,null,this);
    }

    /**
     * NoticeListFragment의 ListView의 ListItem이 클릭되었을때 call되는 Callback 메소드 (리스너)
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // 현재 선택된 공지사항을 가져옴
        Notice selectedNotice = (Notice) notices.get(position);
        // Activity에 현재 선택된 공지사항을 전달
        OnNoticeSelectedListener listener = (OnNoticeSelectedListener) getActivity();
        listener.onNoticeSelected(selectedNotice);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        Loader loader = null;
        if(id == loaderId) {
            // 서버에 접속할 대학교 페이지 url 가져옴
            String universityUrl = UniversityPreferences.getInstance(getActivity()).getUniversityUrl();
            // 학번 정보를 가져옴
            String sNumber = UserPreferences.getInstance(getActivity()).getSNumber();
            loader = new NoticeListLoader(getActivity(), universityUrl, sNumber);
        }
        return loader;
    }

    // LoaderManager.LoaderCallbacks 인터페이스를 implements하면서 생기는 callback 함수
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Handles get data result
     */
    public void handleLoadResult(Loader loader, LoaderResult result) {
        // ProgressDialog를 종료시킴
        if(refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        else
            progressDialog.dismiss();
        // 결과값으로 넘어온 status코드에 따라 처리
        if (loader.getId() == loaderId) {
            notices.clear();
            if(result != null) {
                switch ((NoticeListStatus) result.getStatus()) {
                    case SUCCESS:// 성공시 ListView에 데이터 전달
                        List<Notice> noticeList = (List<Notice>) result.getData();
                        if (notices != noticeList) {
                            notices.addAll(noticeList);
                        }
                        break;
                    case NO_DATA:
                        Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        break;
                    case SEARCHING_ERROR:
                        Toast.makeText(getActivity(), getString(R.string.searching_error), Toast.LENGTH_SHORT).show();
                        break;
                    case PARSING_ERROR:
                        Toast.makeText(getActivity(), getString(R.string.parsing_error), Toast.LENGTH_SHORT).show();
                        break;
                    case FAILED:
                        String message = result.getMessage();
                        if (!TextUtils.isEmpty(message))
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


}
