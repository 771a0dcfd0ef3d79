/*
 * Shows comments for the current user in a paged list with an empty-state view. initView sets up
 * the adapter and requests page 1. onLoadMoreRequested advances page while it is below total and
 * calls queryData again. queryData posts the page and the user's auth value, and _onNext reads the
 * page count and rows from bean.getData(). page and total are the state these steps share.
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
import com.dalvenex.forum.ui.person.adapter.MyCommentAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMyCommentActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewComment)
    RecyclerView recyleviewComment;
    @Bind(R.id.dnvComment)
    DataNullView dnvComment;

    private MyCommentAdapter myCommentAdapter;

    /**
     * 1-based page last requested; _onError steps it back when a later page fails.
     */
    private int page = 1;
    /**
     * Page count taken from getPages of the last reply; it is 0 until the first reply arrives, so
     * an early load-more ends the list.
     */
    private int total;


    @Override
    public int getLayoutId() {
        return R.layout.person_my_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        commonTitleBar.setMyCenterTitleStyle("评论");

        myCommentAdapter = new MyCommentAdapter();
        myCommentAdapter.setOnLoadMoreListener(this, recyleviewComment);
        recyleviewComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewComment.setAdapter(myCommentAdapter);

        queryData();
    }

    /**
     * Example: with total 2, one scroll loads page 2; the next finds 2 < 2 false and shows the end
     * footer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page < total) {
            page++;
            queryData();
        } else {
            myCommentAdapter.loadMoreEnd();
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
        Api.getDefault(2).getPersonMyComment(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<MyCommentBean>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(MyCommentBean bean) {
                        // Clears the loading footer before any rows are added.
                        myCommentAdapter.loadMoreComplete();
                        total = Integer.parseInt(bean.getData().getPages());
                        // Page 1 replaces the rows and sets the empty view, which is shown with
                        // its message when BaseUtil.isList returns true and hidden otherwise;
                        // later pages only append.
                        if (page == 1) {
                            myCommentAdapter.setNewData(bean.getData().getList());
                            if (BaseUtil.isList(bean.getData().getList())) {
                                dnvComment.setVisibility(View.VISIBLE);
                                dnvComment.setData("您还没有被评论", "");
                            } else {
                                dnvComment.setVisibility(View.GONE);
                            }

                        } else {
                            myCommentAdapter.addData(bean.getData().getList());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoing the increment makes the next load-more retry the failed page;
                        // page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        myCommentAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
