/*
 * Shows one forum section: a header with its icon, counts, description and sub-sections above a
 * ViewPager of SectionListFragment pages behind sliding tabs. initView styles the views, wires the
 * clicks and asks the presenter for page 1 of the whole list. returnSectionListView fills the
 * header and builds the pages from the first non-null answer only. The pages report scroll states
 * back here through ScrollTabHolder, which shows or hides the post button, and page selection
 * tells ScrollableLayout which page scrolls. The sort filter is a SectionSortFragment added on
 * first use into an overlay that back or a tap closes.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.ui.bbs.adapter.SectionSubAdapter;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.contract.SectionListContract;
import com.dalvenex.forum.ui.bbs.fragment.SectionListFragment;
import com.dalvenex.forum.ui.bbs.fragment.SectionSortFragment;
import com.dalvenex.forum.ui.bbs.model.SectionListModel;
import com.dalvenex.forum.ui.bbs.presenter.SectionListPresenter;
import com.dalvenex.forum.ui.bbs.util.ScrollTabHolder;
import com.dalvenex.forum.ui.bbs.util.SectionListHolder;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.widget.ScrollableLayout;
import com.dalvenex.tablayout.SlidingTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块: the section's header and sub-sections above one SectionListFragment page per mode (全部
 * with the pinned threads, ads and sort filter; 精华; one per thread type). Page 1 of 全部 is
 * loaded here and handed to its page.
 */
