/*
 * Shows the current user's like records as a paged vertical list fetched from getPersonMyLike.
 * initView sets up the adapter and requests page 1. Scrolling to the list end calls
 * onLoadMoreRequested, which advances page and requests again until page reaches total. The page
 * and total fields are shared by that handler and the response callbacks, which replace the list
 * on page 1, append on later pages, and step page back when a request fails.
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
import com.dalvenex.forum.ui.bbs.bean.MyCommentBean;
import com.dalvenex.forum.ui.person.adapter.MyLikeAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMyLikeActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @Override
    public int getLayoutId() {
        return R.layout.person_my_like;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Package-visible so PersonMyLikeActy$$ViewBinder can assign it directly.
     */
    @Bind(R.id.recyleviewLike)
    RecyclerView recyleviewLike;
    private MyLikeAdapter myLikeAdapter;
    @Bind(R.id.dnvLike)
    DataNullView dnvLike;

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("点赞");
        myLikeAdapter = new MyLikeAdapter();
        myLikeAdapter.setOnLoadMoreListener(this, recyleviewLike);
        recyleviewLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewLike.setAdapter(myLikeAdapter);
        queryData();
    }

    /**
     * 1-based page last requested; total is the page count from the latest response and stays 0
     * until one arrives, so any earlier load-more request just ends loading.
     */
    private int page = 1;
    private int total;

    @Override
    public void onLoadMoreRequested() {
        // With total 3, page 2 becomes 3 and is fetched; at page 3 the footer is marked as having
        // no more data.
        if (page < total) {
            page++;
            queryData();
        } else {
            myLikeAdapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(2).getPersonMyLike(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<MyCommentBean>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(MyCommentBean mybean) {
                        myLikeAdapter.loadMoreComplete();
                        // Page count for the bound in onLoadMoreRequested, read from the
                        // response's pages string.
                        total = Integer.parseInt(mybean.getData().getPages());
                        if (page == 1) {
                            myLikeAdapter.setNewData(mybean.getData().getList());
                            // Only the first page decides the placeholder: it shows when
                            // BaseUtil.isList is true for that list and hides otherwise.
                            if (BaseUtil.isList(mybean.getData().getList())) {
                                dnvLike.setVisibility(View.VISIBLE);
                                dnvLike.setData("您还没有被点赞", "");
                            } else {
                                dnvLike.setVisibility(View.GONE);
                            }
                        } else {
                            myLikeAdapter.addData(mybean.getData().getList());
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // Undo the increment so the next load-more retries the same page: a failed
                        // page 3 leaves page at 2, and the next request raises it to 3 again.
                        if (page > 1) {
                            page--;
                        }
                        myLikeAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
