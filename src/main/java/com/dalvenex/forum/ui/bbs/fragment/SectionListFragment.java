/*
 * Shows one forum section's threads as a paged list with pull-to-refresh, pinned threads in a
 * header, and ads spliced in among the rows. The owner passes in fid, num, typeid, the preloaded
 * rows, pinned items, ads and the scroll holder through the setters before the fragment is
 * created. onCreate then splices the ads and builds the header, and initView wires up the adapter
 * and the listeners. Requests go through loadData to the presenter, and the reply comes back
 * through returnSectionListView or showErrorTip. Those two keep page and total in step with the
 * adapter's load-more state. A pull-down, the event-bus messages and a local sort broadcast all
 * restart the list from page 1.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.adapter.SectionListAdapter;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.bean.SortChooseBean;
import com.dalvenex.forum.ui.bbs.contract.SectionListContract;
import com.dalvenex.forum.ui.bbs.model.SectionListModel;
import com.dalvenex.forum.ui.bbs.presenter.SectionListPresenter;
import com.dalvenex.forum.ui.bbs.util.ScrollTabHolder;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.ScrollableHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class SectionListFragment extends BaseFragment<SectionListPresenter, SectionListModel> implements SectionListContract.View, ScrollableHelper.ScrollableContainer, SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewSection)
    RecyclerView recyleviewSection;
    @Bind(R.id.pullSection)
    SwipyRefreshLayout pullSection;

    private String fid;
    /**
     * Chooses the request filter in loadData: 0 sends the sort filters with digest "0", 1 asks for
     * digest "1", and any other value sends typeid. Only mode 0 gets ads, the refresh event and
     * sort broadcasts.
     */
    private int num; //页面标志
    private String typeid;
    private LinearLayout headerView;
    /**
     * Page count taken from the last response; load-more stops once page reaches it.
     */
    private int total; //总共页数
    private List<SectionListBean.SectionBean> arraySection = new ArrayList<>();
    private List<SectionListBean.TopBean> arrayDing = new ArrayList<>();//置顶数据
    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();//广告数据
    private ScrollTabHolder mScrollTabHolder;
    private SectionListAdapter sectionListAdapter;
    /**
     * The page last requested, starting at 1. Load-more raises it before the request, and a failed
     * request lowers it again.
     */
    private int page = 1;
    private ArrayList<SortChooseBean> sortData = new ArrayList<>();
    private String sortid;
    private GradientDrawable cancelGd;
    /**
     * Set when a sort broadcast starts a reload, so that a later response can show the no-content
     * toast.
     */
    private Boolean isSubReturn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For the all-sections view, ads are spliced into the rows passed in through
        // setArraySection before the adapter is built. Each ad's hangnums is a 1-based row, so "3"
        // gives index 2 and the ad lands before the third row. An index past the end of the list
        // is skipped. Ads are placed in list order, so earlier inserts shift the rows later ads
        // land among.
        if (num == 0) {
            for (int i = 0; i < averBeanList.size(); i++) {
                if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
                    SectionListBean.SectionBean sectionBean = new SectionListBean.SectionBean();
                    int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
                    if (hangnum <= arraySection.size()) {
                        sectionBean.setAdvean(averBeanList.get(i));
                        sectionBean.setAdtype("adv");
                        arraySection.add(hangnum, sectionBean);
                    }
                }
            }
        }
        // The rounded icon background, coloured with the end colour, has to exist before
        // addHeadView applies it to each pinned row.
        cancelGd = new GradientDrawable();
        cancelGd.setCornerRadius(6);
        cancelGd.setColor(BaseUtil.getEndColor_int());
        addHeadView();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.section_list_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public View getScrollableView() {
        return recyleviewSection;
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        pullSection.setRefreshing(false);
        // A failed load-more page is asked for again on the retry.
        if (page > 1)
            page--;
        // Puts the adapter's load-more row into its failed state.
        sectionListAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3, pages 2 and 3 are fetched as the user scrolls, and once page is 3
        // the adapter is told there is no more data.
        if (page < total) {
            page++;
            loadData(num, page);
        } else {
            sectionListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull from the bottom does nothing here, because
        // paging runs through the adapter's load-more.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadData(num, page);
        }
    }


    @Override
    protected void initView() {
        recyleviewSection.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sectionListAdapter = new SectionListAdapter(arraySection);
        // The header holds the pinned rows built in onCreate and is added only when there is at
        // least one pinned item.
        if (headerView != null && arrayDing.size() > 0)
            sectionListAdapter.addHeaderView(headerView);
        recyleviewSection.setHasFixedSize(true);
        recyleviewSection.setAdapter(sectionListAdapter);
        pullSection.setOnRefreshListener(this);
        sectionListAdapter.setOnLoadMoreListener(this, recyleviewSection);
        pullSection.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());

        // In mode 0 the first page is the rows supplied by the owner, so only the other modes
        // fetch page 1 here.
        if (num != 0)
            loadData(num, page);
        recyleviewSection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Forwards the scroll state to the holder given through setmScrollTabHolder, so
                // that holder must be set before the list can scroll.
                mScrollTabHolder.onScrollStateChanged(recyclerView, newState);
            }
        });
        //在全部版块界面时才进行刷新帖子操作
        if (num == 0) {
            // Another screen posts a section id on this event. Only the list whose fid matches
            // shows the spinner and reloads page 1 in mode 0.
            mRxManager.on("POST_REFESH_SECTIN", new Action1<String>() {
                @Override
                public void call(String id) {
                    if (TextUtils.equals(fid, id)) {
                        pullSection.setRefreshing(true);
                        page = 1;
                        loadData(0, page);
                    }
                }
            });
        }
        // After a thread is deleted, every list reloads from page 1 with its own num.
        mRxManager.on("DELETETHREAD", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                loadData(num, page);
            }
        });
    }

    @Override
    public void returnSectionListView(SectionListBean sectionListBean) {
        pullSection.setRefreshing(false);
        // A failed request hands null, after showErrorTip, and keeps the load-more row's failed state.
        if (sectionListBean == null)
            return;
        sectionListAdapter.loadMoreComplete();
        // total arrives as a string and is parsed into the page count that onLoadMoreRequested
        // compares against.
        total = Integer.parseInt(sectionListBean.getTotal());
        // Page 1 replaces all the rows and re-applies the ads the same way onCreate does. Later
        // pages are appended after the existing rows without ads.
        if (page == 1) {
            arraySection.clear();
            arraySection.addAll(sectionListBean.getList());
            if (num == 0) {
                for (int i = 0; i < averBeanList.size(); i++) {
                    if (BaseUtil.isEmpty(averBeanList.get(i).getHangnums()))
                        continue;
                    SectionListBean.SectionBean sectionBean = new SectionListBean.SectionBean();
                    int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
                    if (hangnum <= arraySection.size()) {
                        sectionBean.setAdvean(averBeanList.get(i));
                        sectionBean.setAdtype("adv");
                        arraySection.add(hangnum, sectionBean);
                    }
                }
            }
            sectionListAdapter.setNewData(arraySection);
        } else {
            sectionListAdapter.addData(sectionListBean.getList());
        }

        // The toast needs both the list check and a pending sort reload. The flag is cleared only
        // when the toast is actually shown.
        if (BaseUtil.isList(arraySection) && isSubReturn) {
            ToastUitl.showShort("当前页面没有内容，请查阅其他信息");
            isSubReturn = false;
        }

    }

    /**
     * Builds a vertical header with one inflated row per pinned thread. Tapping a row opens
     * ThreadInfoActivity with that thread's tid, read from arrayDing at click time through the
     * captured index.
     */
    private void addHeadView() {
        headerView = new LinearLayout(getActivity());
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < arrayDing.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.section_ding_item, null);
            RelativeLayout layoutTop = (RelativeLayout) view.findViewById(R.id.layoutTop);
            TextView textDing = (TextView) view.findViewById(R.id.textDing);
            ImageView imageIcon = (ImageView) view.findViewById(R.id.imageIcon);
            textDing.setText(arrayDing.get(i).getSubject());
            imageIcon.setBackgroundDrawable(cancelGd);
            final int index = i;
            layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ThreadInfoActivity.class);
                    intent.putExtra("tid", arrayDing.get(index).getTid());
                    getActivity().startActivity(intent);
                }
            });
            headerView.addView(view);
        }
    }

    /**
     * Builds the JSON request body and hands it to the presenter as a string. Here num is the
     * parameter, so callers can force mode 0. Every body carries fid and page. Mode 0 adds digest
     * "0", sortid when it is set, and a sortvalue object that maps each keyid to its choices as an
     * array; for example, keyid "k" with choices x and y gives {"k":["x","y"]}.
     */
    private void loadData(int num, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fid", fid);
            jsonObject.put("page", page);
            if (num == 0) {
                jsonObject.put("digest", "0");
                if (!BaseUtil.isEmpty(sortid))
                    jsonObject.put("sortid", sortid);
                if (!BaseUtil.isList(sortData)) {
                    JSONObject sortValue = new JSONObject();
                    for (int i = 0; i < sortData.size(); i++) {
                        // A bad entry is logged and skipped, so the other filters are still sent.
                        try {
                            sortValue.put(sortData.get(i).getKeyid(), new JSONArray(sortData.get(i).getChoices()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    jsonObject.put("sortvalue", sortValue);
                }
            } else if (num == 1) {
                jsonObject.put("digest", "1");
            } else {
                jsonObject.put("typeid", typeid);
            }
        } catch (JSONException e) {
            // On a JSON error the body built so far is still sent to the presenter.
            e.printStackTrace();
        }
        mPresenter.RequestSectionListPresenter(jsonObject.toString());
    }


    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Replaces the list the adapter is created with; call it before onCreate so that the ad splice
     * and initView both see it.
     */
    public void setArraySection(List<SectionListBean.SectionBean> arraySection) {
        this.arraySection = arraySection;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setmScrollTabHolder(ScrollTabHolder mScrollTabHolder) {
        this.mScrollTabHolder = mScrollTabHolder;
    }

    /**
     * Pinned items read by addHeadView in onCreate and by initView when it decides whether to add
     * the header.
     */
    public void setArrayDing(List<SectionListBean.TopBean> arrayDing) {
        this.arrayDing = arrayDing;
    }

    public void setAverBeanList(List<AdvBean.Adbean> averBeanList) {
        this.averBeanList = averBeanList;
    }

    /**
     * Registered only between onResume and onPause, so a list that is not in the foreground
     * ignores sort choices. For mode 0 it stores the chosen sortid and filters, reloads page 1,
     * and flags the reply for the empty-result toast.
     */
    private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && num == 0) {
                if (intent.getAction() != null && intent.getAction().equals("BROAD_SECTION_SORT")) {
                    sortid = intent.getStringExtra("SORT_ID");
                    sortData.clear();
                    // SORT_DATA is the ArrayList of SortChooseBean that SectionSortFragment's OK
                    // button puts in the broadcast.
                    sortData.addAll((ArrayList<SortChooseBean>) intent.getSerializableExtra("SORT_DATA"));
                    page = 1;
                    loadData(0, page);
                    isSubReturn = true;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROAD_SECTION_SORT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sortReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sortReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
