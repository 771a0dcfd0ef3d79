/*
 * Shows the people who tipped a thread, loaded page by page for the thread id from the intent.
 * getRewardList sends the current page, page size and tid to the presenter, whose reply arrives in
 * getRewarListCallBack and failures in showErrorTip. Pull-to-refresh resets to page one, and
 * scrolling to the adapter's end calls onLoadMoreRequested for the next page; mCurrentPage,
 * mTotalPage and isLoadMore are shared between these calls to keep the page count right when a
 * request fails.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.RewardListResponse;
import com.dalvenex.forum.ui.bbs.adapter.RewardListAdapter;
import com.dalvenex.forum.ui.bbs.contract.RewardListContract;
import com.dalvenex.forum.ui.bbs.model.RewardListModel;
import com.dalvenex.forum.ui.bbs.presenter.RewardListPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

//打赏列表
public class RewardListActivity extends BaseActivity<RewardListPresenter,RewardListModel>  implements RewardListContract.View, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipyRefreshLayout)
    SwipyRefreshLayout mSwipyRefreshLayout;

    private RewardListAdapter mRewardListAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private List<RewardListResponse.ListEntity> mRewardList;
    private int mCurrentPage = 1;
    private int mPageSize = 10;
    /**
     * Total page count from the last good response; starting at 1 means load-more ends until a
     * first page reports more.
     */
    private int mTotalPage = 1;
    /**
     * True only while a load-more request is out, so the callbacks know to close the footer or
     * undo the page step.
     */
    private boolean isLoadMore = false;
    private String tid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        if (getIntent()!=null){
            tid = getIntent().getStringExtra("tid");
        }
        commonTitleBar.setTitle("打赏Ta的人");
        mSwipyRefreshLayout.setColorSchemeColors(BaseUtil.getStartColor_int(),BaseUtil.getEndColor_int());
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                mCurrentPage = 1;
                getRewardList();
            }
        });
        if (mRewardList == null){
            mRewardList = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRewardListAdapter = new RewardListAdapter(mRewardList);
        mRecyclerView.setAdapter(mRewardListAdapter);
        mRewardListAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // With no tid, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(tid))
            getRewardList();
    }

    void getRewardList(){
        JsonObject mJsonObject = new JsonObject();
        // For the first page the body is {"page":1,"pagesize":10,"tid":...}.
        mJsonObject.addProperty("page",mCurrentPage);
        mJsonObject.addProperty("pagesize",mPageSize);
        mJsonObject.addProperty("tid",tid);
        mPresenter.getRewarList(mJsonObject.toString());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        if (mSwipyRefreshLayout.isRefreshing()){
            mSwipyRefreshLayout.setRefreshing(false);
        }
        // Called for every error, including a failed pull-to-refresh. A failed load-more page
        // is asked for again on the footer's retry.
        if (isLoadMore){
            // Undoes the step made in onLoadMoreRequested: going from page 2 to 3 and failing
            // leaves mCurrentPage at 2, so the retry asks for page 3 again.
            mCurrentPage--;
            isLoadMore = false;
        }
        mRewardListAdapter.loadMoreFail();
    }

    @Override
    public void getRewarListCallBack(RewardListResponse mBean) {
        if (mSwipyRefreshLayout.isRefreshing()){
            mSwipyRefreshLayout.setRefreshing(false);
        }
        if (isLoadMore){
            mRewardListAdapter.loadMoreComplete();
            isLoadMore = false;
        }
        // A response with an error or an empty list changes nothing on screen, not even on
        // refresh.
        if (mBean.getErrcode() == 0 && mBean.getList()!=null && mBean.getList().size() > 0){
            try {
                // pages arrives as a string; anything unparsable counts as one page, which ends
                // load-more at the next request.
                mTotalPage = Integer.parseInt(mBean.getPages());
            } catch (NumberFormatException e) {
                mTotalPage = 1;
            }
            // only the first page replaces the list; later pages are appended
            if (mCurrentPage == 1) {
                mRewardList.clear();
            }
            mRewardList.addAll(mBean.getList());
            mRewardListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With mTotalPage 3: on page 2 this asks for page 3; on page 3 the footer shows the end.
        if (mTotalPage > mCurrentPage){
            mCurrentPage++;
            isLoadMore = true;
            getRewardList();
        }else{
            mRewardListAdapter.loadMoreEnd();
        }
    }
}
