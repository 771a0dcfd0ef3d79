/*
 * Shows the user's posts as a paged list that grows as the user scrolls. initView wires the
 * adapter, the scroll and publish listeners, and loads page 1. loadData requests the page held in
 * the page field and hands the result to returnData, which replaces the list on page 1 and appends
 * to it otherwise. onLoadMoreRequested and the error handler move page up and down, so page tracks
 * the last page asked for.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.person.adapter.MyShareCircleAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import rx.functions.Action1;

public class MySharingCircleActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.share_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.dnvCycle)
    DataNullView dnvCycle;
    @Bind(R.id.view_space_between)
    View view;

    private MyShareCircleAdapter myShareCircleAdapter;
    private List<WfxlistBean> posts;
    /**
     * 1-based page index. Load-more raises it, a failed page lowers it again, and a publish
     * starts again from page 1.
     */
    int page = 1;

    /**
     * Page count reported by the last response; onLoadMoreRequested stops asking once page reaches
     * it.
     */
    private int posts_totalpage;

    @Override
    public int getLayoutId() {
        return R.layout.act_sharing_circle;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("我的"+BaseUtil.BiuBottomText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // posts has not been assigned yet at this point; rows arrive later through setNewData and
        // addData in returnData.
        myShareCircleAdapter = new MyShareCircleAdapter(this, posts);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        myShareCircleAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(myShareCircleAdapter);
        myShareCircleAdapter.setOnItemChildClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The spacer view is shown only while the list cannot scroll further up, that is
                // while its first row is at the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Reloads from page 1, so the result replaces the list and shows the new post.
                page = 1;
                loadData();
            }
        });
        loadData();
    }


    private void loadData() {
        // The request body is built from the current page, so page must be set before each call.
        String myBiuData = WwyUtil.setMyBiuData(page);

        mRxManager.add(Api.getDefault(3).getMyBiuDetail(myBiuData)//
                .compose(RxHelper.<WfxMainBean>handleResult())//
                .subscribe(new RxSubscriber<WfxMainBean>(mContext, false) {

                    @Override
                    public void onStart() {
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(WfxMainBean bean) {

                        returnData(bean);
                        stopProgressDialog();
                        // Ends the adapter's loading state so it can ask for the next page.
                        myShareCircleAdapter.loadMoreComplete();

                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // page was incremented by onLoadMoreRequested; going back one lets a
                        // retry ask for the failed page again.
                        if (page > 1) {
                            page--;
                        }
                        myShareCircleAdapter.loadMoreFail();

                    }
                }));
    }

    private void returnData(WfxMainBean bean) {

        posts = bean.getPosts();
        posts_totalpage = bean.getPosts_totalpage();

        // Page 1 replaces the rows, so a reload after a publish drops the old list. Later pages
        // are appended after the rows already shown.
        if (page == 1) {
            myShareCircleAdapter.setNewData(posts);
            // When BaseUtil.isList(posts) holds, the empty-state view is shown with a message that
            // the user has not posted yet; otherwise it is hidden.
            if (BaseUtil.isList(posts)) {
                dnvCycle.setVisibility(View.VISIBLE);
                dnvCycle.setData("您还没有发"+BaseUtil.BiuBottomText,"");
            } else {
                dnvCycle.setVisibility(View.GONE);
            }
        } else {
            myShareCircleAdapter.addData(posts);
        }

    }


    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Tapping a post's card opens its detail screen with that post's message and id, read
            // from the adapter's own rows at the tapped position.
            case R.id.AutoCardView:

                BiuinfoActivity.startAction(this, ((WfxlistBean) adapter.getData().get(position)).
                                getMessage(),
                        ((WfxlistBean) adapter.getData().get(position)).
                                getId()
                );

                break;

        }
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // With 3 pages in total, for example: at page 2 this asks for page 3; at page 3 no request
        // is made and the adapter shows its end-of-list state.
        if (page < posts_totalpage) {
            page++;
            loadData();
        } else {
            myShareCircleAdapter.loadMoreEnd();
        }
    }


}
