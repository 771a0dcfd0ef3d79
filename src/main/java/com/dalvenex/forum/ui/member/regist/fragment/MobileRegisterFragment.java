/*
 * Phone registration page inside RegisterMainActivity. The submit button sends the form through
 * the presenter. On a successful registration the fragment logs in with the same phone, name and
 * code, either as a plain login or, when the host passed results, as a binding login. It then
 * stores the user and opens OrganizingDataActivity. The code button asks the presenter for a
 * verification code, and setCountDown starts a 60-second timer on tv_getcode.
 */
package com.dalvenex.forum.ui.member.regist.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 手机注册
 */

public class MobileRegisterFragment extends BaseFragment<RegisterPresenter,RegisterModel> implements RegisterContract.View {
    @Bind(R.id.bt_submit)Button bt_submit;
    @Bind(R.id.ed_nickname)EditText ed_nickname;
    @Bind(R.id.ed_phone)EditText ed_phone;
    @Bind(R.id.ed_code)EditText ed_code;
    @Bind(R.id.tv_getcode)TextView tv_getcode;
    @Bind(R.id.ysxy_txt)TextView ysxy_txt;
    @Bind(R.id.ed_password)EditText ed_password;
    /**
     * phone, user and code are set by getUserMessage from the boxes as they are when the
     * registration is sent. results comes from the host in onAttach.
     */
    private String phone,user,code,results;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_mobile_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        ed_password.setHint("请输入密码(选填)");
        WwyUtil.setButtonStyle1(bt_submit);
        // Only the first click in each second is kept, so a double tap sends one registration.
        RxView.clicks(bt_submit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Names longer than 16 characters are refused before any request is sent; 16
                // passes and 17 is stopped.
                if (ed_nickname.getText().length() > 16){
                    ToastUitl.showShort("您的用户名超过15个字符，请输入一个较短的用户名");
                    return;
                }
                // getUserMessage also stores phone, user and code in the fields, which
                // returnRegisterData reuses for the login.
                mPresenter.lodeRegisterDataRequest(getUserMessage());
            }
        });
    }

    @Override
    public void returnRegisterData(RegisterBean registerBean) {
        String bindingData;
        // A non-empty results from the host selects setQQBindingData with results attached; null
        // or empty falls back to setLoginData. Both use the user, phone and code saved when the
        // form was sent, and both pass no password.
        if (!TextUtils.isEmpty(results)){
            bindingData=WwyUtil.setQQBindingData(user,null,phone,code,results);
        }else {
            bindingData=WwyUtil.setLoginData(user,null,2,phone,code);
        }
        mRxManager.add(Api.getDefault(2).getLoginDetail(bindingData)
                .compose(RxHelper.<UserItem>handleResult())
                .subscribe(new RxSubscriber<UserItem>(getActivity(),false) {
                    @Override
                    public void onStart() {
                        showProgressDialog("登录中...");
                    }

                    @Override
                    protected void _onNext(UserItem userItem) {
                        AppApplication.setUserItemWithDB(userItem);
                        // The skip flag is true only when the host is a RegisterMainActivity whose
                        // isSkip returns true; otherwise false is passed.
                        OrganizingDataActivity.startAction(getActivity(), userItem, getActivity() instanceof RegisterMainActivity && ((RegisterMainActivity) getActivity()).isSkip());
                        getActivity().finish();
                        hideProgressDialog();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the dialog is hidden, and the user stays on the page
                        // with no message.
                        hideProgressDialog();
                    }
                }));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to RegisterMainActivity. results is
        // read here, before any submit click can reach returnRegisterData.
        results=((RegisterMainActivity)context).getResults();
    }
    @Override
    public String getUserMessage() {
        phone = ed_phone.getText().toString();
        user=ed_nickname.getText().toString();
        code=ed_code.getText().toString();
        // The password is read here but not kept, so the follow-up login sends none.
        return WwyUtil.setRegisterData(user,ed_password.getText().toString(),"m",phone,code);
    }
    @Override
    public void setCountDown() {
        // 60000 ms total in 1000 ms steps gives 60 ticks. A new timer is created on each
        // successful code request.
        CountDownTimerUtils downTimerUtils=new CountDownTimerUtils(tv_getcode,60000,1000,getActivity());
        downTimerUtils.start();
    }
    @Override
    public String setCodeRequestData() {
        // This also overwrites the phone field, which getUserMessage sets again when the form is
        // sent.
        phone = ed_phone.getText().toString();
        return WwyUtil.setCodeData(phone,"verifycode");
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
    @OnClick({R.id.tv_getcode,R.id.ysxy_txt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_getcode:
                mPresenter.lodeCodeDataRequest(setCodeRequestData());
                break;
            case R.id.ysxy_txt:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
        }
    }
}
