/*
 * Builds the home screen: a title bar with the user's avatar and unread badge, above a tab strip
 * and a pager of four fixed pages. The page order in getItem matches the titles array. The badge
 * is redrawn on creation and on each resume, and the avatar on login and logout events from the
 * RxManager bus. Choosing another page releases every video player, and a home-feed refresh event
 * is passed on as NEED_VIEWPAGER_REFRESH.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.tablayout.SlidingTabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import rx.functions.Action1;

/**
 * 首页: the recommended feed, the followed sections, the headlines and the videos as pages under
 * one tab strip. The title bar carries the user's avatar with the unread count.
 */
public class IndexFragment extends BaseFragment {
    /**
     * Argument key for the title text set by newInstance.
     */
    private static final String LABEL = "label";
    /**
     * Tab titles in page order; their count also sets the page count and how many pages are kept
     * alive.
     */
    private final String[] titles = {"推荐", "关注", "头条", "视频"};

    private CommonTitleBar title;
    private TextView tvUnread;
    private ViewPager viewPager;

    public static IndexFragment newInstance(String label) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LABEL, label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_index_home;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        title = (CommonTitleBar) rootView.findViewById(R.id.index_title);
        tvUnread = (TextView) rootView.findViewById(R.id.index_unread);
        viewPager = (ViewPager) rootView.findViewById(R.id.index_vp);
        SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.index_tab);

        // Uses the label from newInstance, or 首页 when the fragment was built without arguments.
        title.setTitle(getArguments() != null ? getArguments().getString(LABEL) : "首页");
        title.setUser();
        showUnread();

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The cases must follow the titles order; any position past 2 gets the video page.
                switch (position) {
                    case 0:
                        return new IndexModeChildFragment();
                    case 1:
                        return new FocusFragment();
                    case 2:
                        return new HeadlinesFragment();
                    default:
                        return new VideoFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // This gives 3 for four pages, so all pages stay alive and switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        tabLayout.setTextSelectColor(BaseUtil.getEndColor_int());
        tabLayout.setTextUnselectColor(ContextCompat.getColor(getActivity(), R.color.gray_4C));
        tabLayout.setIndicatorColor(BaseUtil.getEndColor_int());
        tabLayout.setViewPager(viewPager);
        // A video playing on one page stops when another page is chosen.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                JCVideoPlayer.releaseAllVideos();
            }
        });

        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The avatar is redrawn after a login here and after a logout below.
                title.setUser();
            }
        });
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                title.setUser();
            }
        });
        // A refresh of the home feed also reloads the followed sections.
        mRxManager.on("INDEX_VIEWPAGER_REFRESH", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mRxManager.post("NEED_VIEWPAGER_REFRESH", "");
            }
        });
    }

    /**
     * The unread count of AppApplication on the avatar; nothing when there is none.
     */
    public void showUnread() {
        // The method is public and can be called from outside, so it returns quietly before
        // initView has found the badge.
        if (tvUnread == null) {
            return;
        }
        int count = AppApplication.getUnReadcount();
        tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // E.g. 5 shows 5, 150 shows 99+, and 0 hides the badge.
        tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count can change while another screen is shown, so it is redrawn on each return.
        showUnread();
    }
}