public class SectionListActivity extends BaseActivity<SectionListPresenter, SectionListModel> implements SectionListContract.View,
        SectionSortFragment.CallBack_CloseSortDialog, ScrollTabHolder, SectionListHolder, View.OnClickListener {

    /**
     * Section id from the intent, passed to every page and to PostActivity.
     */
    private String fid;
    /**
     * Null until setSectionBean runs; PostActivity then receives it for its title.
     */
    private String name;
    private ScrollableLayout mScrollableLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView txtSort;
    private View layoutSort;
    private FloatingActionButton btnPost;
    /**
     * Stays null until the first successful load; once set, returnSectionListView builds nothing
     * more.
     */
    private SectionListBean sectionBean;
    private SectionSortFragment sortFragment;
    /**
     * arrayFragments and arrayTitles stay index-aligned: each page is added together with its
     * title, and PagerAdapter reads both by position.
     */
    private final List<SectionListFragment> arrayFragments = new ArrayList<>();
    private final List<String> arrayTitles = new ArrayList<>();
    private final List<SectionListBean.SubBean> arraySub = new ArrayList<>();
    private SectionSubAdapter subAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_section_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        fid = getIntent().getStringExtra("fid");
        commonTitleBar.setTitle("版块");
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_section);
        viewPager = (ViewPager) findViewById(R.id.vp_section);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_section);
        txtSort = (TextView) findViewById(R.id.txt_sort);
        layoutSort = findViewById(R.id.layout_sort);
        btnPost = (FloatingActionButton) findViewById(R.id.btn_section_post);

        // Selected tab text, indicator and post button take the colours from BaseUtil.
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray_4C));
        tabLayout.setTextSelectColor(BaseUtil.getEndColor_int());
        tabLayout.setIndicatorColor(BaseUtil.getEndColor_int());
        btnPost.setColorNormal(BaseUtil.getEndColor_int());
        btnPost.setColorPressed(BaseUtil.getStartColor_int());

        RecyclerView rcvSub = (RecyclerView) findViewById(R.id.rcv_sub);
        rcvSub.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subAdapter = new SectionSubAdapter(this, arraySub);
        rcvSub.setAdapter(subAdapter);
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A sub-section opens another instance of this screen for its fid.
                Intent intent = new Intent(mContext, SectionListActivity.class);
                intent.putExtra("fid", arraySub.get(position).getFid());
                startActivity(intent);
            }
        });

        txtSort.setOnClickListener(this);
        layoutSort.setOnClickListener(this);
        btnPost.setOnClickListener(this);

        JSONObject json = new JSONObject();
        try {
            json.put("fid", fid);
            // First page of the whole list, digest "0"; auth is added only when logged in.
            json.put("page", 1);
            json.put("digest", "0");
            if (BaseUtil.isLogin()) {
                json.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.RequestSectionListPresenter(json.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sort:
                // The filter works on the 全部 page.
                viewPager.setCurrentItem(0);
                // Created and added once on first open; later taps only show the overlay again, so
                // the sort data is read once.
                if (sortFragment == null) {
                    sortFragment = new SectionSortFragment();
                    sortFragment.setSortBean(sectionBean.getSort());
                    getSupportFragmentManager().beginTransaction().add(R.id.sort_container, sortFragment).commit();
                }
                layoutSort.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_sort:
                closeSortDialog();
                break;
            case R.id.btn_section_post:
                // The editor opens only when checkLoginForResult returns true and
                // checkUserMobileOptional returns false.
                if (BaseUtil.checkLoginForResult(this) && !BaseUtil.checkUserMobileOptional(this)) {
                    Intent intent = new Intent(this, PostActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("name", name);
                    startActivity(intent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
                }
                break;
        }
    }

    /**
     * Page 1 builds the screen once; a failed load (null) leaves it empty.
     */
    @Override
    public void returnSectionListView(SectionListBean listData) {
        if (listData == null || sectionBean != null) {
            return;
        }
        setSectionBean(listData);
        initPages(listData);
    }

    /**
     * The header: icon, name, counts, description and the sub-sections.
     */
    @Override
    public void setSectionBean(SectionListBean bean) {
        sectionBean = bean;
        name = bean.getName();
        commonTitleBar.setTitle(TextUtils.isEmpty(name) ? "版块" : name);
        ImageLoaderUtils.display(this, (ImageView) findViewById(R.id.img_section_icon), bean.getIcon());
        ((TextView) findViewById(R.id.txt_section_name)).setText(name);
        ((TextView) findViewById(R.id.txt_section_count)).setText("主题 " + (bean.getThreads() == null ? "0" : bean.getThreads())
                + "  今日 " + (bean.getTodayposts() == null ? "0" : bean.getTodayposts()));
        TextView txtDesc = (TextView) findViewById(R.id.txt_section_desc);
        txtDesc.setText(bean.getDescription());
        txtDesc.setVisibility(TextUtils.isEmpty(bean.getDescription()) ? View.GONE : View.VISIBLE);
        arraySub.clear();
        if (bean.getSub() != null) {
            arraySub.addAll(bean.getSub());
        }
        subAdapter.setNewData(arraySub);
        findViewById(R.id.rcv_sub).setVisibility(arraySub.isEmpty() ? View.GONE : View.VISIBLE);
        // The filter button shows only when sort data exists and BaseUtil.isList of it returns
        // false.
        boolean hasSort = bean.getSort() != null && !BaseUtil.isList(bean.getSort().getData());
        txtSort.setVisibility(hasSort ? View.VISIBLE : View.GONE);
    }

    private void initPages(SectionListBean bean) {
        // Falls back to 1 when the total is missing or not a number, since parseInt throws
        // NumberFormatException for both.
        int total = 1;
        try {
            total = Integer.parseInt(bean.getTotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Ads come from the cached ad response, filtered by type "19", and only the 全部 page gets
        // them.
        List<AdvBean.Adbean> averBeanList = BaseUtil.getAdvFromType((AdvBean) CacheServerResponse.readObject(this, CacheConstants.ADVBEAN), "19");

        // Page 0 receives a copy of the loaded list together with the total, the pinned threads
        // and the ads.
        SectionListFragment allFragment = newPage(0);
        allFragment.setArraySection(bean.getList() == null ? new ArrayList<SectionListBean.SectionBean>() : new ArrayList<>(bean.getList()));
        allFragment.setTotal(total);
        allFragment.setArrayDing(bean.getTop() == null ? new ArrayList<SectionListBean.TopBean>() : bean.getTop());
        allFragment.setAverBeanList(averBeanList);
        arrayTitles.add("全部");
        // Mode 1 is the 精华 page; each thread type then adds a mode-2 page with its typeid and
        // name.
        newPage(1);
        arrayTitles.add("精华");
        if (bean.getThreadtypes() != null) {
            for (SectionListBean.TypeBean type : bean.getThreadtypes()) {
                newPage(2).setTypeid(type.getTypeid());
                arrayTitles.add(type.getName());
            }
        }

        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side of the current one.
        viewPager.setOffscreenPageLimit(3);
        // Page 0 is the scroll target at first; the listener below switches it to each selected
        // page.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(0));
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(position));
            }
        });
    }

    /**
     * Each page gets the section id, its mode and this activity as scroll holder, and is appended
     * to arrayFragments.
     */
    private SectionListFragment newPage(int num) {
        SectionListFragment fragment = new SectionListFragment();
        fragment.setFid(fid);
        fragment.setNum(num);
        fragment.setmScrollTabHolder(this);
        arrayFragments.add(fragment);
        return fragment;
    }

    @Override
    public void closeSortDialog() {
        layoutSort.setVisibility(View.GONE);
    }

    /**
     * The post button hides while a list scrolls and comes back when it stops.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Hidden while scrolling, shown when the list is idle.
        btnPost.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open sort overlay first.
        if (layoutSort.getVisibility() == View.VISIBLE) {
            closeSortDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        ToastUitl.showShort(msg);
    }

    /**
     * Serves pages and titles from the two index-aligned lists, so both must be filled before
     * setAdapter.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return arrayFragments.get(position);
        }

        @Override
        public int getCount() {
            return arrayFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayTitles.get(position);
        }
    }
}
