/*
 * Shows the current user's favorited threads in a paged list with an empty-state view. initView
 * sets up the adapter and loads page 1. Each load-more scroll calls onLoadMoreRequested, which
 * advances page while it is below total and calls queryData again. queryData posts the page, a
 * "favorite" type and the user's auth value, and _onNext either replaces the rows for page 1 or
 * appends them. page and total are the state shared between these steps.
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

public class PersonMyCollectionActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyleviewCollection)
    RecyclerView recyleviewCollection;
    @Bind(R.id.dnvCollect)
    DataNullView dnvCollect;

    private MyCollectAdapter myCollectAdapter;
    /**
     * 1-based page last requested; _onError steps it back after a later page fails.
     */
    private int page = 1;
    /**
     * Page count from the last response; it stays 0 until the first reply, so a load-more before
     * that reply ends the list.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_my_collection;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        commonTitleBar.setMyCenterTitleStyle("我的收藏");

        myCollectAdapter = new MyCollectAdapter();
        myCollectAdapter.setOnLoadMoreListener(this, recyleviewCollection);
        recyleviewCollection.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewCollection.setAdapter(myCollectAdapter);

        queryData();
    }

    /**
     * Example: with total 3, scrolling fetches pages 2 and 3; at page 3 the check fails and the
     * footer shows the end.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page < total) {
            page++;
            queryData();
        } else {
            myCollectAdapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("type", "favorite");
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
                    protected void _onNext(MyCollectBean bean) {
                        // Clears the loading footer before any rows are added.
                        myCollectAdapter.loadMoreComplete();
                        total = Integer.parseInt(bean.getTotal());
                        // Page 1 replaces any rows and decides the empty view, which is shown with
                        // its message when BaseUtil.isList returns true and hidden otherwise.
                        if (page == 1) {
                            myCollectAdapter.setNewData(bean.getThreadlist());

                            if (BaseUtil.isList(bean.getThreadlist())) {
                                dnvCollect.setVisibility(View.VISIBLE);
                                dnvCollect.setData("您还没有收藏", "");
                            } else {
                                dnvCollect.setVisibility(View.GONE);
                            }
                        } else {
                            myCollectAdapter.addData(bean.getThreadlist());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoing the increment lets the next load-more retry the same page; page
                        // 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        myCollectAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
