/*
 * Runs the phone-and-verification-code login screen. initView hides the third-party login icons
 * and the register button according to the cached boot settings, and sends throttled login taps to
 * the LoginPresenter. onClick handles the code, register, WeChat and QQ taps. Request strings are
 * built from ed_phone and ed_code, and the presenter reports back through the LoginContract.View
 * methods, with returnLoginData closing the host activity. initPresenter links this view and the
 * model to the presenter, so it must run before any request is sent.
 */
package com.dalvenex.forum.ui.member.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;
import com.dalvenex.forum.ui.member.login.model.LoginModel;
import com.dalvenex.forum.ui.member.login.presenter.LoginPresenter;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MobileLoginFragment extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.View{


    @Bind(R.id.bt_register)
    Button bt_register;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @Bind(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @Bind(R.id.layoutThird)
    RelativeLayout layoutThird;
    @Bind(R.id.viewMagin)
    View viewMagin;
    private Context context;
    /**
     * Holds the last phone number read by setCodeRequestData; setLoginRequestData reads the text
     * field again instead of using this.
     */
    private String phone;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_mobile_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        context = getActivity();
        WwyUtil.setButtonStyle1(bt_login);
        WwyUtil.setButtonStyle2(bt_register);

        // The boot settings must already be cached, because the object, its Setting_Bean and the
        // four flags are dereferenced without null checks.
        BootBean bootstartInfo = (BootBean) CacheServerResponse.readObject(getActivity(), CacheConstants.BOOTBEAN);
        String register_username = bootstartInfo.getSetting_Bean().getRegister_username();
        String register_phone = bootstartInfo.getSetting_Bean().getRegister_phone();
        String login_qq = bootstartInfo.getSetting_Bean().getLogin_qq();
        String login_wechat = bootstartInfo.getSetting_Bean().getLogin_wechat();
        // Only the value "1" enables a provider. For example, login_qq "1" with login_wechat "0"
        // hides the WeChat icon and viewMagin. If neither flag is "1", the whole layoutThird row
        // is hidden, and if both are "1", everything stays visible.
        if (login_qq.equals("1") && !login_wechat.equals("1")) {
            iv_wx_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && login_wechat.equals("1")) {
            iv_qq_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && !login_wechat.equals("1")) {
            layoutThird.setVisibility(View.GONE);
        }
        // The register button stays only when username or phone registration is set to "1".
        if (register_username.equals("1") || register_phone.equals("1")) {
        } else {
            bt_register.setVisibility(View.GONE);
        }

        //防止重复点击
        RxView.clicks(bt_login).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // Runs only for the first tap in each one-second throttleFirst window; taps at
                    // 0 s, 0.4 s and 1.2 s send requests at 0 s and 1.2 s, each built from the
                    // current field text.
                    @Override
                    public void call(Void aVoid) {
                        mPresenter.lodeLoginDataRequest(setLoginRequestData());
                    }

                });
    }

    @Override
    public void returnLoginData(UserItem bean) {
        // The skip flag opens PersonIndexActivity first; otherwise a screen that opened the login
        // for a result gets 1. The login activity is finished in every case.
        if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()){
            startActivitySingle(PersonIndexActivity.class);
        }else if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1){
            getActivity().setResult(1);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    @Override
    public void setCountDown() {
        // Counts down 60000 ms in 1000 ms steps, which is sixty one-second ticks shown on
        // tv_getcode; each call creates and starts a new timer.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_getcode, 60000, 1000, getActivity());
        countDownTimerUtils.start();
    }

    @Override
    public String setCodeRequestData() {
        // Saves the phone number in the field and passes it to WwyUtil.setCodeData, tagged with
        // the "verify_login" purpose.
        phone = ed_phone.getText().toString();
        return WwyUtil.setCodeData(phone,"verify_login");
    }

    @Override
    public String setLoginRequestData() {
        String phone = ed_phone.getText().toString();
        String code = ed_code.getText().toString();
        // Uses mode 2 with a null username and password plus the phone and code; UserLoginFragment
        // does the reverse with mode 1.
        return WwyUtil.setLoginData(null, null, 2, phone, code);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @OnClick({R.id.tv_getcode, R.id.bt_register, R.id.iv_wx_login, R.id.iv_qq_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                mPresenter.lodeCodeDataRequest(setCodeRequestData());
                break;
            case R.id.bt_register:
                // When the login activity was opened for a result, registration is also started
                // for a result under the same code, passed as REQUEST_CODE as well, so the result
                // returns to the login activity. Otherwise registration is started plainly. ISSKIP
                // forwards the skip flag in both cases.
                if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1){
                    int requst_code = ((LoginMainActivity) getActivity()).getRequst_code();
                    Intent mIntent = new Intent(getActivity(), RegisterMainActivity.class);
                    mIntent.putExtra("ISSKIP",getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip());
                    mIntent.putExtra("REQUEST_CODE",requst_code);
                    getActivity().startActivityForResult(mIntent,requst_code);
                }else{
                    getActivity().startActivity(new Intent(getActivity(), RegisterMainActivity.class)
                            .putExtra("ISSKIP",getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip()));
                }
                break;
            case R.id.iv_wx_login:
                // The progress dialog is left showing here and onStop calls
                // BaseUtil.dismissProgress. The WEIXIN value is posted on mRxManager's
                // THIRD_PARTY_LOGIN channel for a subscriber to act on.
                BaseUtil.showProgress(getActivity(), "正在打开微信客户端...", true);
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                mRxManager.post("THIRD_PARTY_LOGIN", share_media);
                break;
            case R.id.iv_qq_login:

                // QQ login opens a web page in ThreadInfoActivity, started from the activity with
                // request code 1111. Its result therefore reaches the activity's onActivityResult,
                // not this fragment.
                Intent intent = new Intent(getActivity(), ThreadInfoActivity.class);
                intent.putExtra("url", ApiConstants.qqWebClient);
                intent.putExtra("title", "QQ登录");
                getActivity().startActivityForResult(intent, 1111);
                break;
            default:
                break;
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the WeChat progress dialog once the fragment is stopped, such as when another
        // app comes to the front.
        BaseUtil.dismissProgress();
    }
}
