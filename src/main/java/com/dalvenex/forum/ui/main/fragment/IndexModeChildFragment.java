/*
 * Shows the home feed: a header with an image banner and a grid of channels, followed by content
 * rows from the start-up data with ad rows placed at set positions. onAttach takes the start-up
 * and ad data from MainActivity, and onCreateView restores them after recreation. initView builds
 * the header and the list from that data, then asks the presenter for fresh data after one second.
 * The presenter answers through returnMaindata, which replaces the lists and re-inserts the ads.
 * onLoadMoreRequested pages on through queryData, which appends rows and sends poolStatus and
 * blockId with every page request.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.IndexAdvBean;
import com.dalvenex.forum.bean.Mods;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.adapter.HomeChannelAdapter;
import com.dalvenex.forum.ui.main.adapter.IndexchildAdapter;
import com.dalvenex.forum.ui.main.contract.IndexContract;
import com.dalvenex.forum.ui.main.model.IndexModel;
import com.dalvenex.forum.ui.main.presenter.IndexPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.GlideImageLoader;
import com.dalvenex.forum.utils.SkipUtil;
import com.dalvenex.forum.widget.DividerItemDecoration;
import com.dalvenex.forum.widget.MySwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页子fragme
 */
public class IndexModeChildFragment extends BaseFragment<IndexPresenter, IndexModel> implements IndexContract.View,
        SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Header banner. It is assigned in initHeaderView and used by onStart and onStop, which start
     * and stop its auto play.
     */
    Banner banner;
    private View headerView = null;
    private HomeChannelAdapter homeChannelAdapter;
    private GridLayoutManager gridLayoutManager;
    private IndexchildAdapter indexchildAdapter;
    private List<Mods> home_channel = new ArrayList<>();
    /**
     * Rows shown by the list adapter, with content rows and inserted ad rows mixed.
     * returnTopicDtat indexes into it by position.
     */
    private List<BootBean.ContentBean> arrayData = new ArrayList<>();
    private int page = 1;
    /**
     * Starts at 2 and is reset to 2 for each page-1 response, so one load-more for page 2 is
     * allowed before a page response sets the real page count.
     */
    private int total = 2;
    /**
     * Set to true by the delayed first load and by each top refresh. returnMaindata inserts ads
     * only when it is true and posts INDEX_VIEWPAGER_REFRESH only when it is false.
     */
    private Boolean isTop = true;
    private BootBean bootBean;
    /**
     * Ads returned by getAdvFromType for "18". They are collected in initView, placed into the
     * rows there, and placed again on each top refresh that returns a bean.
     */
    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();
    private List<AdvBean.Adbean> adbean;
    private AdvBean advbean;
    /**
     * Settings taken from the start-up data. Each non-null returnMaindata refreshes them, and
     * queryData sends them with every later page request.
     */
    private String poolStatus;
    private String blockId;
    private static final String BOOTBEAN = "BOOTBEAN";
    private static final String TOPICADBEAN = "TOPICADBEAN";
    private static final String ADVBEAN = "ADVBEAN";
    @Bind(R.id.rcl)
    RecyclerView rcl;

    @Bind(R.id.swipyrefreshlayout)
    MySwipeRefreshLayout swipyrefreshlayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.index_child_lay;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Beans supplied by onAttach take priority; the saved ones are read only when bootBean is
        // still null. initView dereferences bootBean, so one of the two paths must have set it.
        if (savedInstanceState != null && bootBean == null) {
            bootBean = (BootBean) savedInstanceState.getSerializable(BOOTBEAN);
            advbean = (AdvBean) savedInstanceState.getSerializable(ADVBEAN);

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        swipyrefreshlayout.setOnRefreshListener(this);
        home_channel = bootBean.getHome_channel();
        poolStatus = bootBean.getSetting_Bean().getPool_status();
        blockId = bootBean.getSetting_Bean().getIndex_block_id();
        poolStatus = bootBean.getSetting_Bean().getPool_status();
        blockId = bootBean.getSetting_Bean().getIndex_block_id();
        arrayData = bootBean.getContent_lists();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.indexchild_top_layout, null);
        initHeaderView();
        averBeanList.clear();
        if (advbean != null) {
            // Only ads returned for "18" are kept. averBeanList is cleared first so repeated
            // initView calls do not stack duplicates.
            averBeanList.addAll(BaseUtil.getAdvFromType(advbean, "18"));
        }
        if (!BaseUtil.isList(averBeanList)) {
            List<IndexAdvBean> indexAdvBeans = new ArrayList<>();
            for (int i = 0; i < averBeanList.size(); i++) {
                if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
                    // hangnums is a 1-based row number, so "3" becomes index 2. A non-numeric
                    // value makes parseInt throw NumberFormatException.
                    int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
                    IndexAdvBean indexAdvBean = new IndexAdvBean();
                    indexAdvBean.setIdnex(hangnum);
                    indexAdvBean.setAdbean(averBeanList.get(i));
                    indexAdvBeans.add(indexAdvBean);
                }
            }
            // The list is sorted with IndexAdvBean's own ordering before insertion, because each
            // add shifts every later row down by one.
            Collections.sort(indexAdvBeans);
            for (int i = 0; i < indexAdvBeans.size(); i++) {
                // An ad is inserted only if its index is at most the current size, which also
                // allows appending at the end. For 10 rows and hangnums "3" and "12", the first ad
                // goes in at 2. The second, index 11 against what are now 11 rows, is appended.
                if (indexAdvBeans.get(i).getIdnex() <= arrayData.size()) {
                    BootBean.ContentBean contentBean = new BootBean.ContentBean();
                    contentBean.setAdvean(indexAdvBeans.get(i).getAdbean());
                    contentBean.setAdtype("adv");
                    arrayData.add(indexAdvBeans.get(i).getIdnex(), contentBean);
                }
            }
        }
        indexchildAdapter = new IndexchildAdapter(mPresenter, mRxManager);
        indexchildAdapter.setPool_status(poolStatus);

        indexchildAdapter.addHeaderView(headerView);
        rcl.setHasFixedSize(true);
        rcl.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcl.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL_LIST));
        rcl.setAdapter(indexchildAdapter);
        // Load-more is attached to rcl, so reaching the end of the list calls onLoadMoreRequested.
        indexchildAdapter.setOnLoadMoreListener(this, rcl);
        indexchildAdapter.setNewData(arrayData);
        final Rect scrollBounds = new Rect();
        rcl.getHitRect(scrollBounds);
        rcl.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows carry a "video_" + layout position tag. When such a row scrolls out while
                // the current player is playing, every video is released.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    String tag = "video_" + rcl.getChildLayoutPosition(view);
                    JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                    if (view.getTag() != null && view.getTag().equals(tag) && videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    }

                }
            }
        });
        rcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // After one second the spinner is shown and page 1 is requested through the presenter,
        // whose answer arrives in returnMaindata. The null check covers a view already unbound by
        // the ViewBinder.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isTop = true;
                if (swipyrefreshlayout != null)
                    swipyrefreshlayout.setRefreshing(true);
                page = 1;
                mPresenter.lodeMaindataRequest("");
            }
        }, 1000);

    }

    /**
     * Both onAttach overloads cast the host to MainActivity, so attaching to any other activity
     * throws ClassCastException. This overload reads the data on every API level, while the
     * Activity overload reads it only below 23.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        advbean = ((MainActivity) context).getAdvInfo();
        bootBean = ((MainActivity) context).getBootstartInfo();
    }


    // 为了兼容23以下
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            advbean = ((MainActivity) activity).getAdvInfo();
            bootBean = ((MainActivity) activity).getBootstartInfo();
        }
    }

    /**
     * 初始化头布局.
     */
    private void initHeaderView() {
        banner = (Banner) headerView.findViewById(R.id.banner);
        banner.setSelectBackcolor(BaseUtil.getEndColor_int());
        banner.setUnselectBackcolor(Color.parseColor("#88888888"));
        // The banner fills the full width, and its height is getIndex_HH applied to the screen
        // width in pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.getIndex_HH(dm.widthPixels));
        banner.getViewPager().setLayoutParams(lp);
        // The banner takes images and titles from the ads returned for "9", and it is hidden when
        // there are none. adbean keeps that list for the click handler, which opens the clicked
        // position through SkipUtil.adsJump.
        if (BaseUtil.getAdvFromType(advbean, "9") != null && BaseUtil.getAdvFromType(advbean, "9").size() > 0) {
            List<String> imgs = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            adbean = BaseUtil.getAdvFromType(advbean, "9");
            for (int i = 0; i < adbean.size(); i++) {
                imgs.add(adbean.get(i).getImage());
                titles.add(adbean.get(i).getTitle());
            }
            banner.setImages(imgs).setBannerTitles(titles).setBannerStyle(0)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            banner.updateBannerStyle(5);
        } else
            banner.setVisibility(View.GONE);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int postion) {
                SkipUtil.adsJump(adbean.get(postion), getActivity(), false);

            }
        });

        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.banner_recyclerView);
        recyclerView.setHasFixedSize(true);
        // The channel grid depends on index_channel_type. "10" gives 5 columns with padding and
        // HomeChannelAdapter(true). Any other value, including null, gives 4 columns with a grey
        // grid divider.
        if (TextUtils.equals(bootBean.getSetting_Bean().getIndex_channel_type(), "10")) {
            recyclerView.setPadding((int) BaseUtil.AutoPX(28, getActivity()), 0, (int) BaseUtil.AutoPX(28, getActivity()), (int) BaseUtil.AutoPX(48, getActivity()));
            gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            homeChannelAdapter = new HomeChannelAdapter(true);

        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.GRID,
                    1, ContextCompat.getColor(getActivity(), R.color.gray_E6)));
            homeChannelAdapter = new HomeChannelAdapter();
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(homeChannelAdapter);
        homeChannelAdapter.setNewData(home_channel);

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors from the presenter only stop the spinner, and the rows already shown are kept.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void returnMaindata(BootBean bean) {
        swipyrefreshlayout.setRefreshing(false);
        // A null bean leaves arrayData, home_channel and the settings as they were. The spinner
        // still stops, and for page 1 the adapters are still given the old lists.
        if (bean != null) {
            arrayData.clear();
            home_channel.clear();
            // PAYSUCCESS is posted with the new bean only when saving it to the BOOTBEAN cache
            // succeeds.
            if (CacheServerResponse.saveObject(getActivity().getApplicationContext(), CacheConstants.BOOTBEAN, bean)) {
                LogUtils.logd("mosr", CacheConstants.BOOTBEAN + "缓存成功");
                mRxManager.post("PAYSUCCESS", bean);
            }

            poolStatus = bean.getSetting_Bean().getPool_status();
            blockId = bean.getSetting_Bean().getIndex_block_id();
            home_channel = bean.getHome_channel();
            arrayData = bean.getContent_lists();

        }
        if (!isTop)
            mRxManager.post("INDEX_VIEWPAGER_REFRESH", bean);
        // For page 1 both adapters take the new lists before the ads below are inserted into
        // arrayData.
        if (page == 1) {
            indexchildAdapter.setPool_status(poolStatus);
            total = 2;
            homeChannelAdapter.setNewData(home_channel);
            indexchildAdapter.setNewData(arrayData);
        }
        List<IndexAdvBean> indexAdvBeans = new ArrayList<>();
        // A null bean keeps the old list, which already holds its ads.
        if (isTop && bean != null) {
            for (int i = 0; i < averBeanList.size(); i++) {
                if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
                    int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
                    IndexAdvBean indexAdvBean = new IndexAdvBean();
                    indexAdvBean.setIdnex(hangnum);
                    indexAdvBean.setAdbean(averBeanList.get(i));
                    indexAdvBeans.add(indexAdvBean);
                }
            }
            Collections.sort(indexAdvBeans);
            for (int i = 0; i < indexAdvBeans.size(); i++) {
                if (indexAdvBeans.get(i).getIdnex() <= arrayData.size()) {
                    BootBean.ContentBean contentBean = new BootBean.ContentBean();
                    contentBean.setAdvean(indexAdvBeans.get(i).getAdbean());
                    // Ads placed by a page-1 response lose their involcount. returnTopicDtat then
                    // treats any count it receives as a change and stores it.
                    if (page == 1) {
                        AdvBean.Adbean adbean = contentBean.getAdvean();
                        adbean.setInvolcount(null);// 第一页时清空参与数
                        contentBean.setAdvean(adbean);
                    }
                    contentBean.setAdtype("adv");
                    arrayData.add(indexAdvBeans.get(i).getIdnex(), contentBean);
                }
            }
        }

    }

    /**
     * Stores a fetched count on the ad row at position and refreshes that one row. It does so only
     * if the row holds an ad, bean is non-null and the count differs; an equal count causes no
     * redraw.
     */
    @Override
    public void returnTopicDtat(TopicAdvBean bean, int position) {
        LogUtils.logd(String.valueOf(bean.getCount()));
        AdvBean.Adbean advean = arrayData.get(position).getAdvean();
        if (advean != null && bean != null && !TextUtils.equals(advean.getInvolcount(), bean.getCount())) {
            advean.setInvolcount(bean.getCount());
            indexchildAdapter.setData(position, arrayData.get(position));
        }
    }

    @Override
    public void scrolltoTop() {
        rcl.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull clears the load-more state, goes back to page 1 and asks the presenter again.
        // Pulls in other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            indexchildAdapter.loadMoreComplete();
            page = 1;
            mPresenter.lodeMaindataRequest("");
            isTop = true;
        }
    }

    /**
     * Fetches the next page, sending the current page, poolStatus and blockId as JSON. Rows from
     * the response are appended after the existing ones, ads included, and total is taken from
     * getTotal_page.
     */
    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("pool_status", poolStatus);
            map.put("index_block_id", blockId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(2).getHomeList(map.toString()).compose(RxHelper.<BootBean>handleResult())
                .subscribe(new RxSubscriber<BootBean>(getActivity(), false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(BootBean bean) {
                        indexchildAdapter.loadMoreComplete();
                        swipyrefreshlayout.setRefreshing(false);
                        total = bean.getTotal_page();
                        indexchildAdapter.addData(bean.getContent_lists());

                    }


                    @Override
                    protected void _onError(String message) {
                        // The failed page is asked for again on retry.
                        page--;
                        indexchildAdapter.loadMoreFail();
                    }
                }));
    }


    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The start-up and ad beans are saved under BOOTBEAN and ADVBEAN so onCreateView can
        // restore them when the fragment is recreated without them.
        super.onSaveInstanceState(outState);
        outState.putSerializable(BOOTBEAN, bootBean);
        outState.putSerializable(ADVBEAN, advbean);

    }


    @Override
    public void onLoadMoreRequested() {
        Log.i("dev_tag", "total:" + total);
        // With total 2 from a page-1 response, the first request loads page 2, and that response
        // sets total from the server. Once page reaches total, loading ends.
        if (page < total) {
            page++;
            queryData();
        } else {
            indexchildAdapter.loadMoreEnd();
        }
    }
}
