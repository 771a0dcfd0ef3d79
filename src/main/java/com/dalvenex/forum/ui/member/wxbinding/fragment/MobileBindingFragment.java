/*
 * Lets a user link an existing account by phone number and verification code, reusing the login
 * presenter and model. onAttach takes the third-party profile map from the hosting
 * WxBindingActivity. The get-code link sends a code request, and when the presenter calls
 * setCountDown a 60-second countdown starts on that link. The binding button joins the phone
 * number, the code and the profile fields into one request string for the presenter. When the
 * presenter delivers the login result, returnLoginData closes the host activity.
 */
package com.dalvenex.forum.ui.member.wxbinding.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;
import com.dalvenex.forum.ui.member.login.model.LoginModel;
import com.dalvenex.forum.ui.member.login.presenter.LoginPresenter;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.member.wxbinding.activity.WxBindingActivity;
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.SerializableMap;
import com.dalvenex.forum.utils.WwyUtil;

import java.util.Map;

/**
 * 由手机号和验证码绑定微信
 */
public class MobileBindingFragment extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.View {

    @Bind(R.id.bt_binding)
    Button bt_binding;

    @Bind(R.id.ed_phone)
    EditText ed_phone;

    @Bind(R.id.ed_code)
    EditText ed_code;

    @Bind(R.id.tv_getcode)
    TextView tv_getcode;

    @Bind(R.id.tv_register)
    TextView tv_register;

    /**
     * Holds the last phone number read from the input; both request builders overwrite it on each
     * call.
     */
    private String phone;
    private SerializableMap map;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_mob_binding;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a WxBindingActivity; any other host
        // throws ClassCastException here.
        map = ((WxBindingActivity) context).getMap();
    }

    @Override
    public void initView() {
        WwyUtil.setButtonStyle1(bt_binding);
    }


    @Override
    public void returnLoginData(UserItem bean) {
        getActivity().finish();
    }

    @Override
    public void setCountDown() {
        // A total of 60000 ms with 1000 ms ticks gives sixty one-second steps, shown on the
        // get-code link.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_getcode, 60000L, 1000L, getActivity());
        countDownTimerUtils.start();
    }

    @Override
    public String setLoginRequestData() {
        phone = ed_phone.getText().toString();
        String code = ed_code.getText().toString();
        // The keys openid, unionid and name are looked up as they stand; a missing key puts null
        // into the request instead of raising an error.
        Map<String, String> platformInfo = map.getMap();
        String openid = platformInfo.get("openid");
        String unionid = platformInfo.get("unionid");
        String name = platformInfo.get("name");
        // Passes mode 2 with a null nickname and password, while PswBindingFragment passes mode 1
        // with a null phone and code; both put the literal "1" in the same position.
        return WwyUtil.setBindData(null, null, 2,
                phone, code, "1", openid, name, unionid);
    }

    @Override
    public String setCodeRequestData() {
        phone = ed_phone.getText().toString();
        return WwyUtil.setCodeData(phone,"verify_login");
    }

    @OnClick({R.id.bt_binding,R.id.tv_register,R.id.tv_getcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_binding:
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
                break;
            case R.id.tv_register:
                startActivity(new Intent(getActivity(), RegisterMainActivity.class));
                break;
            case R.id.tv_getcode:
                mPresenter.lodeCodeDataRequest(setCodeRequestData());
                break;
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
