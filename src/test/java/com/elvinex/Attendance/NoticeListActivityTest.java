/*
 * Exercises the notice list and detail screens on data extended by extraData. Rows are inflated
 * fresh from the adapter, and read and unread rows are told apart by the drawable resource each
 * background was created from. The tests cover listing, a read made directly against the server
 * and then reloaded, and recreation of the activity on the list and on the detail. They also cover
 * opening a detail and going back, and a student with no notices or one the server rejects.
 */
package com.elvinex.Attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinex.Attendance.Activity.NoticeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.LoaderResult;
import unnamed.NoticeListLoader;
import unnamed.UserPreferences;

/** The notice list and detail screens against the stand-in server. */
public class NoticeListActivityTest extends AppTestBase {
    /**
     * Row backgrounds for unread and read notices, compared by resource id.
     */
    private static final int UNREAD = R.drawable.notice_list_item_selector_type1;
    private static final int READ = R.drawable.notice_list_item_selector_type2;

    /** Notice 1 (for everyone) goes to lecture 103 only, so student3, who takes no lecture, has none. */
    @Override
    protected List<String> extraData() {
        return lines("notice|1|103|학사|2026-08-28|2학기 출석 안내|출석은 강의 시작 후 10분까지 인정됩니다.",
                "student|student3|pass0000|20261003|박도윤|01011112222|2026|2");
    }

    private NoticeListActivity open() throws Exception {
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // The list loads behind a progress dialog, and the dialog closing marks the load as done.
        waitFor("the notice list", () -> !dialog().isShowing());
        return screen;
    }

    private View row(NoticeListActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        // Reports which drawable resource the background was inflated from, so rows compare as
        // resource ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listShowsNoticesAndReloadShowsOnesReadElsewhere() throws Exception {
        signedIn();
        NoticeListActivity screen = open();
        // The signed-in student receives two notices; the one numbered 3 is listed first and
        // unread.
        assertEquals(2, ((ListView) screen.findViewById(android.R.id.list)).getCount());
        View first = row(screen, 0);
        assertEquals("운영체제 과제 1", text(first, R.id.noticeTitleTextView));
        assertEquals("운영체제", text(first, R.id.lectureNameTextView));
        assertEquals("과제", text(first, R.id.noticeTypeTextView));
        assertEquals("2026-11-02", text(first, R.id.noticeDateTextView));
        assertEquals("3", text(first, R.id.noticeNumberTextView));
        assertEquals(UNREAD, background(first));

        // Posts the detail request for notice 3 straight to the server, so it is read outside this
        // screen and only a reload can show it as read.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sacApp/i_notify_detail.do").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("sno=20261001&notify_no=3".getBytes(StandardCharsets.UTF_8));
        }
        // A 200 reply confirms the server took the request before the reload is clicked.
        assertEquals(200, c.getResponseCode());
        screen.findViewById(R.id.reload_menu).performClick();
        // Only notice 3 turns read; the second row keeps the unread background.
        waitFor("notice 3 shown as read", () -> background(row(screen, 0)) == READ);
        assertEquals(UNREAD, background(row(screen, 1)));

        // The same loader run again, as a content change would, lists each notice once.
        Fragment listFragment = screen.getSupportFragmentManager().getFragments().get(0);
        // Loader id 1 of the list fragment; loading again must not append to the rows it already
        // holds, so the count stays at two.
        NoticeListLoader loader = (NoticeListLoader) listFragment.getLoaderManager().getLoader(1);
        assertEquals(2, ((List<?>) ((LoaderResult) loader.loadInBackground()).getData()).size());
    }

    @Test
    public void aRecreatedScreenKeepsOneListAndReloadsTheDetailItShows() throws Exception {
        signedIn();
        ActivityController<NoticeListActivity> controller = Robolectric.buildActivity(NoticeListActivity.class).setup();
        waitFor("the notice list", () -> !dialog().isShowing());
        // Recreating must not add a second list fragment beside the restored one.
        controller.recreate();
        waitFor("the notice list again", () -> !dialog().isShowing());
        NoticeListActivity screen = controller.get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());

        ListView list = (ListView) screen.findViewById(android.R.id.list);
        list.performItemClick(row(screen, 1), 1, 1);
        // Commits the detail fragment now, so the next recreation restores the detail rather than
        // the list.
        screen.getSupportFragmentManager().executePendingTransactions();
        controller.recreate();
        NoticeListActivity again = controller.get();
        waitFor("the notice detail", () -> !dialog().isShowing());
        // Reloading on the restored detail fetches that notice again, so its body text reappears.
        again.findViewById(R.id.reload_menu).performClick();
        waitFor("the reloaded detail", () -> "9주차 월요일 수업은 토요일 10시 공학관 305호에서 보강합니다."
                .equals(text(again.findViewById(R.id.fragment_container), R.id.bodyTextView)));
    }

    @Test
    public void tapShowsTheDetailAndBackShowsTheNoticeRead() throws Exception {
        signedIn();
        NoticeListActivity screen = open();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        list.performItemClick(row(screen, 1), 1, 1);
        // The detail loads asynchronously; it is done once the body view exists and holds text.
        waitFor("the notice detail", () -> screen.findViewById(R.id.bodyTextView) != null
                && ((TextView) screen.findViewById(R.id.bodyTextView)).length() > 0);
        View detail = screen.findViewById(R.id.fragment_container);
        assertEquals("자료구조 보강 안내", text(detail, R.id.noticeTitleTextView));
        assertEquals("자료구조", text(detail, R.id.lectureNameTextView));
        assertEquals("2026-10-26", text(detail, R.id.noticeDateTextView));
        assertEquals("강의", text(detail, R.id.noticeTypeTextView));
        assertEquals("9주차 월요일 수업은 토요일 10시 공학관 305호에서 보강합니다.", text(detail, R.id.bodyTextView));

        // Back returns to the list, where the opened notice now shows as read and the other stays
        // unread.
        screen.onBackPressed();
        waitFor("the list again", () -> screen.findViewById(android.R.id.list) != null && !dialog().isShowing());
        assertEquals(UNREAD, background(row(screen, 0)));
        assertEquals(READ, background(row(screen, 1)));
    }

    @Test
    public void noNoticesShowsNoDataAndARefusalShowsTheServersMessage() throws Exception {
        signedIn();
        // A student with no lectures gets an empty list and the no-data toast.
        UserPreferences.getInstance(app).setSNumber("20261003");
        NoticeListActivity screen = open();
        assertEquals(0, ((ListView) screen.findViewById(android.R.id.list)).getCount());
        assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // A student number the server does not know makes it refuse, and the screen shows the
        // server's own message.
        UserPreferences.getInstance(app).setSNumber("20269999");
        screen.findViewById(R.id.reload_menu).performClick();
        waitFor("the server's refusal", () -> "등록되지 않은 학생입니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
