/*
 * Shows a paged list of topics under a header that holds either the user's joined topics or a
 * login prompt. Each request goes through loadData, which builds a body from the current page
 * number and hands it to the presenter. Replies come back through returnWfxTopicDetail, which
 * replaces the list on page 1, appends later pages, or ends paging on an empty page. The shared
 * page counter is reset to 1 by a pull from the top and by login or logout events, raised by
 * load-more, and stepped back on error.
 */
package com.dalvenex.forum.ui.biu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.HottopicInfo;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.biu.adapter.TopicAdapter;
import com.dalvenex.forum.ui.biu.contract.BiuTopicContract;
import com.dalvenex.forum.ui.biu.model.BiuTopicModel;
import com.dalvenex.forum.ui.biu.presenter.BiuTopicPresenter;
import com.dalvenex.forum.ui.biu.view.TopicListHeaderView;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import rx.functions.Action1;

/**
 * 话题列表页面
 */

public class BiuTopicFragment extends BaseFragment<BiuTopicPresenter, BiuTopicModel> implements
        BiuTopicContract.View, SwipyRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipyrefreshlayout)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page that loadData will request; the value 1 also makes the next reply replace the list
     * instead of extending it.
     */
    int page = 1;
    private String biuMainData;
    private TopicAdapter topicAdapter;
    /**
     * Recommended topics from the latest reply; still unset when initView creates the adapter, so
     * the list is built before any data arrives.
     */
    private List<HottopicInfo> isrectopic;
    /**
     * Joined topics, taken only from page-1 replies; replies for later pages keep this value, and
     * the header is rebuilt from it each time.
     */
    private List<HottopicInfo> jointopic;
    private TopicListHeaderView topicListHeaderView;
    private LinearLayout ll_myTopic;
    private LinearLayout ll_title;
    private LinearLayout re_login;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biutopic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Header rows are looked up once here and then shown or hidden in returnWfxTopicDetail,
        // depending on login state and on whether any joined topics exist.
        topicListHeaderView = new TopicListHeaderView(getActivity());
        ll_myTopic = (LinearLayout) topicListHeaderView.findViewById(R.id.ll_myTopic);
        ll_title = (LinearLayout) topicListHeaderView.findViewById(R.id.ll_title);
        re_login = (LinearLayout) topicListHeaderView.findViewById(R.id.re_login);
        // The header is added before the adapter is attached, so it sits above the first topic
        // from the start.
        topicAdapter = new TopicAdapter(getActivity(), isrectopic, true, false);
        topicAdapter.addHeaderView(topicListHeaderView);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(topicAdapter);
        // Load-more is tied to this recycler view; reaching the end calls onLoadMoreRequested,
        // which advances the page.
        topicAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //登录成功的时候
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                loadData();
            }
        });
        //退出成功的时候
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                loadData();
            }
        });
        // Show the menu when scrolling stops, hide it while dragging or flinging.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    mRxManager.post("SHOW_MENU","");
                }else{
                    mRxManager.post("HIDE_MENU","");
                }
            }
        });
        // The first load uses page 1, so its reply fills the list and the joined topics.
        loadData();
    }

    /**
     * Encodes the current page with WwyUtil and passes the body to the presenter; the result
     * arrives in returnWfxTopicDetail or in showErrorTip.
     */
    private void loadData() {
        biuMainData = WwyUtil.setBiuMainData(page);
        mPresenter.lodeWfxTopicdataRequest(biuMainData);
    }

    @Override
    public void returnWfxTopicDetail(WfxTypelistBean bean) {
        // Both the pull and the load-more spinners are stopped before the reply is examined.
        mSwipyRefreshLayout.setRefreshing(false);
        topicAdapter.loadMoreComplete();
        isrectopic = bean.getIsrectopic();
        // Page 1 replaces the list even with an empty or null reply; on later pages an empty or
        // null list ends paging, and any other list is appended. For example, page 3 returning 10
        // topics appends them, while page 4 returning none calls loadMoreEnd.
        if (page == 1){
            topicAdapter.setNewData(isrectopic);
            jointopic = bean.getJointopic();
        }else if (isrectopic == null || isrectopic.isEmpty()) {
            topicAdapter.loadMoreEnd();
        }else {
            topicAdapter.addData(isrectopic);
        }
        // Logged in with joined topics, the title and joined rows show and the login row hides.
        // Logged in without joined topics, all three hide. Logged out, the title shows and the
        // header switches to its login state.
        if (BaseUtil.isLogin()) {
            if (jointopic != null && jointopic.size() > 0) {
                lodeTopicView(jointopic);
                ll_title.setVisibility(View.VISIBLE);
                ll_myTopic.setVisibility(View.VISIBLE);
                re_login.setVisibility(View.GONE);
            } else {
                ll_myTopic.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
                re_login.setVisibility(View.GONE);
            }
        } else if (!BaseUtil.isLogin()){
                ll_title.setVisibility(View.VISIBLE);
                topicListHeaderView.setloginG();
        }
    }

    /**
     * Search replies are not used on this screen, so the callback is empty.
     */
    @Override
    public void returnSearchTopicDetail(WfxTypelistBean bean) {

    }

    @Override
    public void showLoading(String title) {
        // The title argument is ignored; a plain progress dialog is shown.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
        // The pull-to-refresh spinner is stopped here too, so a finished request never leaves it
        // spinning.
        mSwipyRefreshLayout.setRefreshing(false);
    }

    /**
     * Besides stopping the spinners, the adapter is put in its failed load-more state and page
     * steps back, so that a retry asks for the failed page again.
     */
    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        mSwipyRefreshLayout.setRefreshing(false);
        if (page > 1) {
            page--;
        }
        topicAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads page 1; pulls from other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadData();
        }
    }

    /**
     * 添加我的话题方法
     *
     * @param joinTopic 话题集合
     */
    private void lodeTopicView(List<HottopicInfo> joinTopic) {
        // The rows are cleared first because this runs on every reply while logged in with joined
        // topics, and rebuilding without clearing would stack duplicate rows.
        ll_myTopic.removeAllViews();
        for (int i = 0; i < joinTopic.size(); i++) {
            // Each joined topic gets its own inflated row; with a null parent, the row takes the
            // container's default layout params when it is added.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.topic_item, null);
            TextView mytitle = ((TextView) view.findViewById(R.id.tv_title));
            TextView info = ((TextView) view.findViewById(R.id.tv_person));
            TextView photo = ((TextView) view.findViewById(R.id.tv_amount));
            ImageView img = (ImageView) view.findViewById(R.id.iv_cover);
            // The title is wrapped in hash marks, so "News" is shown as "#News#".
            mytitle.setText("#" + joinTopic.get(i).getTitle() + "#");
            info.setText(joinTopic.get(i).getInvolcount());
            info.setTextColor(BaseUtil.getEndColor_int());
            photo.setText(joinTopic.get(i).getPiccount());
            ImageLoaderUtils.displayRoundedCorners(getActivity(), img, joinTopic.get(i).getListimg());
            // This row's id and title are copied to final locals so the click listener opens this
            // topic rather than reading from the list later.
            final String tid = joinTopic.get(i).getId();
            final String key = joinTopic.get(i).getTitle();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicActivity.startAction(getActivity(), key, tid);

                }
            });
            ll_myTopic.addView(view);
        }


    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; an empty page ends paging (see returnWfxTopicDetail).
        page++;
        loadData();
    }
}
