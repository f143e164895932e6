/*
 * Shows one notice's title, lecture name, date, type and body, fetched through a loader keyed by
 * the notice number. The notice comes from the arguments or, after recreation, from saved state,
 * which may also hold an already loaded detail. onActivityCreated shows a progress dialog and
 * calls onRefresh, as does the swipe gesture; handleLoadResult then closes the active indicator
 * and either displays the detail or shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvinex.Attendance.Model.Notice;
import com.elvinex.Attendance.Model.NoticeDetail;
import com.elvinex.Attendance.R;

/** 선택된 공지사항의 내용을 보여주는 Fragment. 공지사항 항목을 클릭하면 나타남 */

public class NoticeDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener {

    private TextView titleView;             // 공지사항 제목
    private TextView lectureNameView;       // 공지사항 과목명
    private TextView dateView;              // 공지날짜
    private TextView typeView;              // 공지종류
    private TextView bodyView;              // 공지내용
    private SwipeRefreshLayout refreshLayout;

    private Notice notice;
    private NoticeDetail noticeDetail;

    private ProgressDialog progressDialog;
    /**
     * Static, so every instance of this fragment uses the same id within its own LoaderManager.
     */
    private static int loaderId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the notice and any loaded detail; onActivityCreated reads the same keys again.
        if (savedInstanceState != null) {
            notice = savedInstanceState.getParcelable("SelectedNotice");
            noticeDetail = savedInstanceState.getParcelable("NoticeDetail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.notice_detail, container, false);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // 공지사항 제목, 과목명, 공지날짜, 공지종류, 공지내용 View instance들을 대입
        titleView = (TextView) v.findViewById(R.id.noticeTitleTextView);
        // Selecting these views lets single-line text marquee if the layout enables it.
        titleView.setSelected(true);
        lectureNameView = (TextView) v.findViewById(R.id.lectureNameTextView);
        lectureNameView.setSelected(true);
        dateView = (TextView) v.findViewById(R.id.noticeDateTextView);
        typeView = (TextView) v.findViewById(R.id.noticeTypeTextView);

        ScrollView scrollView = (ScrollView) v.findViewById(R.id.bodyScrollView);
        bodyView = (TextView) scrollView.findViewById(R.id.bodyTextView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // savedInstanceState가 존재할시 담겨있는 데이터를 객체에 대입
        if (savedInstanceState != null) {
            notice = savedInstanceState.getParcelable("SelectedNotice");
            noticeDetail = savedInstanceState.getParcelable("NoticeDetail");
        }
        else {
            Bundle args = getArguments();
            if (args != null) {
                notice = args.getParcelable("SelectedNotice");
            }
        }
        // On restore with a saved detail this fills the views at once; otherwise noticeDetail is
        // null and nothing changes until a load succeeds.
        displayNoticeDetail();
        // 서버에서 데이터 불러오는 도중에 보여지는 ProgressDialog 세팅
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.searching), getString(R.string.notice_list_searching) + "\n" + getString(R.string.waiting));
        // The refresh layout is not refreshing here, so handleLoadResult will dismiss this dialog
        // instead of the swipe indicator.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used by the swipe gesture and onActivityCreated; restartLoader discards the old result so a
     * new request runs rather than returning cached data.
     */
    @Override
    public void onRefresh() {
        // loader가 이미 존재하면 restart 시키고 없다면 새롭게 생성
        if(getLoaderManager().getLoader(loaderId) == null)
            getLoaderManager().initLoader(loaderId, null, this);
        else
            getLoaderManager().restartLoader(loaderId,null,this);
    }

    /**
     * The detail is stored only once loaded, so on restore the NoticeDetail key reads back as null
     * until then.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SelectedNotice", notice);
        if (noticeDetail != null) {
            outState.putParcelable("NoticeDetail", noticeDetail);
        }
    }

    /**
     * 선택된 공지사항을 표시
     */
    public void displayNoticeDetail() {
        // Does nothing while no detail exists, so it can be called before the first load
        // completes.
        if (noticeDetail != null) {
            titleView.setText(noticeDetail.getTitle());
            lectureNameView.setText(noticeDetail.getLectureName());
            dateView.setText(noticeDetail.getDate());
            typeView.setText(noticeDetail.getType());
            bodyView.setText(noticeDetail.getBody());
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        Loader loader = null;
        if(id==loaderId) {
            // 서버에 접속할 대학교 페이지 url 가져옴
            String universityUrl = UniversityPreferences.getInstance(getActivity()).getUniversityUrl();
            // 학번 정보를 가져옴
            String sNumber = UserPreferences.getInstance(getActivity()).getSNumber();
            // The university URL and student number come from preferences and read null if never
            // saved; the notice number selects which detail to load.
            loader = new NoticeDetailLoader(getActivity(), universityUrl, sNumber,notice.getNumber());
        }
        return loader;
    }

    // LoaderManager.LoaderCallbacks 인터페이스를 implements하면서 생기는 callback 함수
    // loader에서 데이터로딩이 끝난 후 불러진다.
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // The callback data is cast to LoaderResult, and its status to NoticeDetailStatus below.
        final LoaderResult result = (LoaderResult) data;

        handleLoadResult(loader, result);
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
            // A null result shows nothing and keeps the previous detail; the indicator has already
            // been closed above regardless.
            if(result != null) {
                switch ((NoticeDetailStatus) result.getStatus()) {
                    case SUCCESS:// 성공시 공지 내용 표시
                        // Keeping the detail in the field lets onSaveInstanceState preserve it.
                        noticeDetail = (NoticeDetail) result.getData();
                        displayNoticeDetail();
                        break;
                    // NO_DATA and the two error statuses leave the current detail on screen and
                    // only show a fixed message.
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
                        // The loader's own message is shown, and nothing at all when it is null or
                        // empty.
                        String message = result.getMessage();
                        if (!TextUtils.isEmpty(message))
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
