/*
 * Lets a user link an existing account by nickname and password, using the same login presenter
 * and contract as the phone variant. onAttach copies the third-party profile map from the hosting
 * WxBindingActivity and logs it. The binding button combines both inputs with that profile into
 * one request and hands it to the presenter. The code-related callbacks are empty or return null
 * because this screen never asks for a verification code. After the login result arrives, the host
 * activity finishes.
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

import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;
import com.dalvenex.forum.ui.member.login.model.LoginModel;
import com.dalvenex.forum.ui.member.login.presenter.LoginPresenter;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.member.wxbinding.activity.WxBindingActivity;
import com.dalvenex.forum.utils.SerializableMap;
import com.dalvenex.forum.utils.WwyUtil;

import java.util.Map;

/**
 * 由昵称和密码绑定微信
 */
public class PswBindingFragment extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.View {

    @Bind(R.id.bt_binding)
    Button bt_binding;

    @Bind(R.id.ed_nickname)
    EditText ed_nickname;

    @Bind(R.id.ed_password)
    EditText ed_password;

    @Bind(R.id.tv_register)
    TextView tv_register;

    /**
     * Set in onAttach, which runs before the view exists, so the map is ready for every binding
     * click.
     */
    private SerializableMap map;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_psw_binding;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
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
    public void onAttach(Context context) {
        super.onAttach(context);
        map = ((WxBindingActivity) context).getMap();
        // map.toString() throws if getMap returned null, so the host must have its map before this
        // fragment attaches.
        LogUtils.logd(map.toString());
    }

    @Override
    public void setCountDown() {

    }

    @Override
    public String setLoginRequestData() {
        String nickName = ed_nickname.getText().toString();
        String password = ed_password.getText().toString();
        Map<String, String> platformInfo = map.getMap();
        String openid = platformInfo.get("openid");
        String unionid = platformInfo.get("unionid");
        String name = platformInfo.get("name");
        // Mode 1 with a null phone and code; the profile's openid, name and unionid fill the same
        // slots the phone variant uses.
        return WwyUtil.setBindData(nickName, password, 1,
                null, null, "1", openid, name, unionid);
    }

    @Override
    public String setCodeRequestData() {
        // onClick on this screen never requests a code, so null is returned.
        return null;
    }

    @OnClick({R.id.bt_binding,R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_binding:
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
                break;
            case R.id.tv_register:
                startActivity(new Intent(getActivity(), RegisterMainActivity.class));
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
