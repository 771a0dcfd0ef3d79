/*
 * Shows a paged list of threads for the logged-in user. queryData posts the current page, plus the
 * auth token when logged in, and its subscriber either replaces the list for page 1 or appends
 * later pages, storing the total that ends paging. A top pull and the LOGIN and
 * NEED_VIEWPAGER_REFRESH events restart at page 1, and load-more moves on one page while page is
 * below that total. When nobody is logged in or no threads come back, the empty view is shown
 * instead.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.bbs.adapter.BbsThreadAdapter;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class FocusFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.pullFocus)
    SwipyRefreshLayout pullFocus;
    @Bind(R.id.recyleviewFocus)
    RecyclerView recyleviewFocus;
    @Bind(R.id.dnvFocus)
    DataNullView dnvFocus;
    /**
     * The 1-based page last asked for; it goes up before a load-more request and back down if that
     * request fails.
     */
    private int page = 1;
    /**
     * Limit taken from the last answer's total; load-more stops once page reaches it.
     */
    private int total;
    private BbsThreadAdapter threadAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.index_focus;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        recyleviewFocus.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        threadAdapter = new BbsThreadAdapter("dateline");
        recyleviewFocus.setHasFixedSize(true);
        recyleviewFocus.setAdapter(threadAdapter);
        pullFocus.setOnRefreshListener(this);
        threadAdapter.setOnLoadMoreListener(this, recyleviewFocus);
        pullFocus.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        // When logged out, no request is sent and the empty view shows the not-logged-in text;
        // tapping it calls BaseUtil.checkLogin.
        if (BaseUtil.isLogin()) {
            queryData();
        } else {
            dnvFocus.setVisibility(View.VISIBLE);
            dnvFocus.setData("您还没有登录", "");
        }

        dnvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseUtil.checkLogin(getActivity());
            }
        });


        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {

                // A login starts over at page 1; the empty view hides only once the answer holds
                // threads.
                callQueryData();
            }
        });
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Logging out only shows the empty view; rows already loaded stay in the adapter.
                dnvFocus.setVisibility(View.VISIBLE);
                dnvFocus.setData("您还没有登录", "");
            }
        });
        mRxManager.on("NEED_VIEWPAGER_REFRESH", new Action1<Object>() {
            @Override
            public void call(Object o) {
                callQueryData();
            }
        });
    }

    private void callQueryData() {
        page = 1;
        queryData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls from the bottom do nothing here; more pages come through onLoadMoreRequested.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            queryData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3, requests at pages 1 and 2 move on to pages 2 and 3, and at page 3
        // the adapter is told loading has ended.
        if (page < total) {
            page++;
            queryData();
        } else {
            threadAdapter.loadMoreEnd();
        }
    }

    private void queryData() {

        JSONObject map = new JSONObject();
        try {
            // The body is a JSON string holding page and, when logged in, auth; on JSONException
            // the request still goes out with what was put before the failure.
            map.put("page", page);
            if (BaseUtil.isLogin()) {
                map.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(2).indexFocus(map.toString()).compose(RxHelper.<BbsIndexBean>handleResult()).
                subscribe(new RxSubscriber<BbsIndexBean>(getActivity(), false) {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    protected void _onNext(BbsIndexBean bbsIndexBean) {
                        pullFocus.setRefreshing(false);
                        threadAdapter.loadMoreComplete();
                        // The empty view's state is settled before the null return, so a null
                        // answer still shows it.
                        if ((bbsIndexBean != null) && (!BaseUtil.isList(bbsIndexBean.getThreadlist()))) {
                            dnvFocus.setVisibility(View.GONE);
                        } else {
                            dnvFocus.setVisibility(View.VISIBLE);
                            dnvFocus.setData("您还没有关注任何版块", "");
                        }
                        if (bbsIndexBean == null) {
                            return;
                        }
                        // getTotal must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        total = Integer.parseInt(bbsIndexBean.getTotal());
                        // Page 1 replaces the adapter's data, so a refresh drops older pages;
                        // later pages are appended.
                        if (page == 1) {
                            threadAdapter.setNewData(bbsIndexBean.getThreadlist());
                        } else {
                            threadAdapter.addData(bbsIndexBean.getThreadlist());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed later page is asked for again on retry. The fields may already
                        // be nulled by unbind when an error arrives after the view is gone.
                        if (page > 1)
                            page--;
                        if (pullFocus != null)
                            pullFocus.setRefreshing(false);
                        if (threadAdapter != null)
                            threadAdapter.loadMoreFail();

                        // The empty view shows only when no rows are shown, so a failure does not
                        // cover the rows and their retry.
                        if (dnvFocus != null && threadAdapter.getData().isEmpty()) {
                            dnvFocus.setVisibility(View.VISIBLE);
                            dnvFocus.setData("您还没有关注任何版块", "");
                        }

                    }


                });

    }


}
