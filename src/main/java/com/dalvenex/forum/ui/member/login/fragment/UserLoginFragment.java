/*
 * Runs the username-and-password login screen. initView applies the cached boot settings to the
 * third-party icons and register button, and sends throttled login taps to the LoginPresenter.
 * Each request is built by setLoginRequestData, which also saves the typed user and password. If
 * the presenter reports the security-question message through showErrorTip, those saved
 * credentials go to SafetyVerifyActivity. A successful login arrives in returnLoginData, which
 * closes the host activity, and initPresenter must have linked the view and model first.
 */
package com.dalvenex.forum.ui.member.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.activity.SafetyVerifyActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;
import com.dalvenex.forum.ui.member.login.model.LoginModel;
import com.dalvenex.forum.ui.member.login.presenter.LoginPresenter;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.WwyUtil;
import com.bumptech.glide.request.FutureTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserLoginFragment extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.View {

    @Bind(R.id.bt_register)
    Button bt_register;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.ed_user)
    EditText ed_user;
    @Bind(R.id.ed_password)
    EditText ed_password;
    @Bind(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @Bind(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @Bind(R.id.layoutThird)
    RelativeLayout layoutThird;
    @Bind(R.id.viewMagin)
    View viewMagin;
    private Context context;
    private FutureTarget<File> future;
    /**
     * Holds the values from the last setLoginRequestData call, null before the first attempt, for
     * showErrorTip to pass on.
     */
    private String user;
    private String password;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_user_login;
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

        // The cached boot settings and their four flags are dereferenced without null checks, so
        // they must be present.
        BootBean bootstartInfo = (BootBean) CacheServerResponse.readObject(getActivity(), CacheConstants.BOOTBEAN);
        String register_username = bootstartInfo.getSetting_Bean().getRegister_username();
        String register_phone = bootstartInfo.getSetting_Bean().getRegister_phone();
        String login_qq = bootstartInfo.getSetting_Bean().getLogin_qq();
        String login_wechat = bootstartInfo.getSetting_Bean().getLogin_wechat();
        // Only "1" enables a provider. QQ "1" with WeChat "0" hides the WeChat icon and viewMagin,
        // and the reverse hides the QQ icon and viewMagin. Neither flag set hides the whole
        // layoutThird row, and both set leaves everything shown.
        if (login_qq.equals("1") && !login_wechat.equals("1")) {
            iv_wx_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && login_wechat.equals("1")) {
            iv_qq_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && !login_wechat.equals("1")) {
            layoutThird.setVisibility(View.GONE);
        }
        // The register button remains only if username or phone registration is "1".
        if (register_username.equals("1") || register_phone.equals("1")) {
        } else {
            bt_register.setVisibility(View.GONE);
        }

        //防止重复点击
        RxView.clicks(bt_login).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // Called only for the first tap in each one-second throttleFirst window, so
                    // taps at 0 s, 0.5 s and 1.1 s send two requests.
                    @Override
                    public void call(Void aVoid) {
                        mPresenter.lodeLoginDataRequest(setLoginRequestData());
                    }
                });
    }

    @OnClick(R.id.bt_register)
    public void register(){
        // With a request code other than -1, registration is started for a result under that code,
        // which is also passed as REQUEST_CODE. Otherwise registration is started plainly, and
        // ISSKIP carries the skip flag in both cases.
        if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1){
            int requst_code = ((LoginMainActivity) getActivity()).getRequst_code();
            Intent mIntent = new Intent(getActivity(), RegisterMainActivity.class);
            mIntent.putExtra("ISSKIP",getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip());
            mIntent.putExtra("REQUEST_CODE",requst_code);
            getActivity().startActivityForResult(mIntent,requst_code);
        }else{
            getActivity().startActivity(new Intent(getActivity(), RegisterMainActivity.class)
                    .putExtra("ISSKIP", (getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip())));
        }
    }

    @Override
    public void returnLoginData(UserItem bean) {
        // Follows the same exit rules as the phone form: the skip flag takes priority over the
        // request-code result, and finish runs either way.
        if (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()) {
            startActivitySingle(PersonIndexActivity.class);
        }else if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1){
            getActivity().setResult(1);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    /**
     * This form sends no verification code, so the countdown does nothing and setCodeRequestData
     * returns null.
     */
    @Override
    public void setCountDown() {

    }

    @Override
    public String setCodeRequestData() {
        return null;
    }

    @Override
    public String setLoginRequestData() {
        // Stored in fields rather than locals so that showErrorTip can reuse them.
        user = ed_user.getText().toString();
        password = ed_password.getText().toString();
        // Uses mode 1 with the user and password and a null phone and code.
        return WwyUtil.setLoginData(user, password, 1, null, null);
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
        // Only the exact security-question message opens SafetyVerifyActivity; any other message
        // just hides the progress dialog.
        if ("请选择安全提问以及填写正确的答案".equals(msg)) {
            // The request-code variant is used when the login activity expects a result, so the
            // verification screen can return it under the same code.
            if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1){
                SafetyVerifyActivity.startAction(getActivity(), user, password, null,getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip(),((LoginMainActivity) getActivity()).getRequst_code());
            }else{
                SafetyVerifyActivity.startAction(getActivity(), user, password, null,(getActivity() instanceof LoginMainActivity&&((LoginMainActivity) getActivity()).isSkip()));
            }
        }
        // Runs for every message, so the dialog is hidden after any error.
        hideProgressDialog();
    }

    @OnClick({R.id.iv_wx_login, R.id.iv_qq_login,  R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_wx_login:
                // The progress dialog is left showing until onStop. The WEIXIN value is posted on
                // mRxManager's THIRD_PARTY_LOGIN channel for a subscriber to start the login.
                BaseUtil.showProgress(getActivity(), "正在打开微信客户端...", true);
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                mRxManager.post("THIRD_PARTY_LOGIN", share_media);
                break;
            case R.id.iv_qq_login:

                // Opens the QQ web login in ThreadInfoActivity with request code 1111 from the
                // activity, so its result reaches the activity rather than this fragment.
                Intent intent = new Intent(getActivity(), ThreadInfoActivity.class);
                intent.putExtra("url", ApiConstants.qqWebClient);
                intent.putExtra("title", "QQ登录");
                getActivity().startActivityForResult(intent, 1111);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the WeChat progress dialog once the fragment stops, such as when another app
        // comes to the front.
        BaseUtil.dismissProgress();
    }
}
