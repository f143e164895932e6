/*
 * Shows notices in a single fragment container. A fresh start adds the list fragment, and picking
 * a notice replaces it with a detail fragment on the back stack, so Back returns to the list. The
 * activity implements OnNoticeSelectedListener to receive selections, and the reload menu item
 * refreshes whichever fragment is last in the fragment manager's list.
 */
package com.elvinex.Attendance.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.elvinex.Attendance.Model.Notice;
import com.elvinex.Attendance.R;

import java.util.List;

import unnamed.NoticeDetailFragment;
import unnamed.NoticeListFragment;
import unnamed.OnNoticeSelectedListener;

public class NoticeListActivity extends AppCompatActivity implements OnNoticeSelectedListener {
    /**
     * The list fragment that a fresh start adds; a recreated screen keeps the fragments it restores,
     * so the reload action refreshes the fragment on screen.
     */
    private final NoticeListFragment noticeListFragment = new NoticeListFragment();
    private NoticeDetailFragment noticeDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notice);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // After recreation the fragment manager restores its fragments itself, so adding again
        // would stack a second list fragment.
        if (savedInstanceState == null) {
            ft.add(R.id.fragment_container, noticeListFragment);
        }
        ft.commit();

        initActionBar();
    }

    public void initActionBar() {
        // ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(R.drawable.ic_notice);
            actionBar.setTitle(R.string.notice_list_header_title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reload_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.reload_menu:
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    // The last fragment in the manager's list is taken as the one on screen;
                    // anything that is not a detail fragment is treated as the list.
                    Fragment fragment = fragments.get(fragments.size() - 1);

                    if (fragment instanceof NoticeDetailFragment) {
                        ((NoticeDetailFragment) fragment).onRefresh();
                    } else {
                        ((NoticeListFragment) fragment).onRefresh();
                    }
                }
                break;
            default: break;
        }

        return true;
    }

    @Override
    public void onNoticeSelected(Notice notice) {
        // A null selection is ignored and leaves the current fragment in place.
        if (notice != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The first pair animates the push into the detail view; the second pair runs when
            // Back pops it.
            ft.setCustomAnimations(R.anim.in_view_push, R.anim.out_view_push, R.anim.in_view_pop, R.anim.out_view_pop);

            // Create fragment
            noticeDetailFragment = new NoticeDetailFragment();

            // Supply parameter.
            Bundle args = new Bundle();
            // Notice must be Parcelable to travel in the arguments bundle, which the fragment
            // keeps across recreation.
            args.putParcelable("SelectedNotice", notice);
            noticeDetailFragment.setArguments(args);

            ft.replace(R.id.fragment_container, noticeDetailFragment);
            // Adding to the back stack lets Back restore the list instead of finishing the
            // activity.
            ft.addToBackStack(null);
            // Unlike commit, this does not throw if state was already saved, but the change can be
            // lost if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }
}
