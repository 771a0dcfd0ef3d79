/*
 * Registers a new account from a nickname and password, then logs straight in with the same
 * credentials. A tap on the submit button reads both fields through getUserMessage, which also
 * stores them, and hands the encoded request to the presenter, which calls returnRegisterData back
 * on success. That callback builds a login request from the stored user and password, plus the
 * results value read from the host in onAttach. On a logged-in user it registers the user with
 * NimUtil, saves the user, opens OrganizingDataActivity and finishes the host.
 */
package com.dalvenex.forum.ui.member.regist.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.RegisterBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.activity.AgreementActivity;
import com.dalvenex.forum.ui.member.activity.OrganizingDataActivity;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.member.regist.contract.RegisterContract;
import com.dalvenex.forum.ui.member.regist.model.RegisterModel;
import com.dalvenex.forum.ui.member.regist.presenter.RegisterPresenter;
import com.dalvenex.forum.ui.nim.NimBean;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserRegisterFragment extends BaseFragment<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.ed_nickname)
    EditText ed_nickname;
    @Bind(R.id.ed_password)
    EditText ed_password;
    @Bind(R.id.ysxy_txt)
    TextView ysxy_txt;
    /**
     * Set from the host RegisterMainActivity in onAttach; when non-empty, the follow-up login uses
     * setQQBindingData instead of setLoginData.
     */
    private String results;
    /**
     * Filled by getUserMessage on each submit and reused in returnRegisterData for the follow-up
     * login.
     */
    private String user;
    private String password;
    private String registerData;

    public UserRegisterFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_user_register;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        WwyUtil.setButtonStyle1(bt_submit);
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap sends a single registration request.
        RxView.clicks(bt_submit).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Counts characters in the nickname field: a 17-character name shows a toast and
                // sends nothing, while 16 or fewer go on to the request.
                if (ed_nickname.getText().length() > 16){
                    ToastUitl.showShort("您的用户名超过15个字符，请输入一个较短的用户名");
                }else {
                    mPresenter.lodeRegisterDataRequest(getUserMessage());
                }
            }
        });
    }

    @Override
    public String setCodeRequestData() {
        return null;
    }


    @Override
    public void returnRegisterData(RegisterBean registerBean) {
        String loginData;

        // TextUtils.isEmpty treats both null and "" as empty, so a host without a results value
        // falls through to setLoginData with the argument 1.
        if (!TextUtils.isEmpty(results)){
            loginData = WwyUtil.setQQBindingData(user, password, null, null, results);
        }else {
            loginData = WwyUtil.setLoginData(user, password, 1, null, null);
        }
        // Login goes to the same Api.getDefault(2) service as registration, handleResult yields a
        // UserItem, and the subscription is held by mRxManager.
        mRxManager.add(Api.getDefault(2)
                .getLoginDetail(loginData)
                .compose(RxHelper.<UserItem>handleResult()).subscribe(new RxSubscriber<UserItem>(getActivity(), false) {


                    @Override
                    public void onStart() {
                        showProgressDialog("登录中...");
                    }

                    @Override
                    protected void _onNext(final UserItem userItem) {
                        NimBean bean = new NimBean();
                        bean.setData(userItem.getUid(), user);
                        // NimUtil registration runs on its own callback and logs in with the same
                        // bean only on success; the steps below run right after the call, without
                        // waiting for its outcome.
                        NimUtil.register(bean, new NimUtil.ContactHttpCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                NimUtil.login(bean);
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                            }
                        });
                        AppApplication.setUserItemWithDB(userItem);
                        // The skip flag passed on is true only when the host is a
                        // RegisterMainActivity whose isSkip returns true.
                        OrganizingDataActivity.startAction(getActivity(), userItem, (getActivity() instanceof RegisterMainActivity) && ((RegisterMainActivity) getActivity()).isSkip());
                        // A result of 1 is set only when the host is a RegisterMainActivity with a
                        // request code other than -1, so a caller that asked for a result learns
                        // that registration and login completed.
                        if (getActivity() instanceof RegisterMainActivity && ((RegisterMainActivity) getActivity()).getRequestCode() != -1) {
                            getActivity().setResult(1);
                        }
                        getActivity().finish();
                        hideProgressDialog();
                    }

                    @Override
                    protected void _onError(String message) {
                        hideProgressDialog();
                    }


                }));
    }

    @Override
    public String getUserMessage() {
        // Stores the raw field values before encoding; returnRegisterData depends on them, so this
        // must run before the registration response arrives, as the submit handler ensures.
        user = ed_nickname.getText().toString();
        password = ed_password.getText().toString();
        registerData = WwyUtil.setRegisterData(user, password, "u", null, null);
        return registerData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host to be a RegisterMainActivity; any other host throws
        // ClassCastException here.
        results = ((RegisterMainActivity) context).getResults();
    }

    /**
     * Bound to the ysxy_txt view through the generated view binder, which calls this on each
     * debounced click.
     */
    @OnClick(R.id.ysxy_txt)
    public void ysxy_txt() {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        startActivity(intent);
    }


    @Override
    public void setCountDown() {

    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
    }
}
