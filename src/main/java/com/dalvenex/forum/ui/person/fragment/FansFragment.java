/*
 * Lists the users who follow the current person, using the same request and response type as
 * AttentionFragment but reading follow_me. initView sends the first request and sets up the list,
 * with row taps that open OtherInfoActivity. It also subscribes to an UNFOLLOW event that reloads
 * the whole list. returnAttentionData updates one row after a follow action by indexing into the
 * last loaded list.
 */
package com.dalvenex.forum.ui.person.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.person.activity.OtherInfoActivity;
import com.dalvenex.forum.ui.person.adapter.NearbyPersonAdapter;
import com.dalvenex.forum.ui.person.contract.PersonNearbyContract;
import com.dalvenex.forum.ui.person.model.PersonNearbyModel;
import com.dalvenex.forum.ui.person.presenter.PersonNearbyPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import rx.functions.Action1;

public class FansFragment extends BaseFragment<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.fans_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.dnvFans)
    DataNullView dnvFans;
    private NearbyPersonAdapter nearbyPersonAdapter;
    /**
     * Holds the last loaded follow_me list. returnAttentionData indexes into it, so a load must
     * finish before a follow result arrives.
     */
    private List<NearPersonListBean.NearPersonBean> list;
    private NearPersonListBean.NearPersonBean item;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_fans;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mPresenter.lodeAttentionPersonDataRequest(WwyUtil.setAttentionData(null));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        nearbyPersonAdapter = new NearbyPersonAdapter(getActivity(), list, mPresenter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(nearbyPersonAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearPersonListBean.NearPersonBean item = (NearPersonListBean.NearPersonBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), OtherInfoActivity.class).putExtra("uid", item.getUid()));
            }
        });
        // Each UNFOLLOW event on mRxManager repeats the initial request, so the fans list is
        // fetched again in full rather than edited in place.
        mRxManager.on("UNFOLLOW", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.lodeAttentionPersonDataRequest(WwyUtil.setAttentionData(null));
            }
        });
    }

    //加载更多刷新
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void returnPersonData(NearPersonListBean nearPersonListBean) {

    }

    @Override
    public void returnAttentionPersonData(NearPersonListBean nearPersonListBean) {
        list = nearPersonListBean.getFollow_me();
        // When BaseUtil.isList returns true, the empty-state view shows a no-fans message and the
        // adapter keeps its old rows. Otherwise that view is hidden and this list becomes the
        // adapter's data, so list positions and adapter rows line up.
        if (BaseUtil.isList(list)) {
            dnvFans.setVisibility(View.VISIBLE);
            dnvFans.setData("您还没有粉丝", "快去主动认识些有趣的朋友吧");
        } else {
            dnvFans.setVisibility(View.GONE);
            nearbyPersonAdapter.setNewData(list);
        }
    }

    @Override
    public void returnAttentionData(int positon) {
        // The position is an index into list, and it matches the adapter's rows because setNewData
        // was given this same list. For example, position 2 takes the third fan and sets its
        // isfollow to "1", and setData puts that bean back at row 2 so it redraws.
        NearPersonListBean.NearPersonBean nearPersonBean = list.get(positon);
        nearPersonBean.setIsfollow("1");
        nearbyPersonAdapter.setData(positon, nearPersonBean);
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Only the progress dialog is closed; msg is not displayed.
        stopProgressDialog();
    }

}
