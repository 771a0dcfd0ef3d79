/*
 * Shows people near the device's current location in a list, with a bottom dialog that filters
 * them by gender. initView registers a location listener and starts the location client. The first
 * fix the listener handles stops the client, stores latitude and longitude, builds a query string
 * through WwyUtil and asks the presenter for data; the list shown is whatever returnPersonData
 * passes to the adapter. The stored coordinates and the last query string are shared state: the
 * filter dialog reuses the coordinates with a new gender code, and an UNFOLLOW event resends the
 * last query. Following a person comes back through returnAttentionData, which updates only that
 * row.
 */
package com.dalvenex.forum.ui.person.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.person.adapter.NearbyPersonAdapter;
import com.dalvenex.forum.ui.person.contract.PersonNearbyContract;
import com.dalvenex.forum.ui.person.model.PersonNearbyModel;
import com.dalvenex.forum.ui.person.presenter.PersonNearbyPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import rx.functions.Action1;

/**
 * 附近的人页面
 */

public class PeopleNearbyActivity extends BaseActivity<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @Bind(R.id.near_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Kept so onDestroy can unregister the same listener instance that initView registered.
     */
    private BDLocationListener mBDLocationListener;
    public LocationClient mLocationClient;
    /**
     * Coordinates from the latest fix, reused by every filter request made from the dialog; both
     * stay 0.0 until a fix arrives.
     */
    private double latitude, longitude;
    private NearbyPersonAdapter nearbyPersonAdapter;
    /**
     * Rows last delivered by returnPersonData and handed to the adapter; returnAttentionData looks
     * up rows in it by adapter position, so it has to be the same list the adapter holds.
     */
    private List<NearPersonListBean.NearPersonBean> list;
    private NearPersonListBean.NearPersonBean item;
    /**
     * Picker index of the chosen filter, 0 to 2 in the order of chooses; it starts at 0, the
     * picker listener writes it and the confirm button reads it.
     */
    private int position;
    /**
     * Last query string sent to the presenter, kept so an UNFOLLOW event can repeat the same
     * request with the same filter.
     */
    private String personData;
    /**
     * The confirm switch in ShowPop relies on this index order, so reordering the labels changes
     * which code each label sends.
     */
    public static final String[] chooses = new String[]{"女", "男", "全部"};

    @Override
    public int getLayoutId() {
        return R.layout.act_person_nearby;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //初始化定位模块
        mLocationClient = new LocationClient(this);
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        // The listener is registered before initLocation starts the client, so fixes from the
        // first scan reach it.
        initLocation();

        commonTitleBar.setMyCenterTitleStyle("附近的人");
        commonTitleBar.setRightText("筛选", this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // list is still null at this point; rows arrive later through setNewData in
        // returnPersonData.
        nearbyPersonAdapter = new NearbyPersonAdapter(this, list, mPresenter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(nearbyPersonAdapter);
        // Tapping a row opens OtherInfoActivity for that person, passing their uid under the "uid"
        // extra.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearPersonListBean.NearPersonBean item = (NearPersonListBean.NearPersonBean) adapter.getItem(position);
                startActivity(new Intent(mContext, OtherInfoActivity.class).putExtra("uid", item.getUid()));
            }
        });
        nearbyPersonAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // When mRxManager delivers an UNFOLLOW event, the current filter's query is sent again so
        // the follow states in the list refresh.
        mRxManager.on("UNFOLLOW", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.lodeNearPersonDataRequest(personData);
            }
        });


    }

    /**
     * Requests high-accuracy gcj02 coordinates with address info and a scan every 1000 ms. The
     * listener stops the client on its first fix, so one fix drives one request. The progress
     * dialog started here stays up until stopLoading or showErrorTip closes it.
     */
    private void initLocation() {
        startProgressDialog();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * No further pages are fetched: every load-more request immediately marks the end of data.
     */
    @Override
    public void onLoadMoreRequested() {
        nearbyPersonAdapter.loadMoreEnd();
    }


    /**
     * Handles the title bar's right-hand text set in initView by opening the gender filter picker.
     */
    @Override
    public void onClick(View v) {
        ShowPop(chooses, "请选择");
    }

    /**
     * Replaces the adapter's rows with the new result and keeps the same list in the field for
     * returnAttentionData.
     */
    @Override
    public void returnPersonData(NearPersonListBean bean) {
        list = bean.getList();

        nearbyPersonAdapter.setNewData(list);

    }

    /**
     * Marks the person at position as followed by setting isfollow to "1", then hands the same
     * bean back to the adapter at that position so only that row redraws.
     */
    @Override
    public void returnAttentionData(int position) {
        NearPersonListBean.NearPersonBean nearPersonBean = list.get(position);
        nearPersonBean.setIsfollow("1");
        nearbyPersonAdapter.setData(position, nearPersonBean);
    }

    @Override
    public void returnAttentionPersonData(NearPersonListBean bean) {


    }

    /**
     * 显示加载提示
     *
     * @param title
     */
    @Override
    public void showLoading(String title) {
        startProgressDialog();

    }

    /**
     * 取消加载提示
     */
    @Override
    public void stopLoading() {
        stopProgressDialog();

    }

    /**
     * 显示错误反馈
     *
     * @param msg
     */
    @Override
    public void showErrorTip(String msg) {
        // Closes the progress dialog so a failed request does not leave it showing; msg itself is
        // not displayed.
        stopProgressDialog();


    }

    //实现BDLocationListener接口（定位回调）
    private class MyBDLocationListener implements BDLocationListener {
        /**
         * Called with each fix and ignores a null location. The coordinates are stored whatever
         * getLocType reports, and that code is only logged. The isStarted check lets only the
         * first fix after start stop the client and load the unfiltered list with code "3". A
         * callback that arrives after stop finds the client stopped and requests nothing.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                int errorCode = location.getLocType();
                LogUtils.logd(errorCode + "");
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                    personData = WwyUtil.setNerabyPersonData(latitude, longitude, "3");
                    mPresenter.lodeNearPersonDataRequest(personData);

                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client, which may still wait for its first fix, and detaches this activity's
        // listener so the client no longer calls back into a destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
    }


    /**
     * Builds a bottom-anchored dialog that holds a title, a NumberPicker over list, and cancel and
     * confirm buttons. Turning the picker only updates position, and nothing is requested until
     * confirm. Confirm maps position to a gender code, reloads with the stored coordinates and
     * dismisses the dialog. Cancel and touches outside the dialog only dismiss it.
     */
    private void ShowPop(String[] list, String title) {
        final Dialog mDialog = new Dialog(mContext, R.style.pop_style);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_pop2, null);
        // The content width is the display width in pixels, so the content spans the screen; the
        // height wraps the inflated layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = mDialog.getWindow().getAttributes();
        // Pins the dialog window to the bottom-left corner.
        localLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mDialog.onWindowAttributesChanged(localLayoutParams);
        mDialog.addContentView(mView, params);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Cancel gets an outlined rounded background with a 10 px radius and a 1 px font_1 stroke;
        // confirm below gets a filled one in BaseUtil's end color.
        GradientDrawable mCancelDrawable = new GradientDrawable();
        mCancelDrawable.setCornerRadius(10);
        mCancelDrawable.setStroke(1, mContext.getResources().getColor(R.color.font_1));
        mView.findViewById(R.id.cancel).setBackgroundDrawable(mCancelDrawable);
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        GradientDrawable mOKDrawable = new GradientDrawable();
        mOKDrawable.setCornerRadius(10);
        mOKDrawable.setColor(BaseUtil.getEndColor_int());
        mView.findViewById(R.id.sure).setBackgroundDrawable(mOKDrawable);
        mView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position 0 (女) sends code "2", 1 (男) sends "1" and 2 (全部) sends "3". Each choice
                // also becomes personData, so a later UNFOLLOW refresh keeps the filter.
                switch (position) {
                    case 0://女
                        personData = WwyUtil.setNerabyPersonData(latitude, longitude, "2");
                        mPresenter.lodeNearPersonDataRequest(personData);
                        break;
                    case 1://男
                        personData = WwyUtil.setNerabyPersonData(latitude, longitude, "1");
                        mPresenter.lodeNearPersonDataRequest(personData);
                        break;
                    case 2://全部
                        personData = WwyUtil.setNerabyPersonData(latitude, longitude, "3");
                        mPresenter.lodeNearPersonDataRequest(personData);
                        break;
                }
                mDialog.dismiss();
            }
        });

        TextView titleText = (TextView) mView.findViewById(R.id.poptitle);
        titleText.setText(title);
        NumberPicker np = (NumberPicker) mView.findViewById(R.id.np);
        np.setDisplayedValues(list);
        np.setMinValue(0);
        // With the three choices the range is 0 to 2, which matches the switch cases on confirm.
        np.setMaxValue(list.length - 1);
        // Shows the filter chosen last, the one that confirming applies.
        np.setValue(position);
        // position is updated while the wheel turns, before confirm, so a cancelled dialog still
        // leaves the new index in position.
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVlue, int newVlue) {
                position = newVlue;
            }
        });
    }
}
