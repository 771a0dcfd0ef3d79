/*
 * Runs the first start: once the permission prompt is answered, it asks the presenter for the
 * launch ads and the boot data at the same time. Each answer comes back through returnMaindata or
 * returnBootdata, is kept in a field and is saved to the cache. goNext opens MainActivity only
 * when both fields are set, so the two requests may finish in either order. A null answer or an
 * error shows the retry text, and a retry asks again only for the half still missing.
 */
package com.dalvenex.forum.ui.main.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.main.contract.SplashContract;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.ui.main.presenter.SplashPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * The first run's welcome screen: asks for the permissions, loads the launch ads and the boot
 * data, keeps them in the cache and goes on to MainActivity with them.
 */
public class SplashActivity2 extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {
    private TextView tvStatus;
    private TextView tvRetry;
    /**
     * Non-null once the ad request has succeeded; load() then skips that request.
     */
    private AdvBean advbean;
    /**
     * Non-null once the boot request has succeeded; load() then skips that request.
     */
    private BootBean mBootBean;
    /**
     * Set by the goNext call that starts MainActivity, so a later answer cannot start it a second
     * time.
     */
    private boolean isStart;

    @Override
    public int getLayoutId() {
        // The flag is set here in the layout hook, so the splash window shows without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_splash2;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        hideTitle();
        setSwipeBackEnable(false);
        tvStatus = (TextView) findViewById(R.id.splash2_status);
        tvRetry = (TextView) findViewById(R.id.splash2_retry);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // The app goes on whatever the answer; a later start asks again.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        load();
                    }
                });
    }

    private void load() {
        tvRetry.setVisibility(View.GONE);
        tvStatus.setText("正在加载...");
        // Only the missing half is requested: if the ads loaded and the boot data failed, a retry
        // sends just the boot request.
        if (advbean == null) {
            mPresenter.lodeMaindataRequest("");
        }
        if (mBootBean == null) {
            mPresenter.loadbootdataRequest("");
        }
    }

    private void loadFailed() {
        tvStatus.setText("加载失败，请检查网络");
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnMaindata(AdvBean bean) {
        // A failure of either request shows the retry text, even while the other request is still
        // pending.
        if (bean == null) {
            loadFailed();
            return;
        }
        advbean = bean;
        CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.ADVBEAN, bean);
        goNext();
    }

    @Override
    public void returnBootdata(BootBean bootBean) {
        if (bootBean == null) {
            loadFailed();
            return;
        }
        mBootBean = bootBean;
        BootBean.SettingBean setting = bootBean.getSetting_Bean();
        // Colours are stored with a leading '#', so a start colour of ff6600 is saved as #ff6600;
        // when the setting or its colour is empty, the colours stored earlier stay as they were.
        if (setting != null && !TextUtils.isEmpty(setting.getColor())) {
            SharedPreferences.Editor sped = getSharedPreferences(BaseUtil.baseShared, MODE_PRIVATE).edit();
            sped.putString(BaseUtil.SHARED_START_COLOR, "#" + setting.getStartcolor());
            sped.putString(BaseUtil.SHARED_END_COLOR, "#" + setting.getEndcolor());
            sped.putString(BaseUtil.SHARED_SUB_COLOR, "#" + setting.getSubcolor());
            sped.commit();
        }
        CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.BOOTBEAN, bootBean);
        // Adds the boot data's count to the app's count and stores the sum, e.g. 3 already counted
        // plus 2 gives 5.
        AppApplication.setUnReadcount(AppApplication.countUnread() + bootBean.getUpdataUntread());
        goNext();
    }

    private void goNext() {
        // Both halves must be present; the second answer to arrive is the one that opens
        // MainActivity.
        if (advbean != null && mBootBean != null && !isStart) {
            isStart = true;
            MainActivity.startAction(this, mBootBean, advbean);
            finish();
        }
    }

    /**
     * The status text is set by load() and loadFailed(), so the loading hooks do nothing.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * An error reported through the view ends the same way as a null answer: failure text and the
     * retry button.
     */
    @Override
    public void showErrorTip(String msg) {
        loadFailed();
    }
}
