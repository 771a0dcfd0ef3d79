/*
 * Lists the users the current person follows. initView sends the same follow-list request that
 * FansFragment sends, and returnAttentionPersonData takes the follow_friend part of the result.
 * That list either triggers an empty-state view or goes to the adapter. Tapping a row opens
 * OtherInfoActivity with that user's uid.
 */
package com.dalvenex.forum.ui.person.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.flyn.Eyes;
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

public class AttentionFragment extends BaseFragment<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.attention_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.dnvAttention)
    DataNullView dnvAttention;
    /**
     * The adapter is created in initView, and returnAttentionPersonData calls setNewData on it, so
     * it must exist before that result arrives.
     */
    private NearbyPersonAdapter nearbyPersonAdapter;
    /**
     * The list is still null when it is passed to the adapter in initView, and each loaded follow
     * list replaces it.
     */
    private List<NearPersonListBean.NearPersonBean> list;
    private NearPersonListBean.NearPersonBean item;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_attention;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        Eyes.setStatusTextBlack(getActivity());
        // The request body comes from WwyUtil.setAttentionData(null), and the result comes back
        // through returnAttentionPersonData.
        mPresenter.lodeAttentionPersonDataRequest(WwyUtil.setAttentionData(null));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        nearbyPersonAdapter = new NearbyPersonAdapter(getActivity(), list, mPresenter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(nearbyPersonAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter rather than the list field, so it matches what
                // the row displays.
                NearPersonListBean.NearPersonBean item = (NearPersonListBean.NearPersonBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), OtherInfoActivity.class).putExtra("uid", item.getUid()));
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
        // Only follow_friend is used here; FansFragment reads follow_me from the same response
        // type.
        list = nearPersonListBean.getFollow_friend();
        // When BaseUtil.isList returns true, the empty-state view shows a no-follows message and
        // the adapter keeps its old rows. Otherwise that view is hidden and the new list replaces
        // the adapter's data.
        if (BaseUtil.isList(list)) {
            dnvAttention.setVisibility(View.VISIBLE);
            dnvAttention.setData("您还没有关注别人", "快去主动认识些有趣的朋友吧");
        } else {
            dnvAttention.setVisibility(View.GONE);
            nearbyPersonAdapter.setNewData(list);
        }
    }

    @Override
    public void returnAttentionData(int positon) {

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
        // Only the progress dialog is closed; msg is not shown.
        stopProgressDialog();
    }
}
