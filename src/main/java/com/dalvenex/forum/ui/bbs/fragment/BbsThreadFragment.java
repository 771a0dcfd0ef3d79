/*
 * Shows a paged list of forum threads for a single order value, loaded through the presenter.
 * initView first shows the cached reply, then requests page 1. Replies come back in
 * returnBbsCommunityView, which replaces the list on page 1, inserting ads at their set rows, and
 * appends the reply on later pages. Pulling down from the top resets to page 1, the adapter's
 * load-more callback moves to the next page up to total, and a failure steps the page back.
 * setOrder, setAverBeanList and setmScrollTabHolder must be called before initView, because the
 * adapter, the first request and the scroll listener read them there.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.ui.bbs.adapter.BbsThreadAdapter;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.bbs.contract.BbsThreadContract;
import com.dalvenex.forum.ui.bbs.model.BbsThreadModel;
import com.dalvenex.forum.ui.bbs.presenter.BbsThreadPresenter;
import com.dalvenex.forum.ui.bbs.util.ScrollTabHolder;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.widget.ScrollableHelper;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BbsThreadFragment extends BaseFragment<BbsThreadPresenter, BbsThreadModel> implements BbsThreadContract.View, ScrollableHelper.ScrollableContainer, SwipyRefreshLayout.OnRefreshListener, ScrollTabHolder, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipyrefreshlayout)
    SwipyRefreshLayout mSwipyRefreshLayout;

    /**
     * One-based page number that loadData requests next.
     */
    private int page = 1;
    private List<BbsIndexBean.SectionBean> arraySection = new ArrayList<>();
    private BbsThreadAdapter threadAdapter;
    private String order;


    /**
     * Page count from the last reply; it stays 0 until a reply arrives, so a load-more before then
     * ends the list.
     */
    private int total;

    private ScrollTabHolder mScrollTabHolder;
    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.bbs_thread_fragment;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; requests made through mPresenter depend
        // on it.
        mPresenter.setVM(this, mModel);
    }

    /**
     * viewPager内容
     **/
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The order is read once here, so calling setOrder after initView does not change the
        // adapter.
        threadAdapter = new BbsThreadAdapter(order);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(threadAdapter);
        threadAdapter.setOnLoadMoreListener(this, recyclerView);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // Passes each scroll state to the holder, which is the parent fragment that shows
                // or hides the post button.
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScrollStateChanged(recyclerView, scrollState);
            }
        });

        // Every tab reads and writes the same cache key, whatever its order, so the first rows
        // shown can come from another tab's last reply until the request returns.
        BbsIndexBean cachBean = (BbsIndexBean) CacheServerResponse.readObject(getActivity(), CacheConstants.BBSBEAN);
        if (cachBean != null) {
            threadAdapter.setNewData(cachBean.getList());
        }
        loadData();

        // Only the tab whose order is "dateline" reloads when a module finishes.
        if (TextUtils.equals(order, "dateline")) {
            mRxManager.on("FINISHMODULE", new Action1<Object>() {
                @Override
                public void call(Object o) {
                    mSwipyRefreshLayout.setRefreshing(true);
                    page = 1;
                    loadData();
                }
            });
        }

        // Every tab reloads page 1 when a thread is deleted.
        mRxManager.on("DELETETHREAD", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mSwipyRefreshLayout.setRefreshing(true);
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        mSwipyRefreshLayout.setRefreshing(false);
        // Marks load-more as failed so the adapter can offer a retry, which asks for the failed
        // page again.
        if (page > 1)
            page--;
        threadAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // total is treated as a page count. For example, with total 3, page 2 moves to page 3; at
        // page 3 the adapter is told the list has ended.
        if (page < total) {
            page++;
            loadData();
        } else {
            threadAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top resets to page 1; other directions do nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void returnBbsCommunityView(final BbsIndexBean bean) {
        // The spinner stops before the null check, so a null reply still ends the loading state;
        // a null reply keeps the load-more row's failed state for the retry.
        mSwipyRefreshLayout.setRefreshing(false);
        if (bean != null) {
            threadAdapter.loadMoreComplete();
            // getTotal must hold a decimal integer, or parseInt throws.
            total = Integer.parseInt(bean.getTotal());
            if (page == 1) {
                arraySection.clear();
                arraySection.addAll(bean.getList());

                // Ads are inserted only on page 1, at the one-based row given by hangnums. For
                // example, with 10 threads and hangnums "3", the ad goes to index 2 and the
                // threads below move down one row. A row up to one past the end is accepted, so an
                // ad can go last; later rows are dropped. Each insert grows the list, so a later
                // ad's row counts the ads already placed.
                for (int i = 0; i < averBeanList.size(); i++) {
                    if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
                        BbsIndexBean.SectionBean sectionBean = new BbsIndexBean.SectionBean();
                        int hangnum = (Integer.parseInt(averBeanList.get(i).getHangnums()) - 1);
                        if (hangnum <= arraySection.size()) {
                            sectionBean.setAdvean(averBeanList.get(i));
                            sectionBean.setAdtype("adv");
                            arraySection.add(hangnum, sectionBean);
                        }
                    }
                }
                threadAdapter.setNewData(arraySection);
            } else {
                threadAdapter.addData(bean.getList());
            }
            // The raw reply is saved without ads, for any page, so the cache can hold a later page
            // rather than page 1.
            CacheServerResponse.saveObject(getActivity(), CacheConstants.BBSBEAN, bean);
        }

    }

    /**
     * Sends the current page and order as a JSON string; the reply comes back through
     * returnBbsCommunityView or showErrorTip.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("order", order);
        mPresenter.RequestBbsCommunityPresenter(jsonObject.toString());
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setmScrollTabHolder(ScrollTabHolder mScrollTabHolder) {
        this.mScrollTabHolder = mScrollTabHolder;
    }

    /**
     * Left empty: this fragment passes scroll states on to its holder instead of handling them.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

    }

    public void setAverBeanList(List<AdvBean.Adbean> averBeanList) {
        this.averBeanList = averBeanList;
    }
}
