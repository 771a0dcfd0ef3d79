/*
 * Shows a paged list of headlines with pull-to-refresh at the top and load-more at the bottom.
 * initView wires up the list, the adapter and both listeners, then loads page 1. onRefresh resets
 * page to 1, and onLoadMoreRequested advances it while it is below total; both then call
 * queryData. The subscriber in queryData replaces the list for page 1 or appends later pages,
 * records total and caches each first page. On failure it rolls page back, or for page 1 it shows
 * the cached list.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.bbs.bean.HeadLineBean;
import com.dalvenex.forum.ui.main.adapter.HeadLineAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlinesFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.pullHead)
    SwipyRefreshLayout pullHead;
    @Bind(R.id.recyleviewHead)
    RecyclerView recyleviewHead;
    private HeadLineAdapter headLineAdapter;
    private int page = 1;
    /**
     * Page count from the last successful response. It stays 0 until then, so a load-more before
     * the first success ends loading at once, because 1 < 0 is false.
     */
    private int total;


    @Override
    protected int getLayoutResource() {
        return R.layout.index_head;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        recyleviewHead.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        headLineAdapter = new HeadLineAdapter();
        recyleviewHead.setHasFixedSize(true);
        recyleviewHead.setAdapter(headLineAdapter);
        pullHead.setOnRefreshListener(this);
        headLineAdapter.setOnLoadMoreListener(this,recyleviewHead);
        pullHead.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        queryData();
    }


    /**
     * Only a pull from the top reloads. A pull from the bottom is ignored here, because paging is
     * driven by the adapter's load-more.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP){
            page = 1;
            queryData();
        }

    }


    @Override
    public void onLoadMoreRequested() {
        // With page 1 and total 3, the next two requests load pages 2 and 3. The request after
        // that finds 3 < 3 false and ends loading.
        if (page < total) {
            page++;
            queryData();
        }else {
            headLineAdapter.loadMoreEnd();///结束加载
        }
    }

    private void queryData() {
        // The request body is a JSON string holding the current page and a page size fixed at 20.
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("pagesize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(6).indexHead(map.toString()).compose(RxHelper.<HeadLineBean>handleResult()).subscribe(new RxSubscriber<HeadLineBean>(getActivity(), false) {
            @Override
           protected void _onNext(HeadLineBean bean) {
                pullHead.setRefreshing(false);
                headLineAdapter.loadMoreComplete();
                // total arrives as a string and is parsed to an int for the page < total check in
                // onLoadMoreRequested.
                total = Integer.parseInt(bean.getData().getTotal());
                if (page == 1)
                    headLineAdapter.setNewData(bean.getData().getList());
                else
                    headLineAdapter.addData(bean.getData().getList());
                // Each successful first page is cached so that a failed first page can still show
                // the last list.
                if (page == 1)
                    CacheServerResponse.saveObject(getActivity(), CacheConstants.HEADBEAN, bean);

            }


            @Override
            protected void _onError(String message) {
                pullHead.setRefreshing(false);
                headLineAdapter.loadMoreFail();
                // A failed later page is asked for again on retry, and the rows shown stay. A failed
                // first page shows the cached first page.
                HeadLineBean cachBean = (HeadLineBean) CacheServerResponse.readObject(getActivity(), CacheConstants.HEADBEAN);
                if (page > 1)
                    page--;
               else if(cachBean!= null)
                    headLineAdapter.setNewData(cachBean.getData().getList());
            }
        }));
    }


}
