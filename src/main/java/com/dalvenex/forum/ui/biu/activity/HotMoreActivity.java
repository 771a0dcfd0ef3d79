/*
 * Shows the popularity ranking as a two-column staggered grid of posts, loaded page by page from
 * hotMoreRequest. page and totalpage drive the paging: a pull from the top resets page to 1 and
 * replaces the data, load-more advances page while it is below totalpage, and each response
 * updates totalpage. Tapping an item opens BiuinfoActivity for that post's id.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.Biuhotlist;
import com.dalvenex.forum.ui.biu.adapter.HotmoreAdapter;
import com.dalvenex.forum.ui.biu.view.SpacesItemDecoration;
import com.dalvenex.forum.widget.MySwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class HotMoreActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipyrefreshlayout)
    MySwipeRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private HotmoreAdapter adapter;

    /**
     * page is 1-based and names the last page requested; totalpage starts at 1, so a load-more
     * before the first response ends at once.
     */
    private int page = 1;
    private int totalpage=1;

    @Override
    public int getLayoutId() {
        return R.layout.biu_hotmore_lay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("人气排行");
        adapter = new HotmoreAdapter(this);

        mSwipyRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(30);
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);
        mRecyclerView.setAdapter(adapter);
        // Ties load-more to this recycler view, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this , mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int mposition) {
                // The item's content is passed as the title and its id as the tid.
                BiuinfoActivity.startAction(HotMoreActivity.this, ((Biuhotlist.BiuhotBean) adapter.getData().get(mposition)).getContent(), ((Biuhotlist.BiuhotBean) adapter.getData().get(mposition)).getId());

            }
        });

        loadData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; pulls in other directions do nothing here.
        if(direction== SwipyRefreshLayoutDirection.TOP){
            page=1;
            loadData();
        }
    }

    private void loadData(){
        JSONObject map = new JSONObject();
        // The request body holds only the page number, for example {"page":2}.
        try {
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(3).hotMoreRequest(map.toString())
                .compose(RxHelper.<Biuhotlist>handleResult())
                .subscribe(new RxSubscriber<Biuhotlist>(mContext, false) {

                    @Override
                    protected void _onNext(Biuhotlist result) {
                        // The spinner and load-more state are reset first; page 1 replaces the
                        // list and later pages append, so with a pageCount of 3 pages 2 and 3 are
                        // appended.
                        mSwipyRefreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();

                        totalpage = result.getpageCount();

                        if(page==1){
                            adapter.setNewData(result.getHot_post());
                        }else{
                            adapter.addData(result.getHot_post());
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // Stops the spinner and marks the load-more as failed; page steps back so
                        // that a retry asks for the failed page again.
                        mSwipyRefreshLayout.setRefreshing(false);
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
                }));
    }


    @Override
    public void onLoadMoreRequested() {
        // Requests the next page while page is below totalpage; for example page 2 of 3 loads page
        // 3, and at page 3 of 3 loadMoreEnd is called instead.
        if (page < totalpage) {
            page++;
            loadData();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
