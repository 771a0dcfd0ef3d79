/*
 * Builds the rows of a list screen from two sources: the ad data the host MainActivity supplies on
 * attach, and a FindBean the presenter loads. initView sets up the list and refresh layout and
 * asks for the first load; the presenter answers through callBack, which runs operate only for an
 * error code of "0". operate rebuilds the rows in place, in the list the adapter shares, then
 * notifies the adapter. A pull to refresh asks for a new load unless rows are being rebuilt.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.FindBean;
import com.dalvenex.forum.bean.FindListBean;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.adapter.FindAdapter;
import com.dalvenex.forum.ui.main.contract.FindContract;
import com.dalvenex.forum.ui.main.model.FindModel;
import com.dalvenex.forum.ui.main.presenter.FindPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter, FindModel> implements FindContract.View, SwipyRefreshLayout.OnRefreshListener {


    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.rec_find)
    RecyclerView recFind;
    private FindAdapter mFindAdapter;

    private FindBean mFindBean;
    private AdvBean mAdvBean;//广告数据
    private List<AdvBean.Adbean> mAdvList; //广告集合（多个）
    private List<FindBean.ChannelEntity> mMocuzChannelList = new ArrayList<>();//梦游渠道集合
    private List<FindBean.FloorChannelEntity> mFloorChannelList;//楼层对象


    private List<FindListBean> mFindList;//集合对象
    private FindListBean mFindListBean;
    @Bind(R.id.swipyrefreshlayout)
    SwipyRefreshLayout swipyrefreshlayout;
    private boolean operate_state = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or the cast throws ClassCastException.
        mAdvBean = ((MainActivity) context).getAdvInfo();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload reads the ads, so on newer versions the Context overload
        // alone does it.
        if (Build.VERSION.SDK_INT < 23) {
            mAdvBean = ((MainActivity) activity).getAdvInfo();
        }
    }

    @Override
    protected void initView() {
        title.setTitle("发现");
        title.setUser();
        recFind.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recFind.setHasFixedSize(true);
        recFind.setLayoutManager(mLayoutManager);
        mFindList = new ArrayList<>();
        mFindAdapter = new FindAdapter(R.layout.item_find, mFindList);
        recFind.setAdapter(mFindAdapter);
        swipyrefreshlayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        swipyrefreshlayout.setOnRefreshListener(this);
        // The first load starts here; its answer arrives in callBack.
        mPresenter.loadFindData("");
    }

    //数据处理
    void operate() {
        // This stays false while rows are rebuilt, so onRefresh ignores pulls until they are
        // done.
        operate_state = false;
        // Clearing rather than replacing keeps the list the adapter was given, so
        // notifyDataSetChanged sees the new rows.
        mFindList.clear();

        //获取广告数据集合
        mAdvList = BaseUtil.getAdvFromType(mAdvBean, "27");
        if (mAdvList != null)//如果有广告
            mFindBean.setmAdvList(mAdvList);
        //获取梦游数据
        if (mFindBean.getChannel() != null)
            mMocuzChannelList = mFindBean.getChannel();

        // A null floor list keeps the one from the previous answer; operate needs mFindBean
        // non-null, which callBack checks.
        if (mFindBean.getFloor_channel() != null)
            mFloorChannelList = mFindBean.getFloor_channel();

        //数据适配
        int maxSize = Math.max(mFloorChannelList != null ? mFloorChannelList.size() : 0, mAdvList != null ? mAdvList.size() : 0);
        //梦游渠道数据放第一条
        if (mMocuzChannelList != null) {
            mFindListBean = new FindListBean();
            mFindListBean.setmMocuzChannel(mMocuzChannelList);//梦游集合数据
            mFindListBean.setmAdvBean(mAdvList != null && mAdvList.size() > 0 ? mAdvList.get(0) : null);//广告默认为全部广告数据的第一条
            mFindList.add(mFindListBean);
        }
        // The channel row is always added, since mMocuzChannelList starts empty and only takes
        // non-null lists; then one row follows per index below maxSize, so with 3 floors and 5 ads
        // the rows for indexes 3 and 4 carry a null floor.
        for (int i = 0; i < maxSize; i++) {
            mFindListBean = new FindListBean();
            //楼层对象
            mFindListBean.setmFloor_channel(mFloorChannelList != null && mFloorChannelList.size() - 1 >= i ? mFloorChannelList.get(i) : null);
            mFindList.add(mFindListBean);
        }
        // The answer is in, even one with no rows: pulls are let through again.
        operate_state = true;
        //刷新适配器
        mFindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The direction is ignored, and the spinner is stopped at once whether or not a load was
        // started.
        if (operate_state)
            mPresenter.loadFindData("");
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void callBack(FindBean bean) {
        mFindBean = bean;
        // Any other error code leaves the current rows in place.
        if (mFindBean != null && "0".equals(mFindBean.getErrcode()))
            operate();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {


    }

    @Override
    public void showErrorTip(String msg) {
        // Only the spinner is stopped on error; the rows stay as they were.
        swipyrefreshlayout.setRefreshing(false);

    }

}
