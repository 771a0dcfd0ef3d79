/*
 * Shows the current user's threads as a paged vertical list, fetched through myCollection with the
 * thread type. Loading starts in onResume rather than initView, so every return to the screen
 * resets page to 1 and replaces the list. onLoadMoreRequested advances page while it is below
 * total. The response callbacks replace the list on page 1, append on later pages, and step page
 * back on failure, and all of these share the page and total fields.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.person.adapter.MyCollectAdapter;
import com.dalvenex.forum.ui.person.bean.MyCollectBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMyThreadActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @Override
    public int getLayoutId() {
        return R.layout.person_my_thread;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Package-visible so PersonMyThreadActy$$ViewBinder can assign it directly.
     */
    @Bind(R.id.recyleviewThread)
    RecyclerView recyleviewThread;
    private MyCollectAdapter myCollectAdapter;
    @Bind(R.id.dnvThread)
    DataNullView dnvThread;

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("我的帖子");
        myCollectAdapter = new MyCollectAdapter();
        myCollectAdapter.setOnLoadMoreListener(this, recyleviewThread);
        recyleviewThread.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewThread.setAdapter(myCollectAdapter);
    }

    /**
     * 1-based page last requested; total stays 0 until a response arrives, so an earlier load-more
     * request only ends loading.
     */
    private int page = 1;
    private int total;

    @Override
    public void onLoadMoreRequested() {
        // With total 4 and page 4 the footer shows no more data; with page 1, page 2 is fetched.
        if (page < total) {
            page++;
            queryData();
        } else {
            myCollectAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before fetching so the response takes the page-1 branch and replaces whatever
        // earlier pages were shown.
        page = 1;
        queryData();
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            // "thread" makes this endpoint return the user's threads.
            map.put("type", "thread");
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(2).myCollection(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<MyCollectBean>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(MyCollectBean mybean) {
                        myCollectAdapter.loadMoreComplete();
                        // total comes from the response's total string and is compared with page
                        // as a page bound.
                        total = Integer.parseInt(mybean.getTotal());
                        if (page == 1) {
                            myCollectAdapter.setNewData(mybean.getThreadlist());
                            // The empty placeholder shows when BaseUtil.isList is true for the
                            // first page's list and hides otherwise; later pages never change it.
                            if (BaseUtil.isList(mybean.getThreadlist())) {
                                dnvThread.setVisibility(View.VISIBLE);
                                dnvThread.setData("您还没有发帖", "");
                            } else {
                                dnvThread.setVisibility(View.GONE);
                            }
                        } else {
                            myCollectAdapter.addData(mybean.getThreadlist());
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // Undo the increment so the next load-more retries the failed page; page 1
                        // stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        myCollectAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
