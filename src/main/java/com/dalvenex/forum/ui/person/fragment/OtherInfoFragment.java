/*
 * Shows another user's posts in one paged list, either Biu posts when num is 0 or threads for any
 * other num, with a small empty-state view above it. initView picks the adapter for num and
 * requests page 1. The presenter answers through returnBiuInfoView or returnThreadInfoView, which
 * store the page count in total. Scrolling to the end calls onLoadMoreRequested, which asks for
 * the next page until page reaches total, and showErrorTip steps page back on failure. setUid and
 * setNum must be called before initView, because the first request uses both.
 */
package com.dalvenex.forum.ui.person.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.person.adapter.OtherBiuAdapter;
import com.dalvenex.forum.ui.person.adapter.OtherThreadAdapter;
import com.dalvenex.forum.ui.person.bean.OtherBiuBean;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.dalvenex.forum.ui.person.contract.OtherInfoContract;
import com.dalvenex.forum.ui.person.model.OtherInfoModel;
import com.dalvenex.forum.ui.person.presenter.OtherInfoPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullSmall;
import com.dalvenex.forum.widget.ScrollableHelper;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class OtherInfoFragment
        extends BaseFragment<OtherInfoPresenter, OtherInfoModel>
        implements OtherInfoContract.View, ScrollableHelper.ScrollableContainer, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewOther)
    RecyclerView recyleviewOther;
    @Bind(R.id.dnvOther)
    DataNullSmall dnvOther;
    /**
     * Holds the host activity; initView casts getActivity() to this type, so a host that does not
     * implement CallBackUser fails there with ClassCastException.
     */
    private CallBackUser callBackUser;

    public interface CallBackUser {
        void setBean(OtherThreadBean bean);
    }

    /**
     * Zero selects the Biu list and adapter, and any other value selects threads; every request
     * and callback reads it, so it must not change after initView.
     */
    private int num;
    private String uid;
    private OtherThreadAdapter otherThreadAdapter;
    private OtherBiuAdapter otherBiuAdapter;
    /**
     * One-based page last requested; total is the page count from the latest response and stays 0
     * until one arrives.
     */
    private int page = 1;
    private int total;

    @Override
    protected int getLayoutResource() {
        return R.layout.other_info_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed page is asked for again when the load-more row is tapped.
        if (page > 1) {
            page--;
        }
        if (num == 0) {
            otherBiuAdapter.loadMoreFail();
        }else {
            otherThreadAdapter.loadMoreFail();
        }
    }

    @Override
    public View getScrollableView() {
        return recyleviewOther;
    }

    @Override
    protected void initView() {
        callBackUser = (CallBackUser) getActivity();
        otherBiuAdapter = new OtherBiuAdapter();
        otherThreadAdapter = new OtherThreadAdapter();
        otherBiuAdapter.setOnLoadMoreListener(this, recyleviewOther);
        otherThreadAdapter.setOnLoadMoreListener(this, recyleviewOther);
        recyleviewOther.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyleviewOther.setHasFixedSize(true);
        if (num == 0) {
            recyleviewOther.setAdapter(otherBiuAdapter);
        }else {
            recyleviewOther.setAdapter(otherThreadAdapter);
        }
        loadData(num, page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3, requests go out for pages 2 and 3, and at page 3 the adapter is
        // told that no more data exists.
        if (page < total) {
            page++;
            loadData(num, page);
        } else {
            if (num == 0) {
                otherBiuAdapter.loadMoreEnd();
            }else {
                otherThreadAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * The parameters shadow the fields; auth is added only when a user is signed in, and only the
     * thread request carries type.
     */
    private void loadData(int num ,int page) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", page);
        if (AppApplication.getUserItem() != null) {
            jsonObject.put("auth", AppApplication.getUserItem().getAuth());
        }
        if (num == 0) {
            mPresenter.RequestBiuInfoPresenter(jsonObject.toString());
        }else {
            jsonObject.put("type","thread");
            mPresenter.RequestThreadInfoPresenter(jsonObject.toString());
        }
    }

    @Override
    public void returnBiuInfoView(OtherBiuBean bean) {
        otherBiuAdapter.loadMoreComplete();
        // Integer.parseInt throws NumberFormatException if the page count string is null or not
        // numeric.
        total = Integer.parseInt(bean.getPosts_totalpage());
        // Page 1 replaces the list and decides whether the empty-state view shows; later pages
        // only append.
        if (page == 1) {
            otherBiuAdapter.setNewData(bean.getPosts());
            if(BaseUtil.isList(bean.getPosts())){
                dnvOther.setVisibility(View.VISIBLE);
                dnvOther.setData("TA还没有分享圈的帖子","");
            }else {
                dnvOther.setVisibility(View.GONE);
            }
        } else {
            otherBiuAdapter.addData(bean.getPosts());
        }
    }

    @Override
    public void returnThreadInfoView(OtherThreadBean bean) {
        otherThreadAdapter.loadMoreComplete();
        total = Integer.parseInt(bean.getPagecount());
        if (page == 1) {
            otherThreadAdapter.setNewData(bean.getThreadlist());
            // The host activity receives the bean only for the first page of threads.
            callBackUser.setBean(bean);
            if(BaseUtil.isList(bean.getThreadlist())){
                dnvOther.setVisibility(View.VISIBLE);
                dnvOther.setData("TA还没有社区的帖子","");
            }else {
                dnvOther.setVisibility(View.GONE);
            }
        } else {
            otherThreadAdapter.addData(bean.getThreadlist());
        }

    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
