/*
 * Sends merchants either straight to the merchant backend or through a login form. initView first
 * checks the stored merchant session. If it has a sauth, the form is never set up and this
 * activity finishes after starting Merchantsback. Otherwise the submit button checks that both
 * fields are filled, and then login posts them as JSON. A successful response is stored as a new
 * SuserInfo holding only sauth and username, then Merchantsback starts with the full MerchantsInfo
 * under "ibean" and this screen closes.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.MerchantsInfo;
import com.dalvenex.forum.bean.SuserInfo;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入口：商家登录后进入商家后台；已登录（sauth 不为空）时直接进入。
 */
public class MerchantsEntranceActivity extends BaseActivity {
    private EditText edUser;
    private EditText edPwd;

    @Override
    public int getLayoutId() {
        return R.layout.five_entrance;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("商家登录");
        // 退出登录时存的是空的 SuserInfo，所以看 sauth
        SuserInfo suser = AppApplication.getsUserItem();
        if (suser != null && !StringUtils.isEmpty(suser.getSauth())) {
            startActivity(new Intent(this, Merchantsback.class));
            finish();
            // Returning here skips wiring the form, which is not needed once the activity is
            // finishing.
            return;
        }
        edUser = (EditText) findViewById(R.id.ed_user);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        Button submit = (Button) findViewById(R.id.bt_submit);
        WwyUtil.setButtonStyle1(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is checked before the password, so when both are empty only the
                // account error shows.
                if (StringUtils.isEmpty(edUser.getText().toString())) {
                    ToastUitl.showError("请输入商家账号！");
                } else if (StringUtils.isEmpty(edPwd.getText().toString())) {
                    ToastUitl.showError("请输入密码！");
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        JSONObject map = new JSONObject();
        try {
            map.put("username", edUser.getText().toString());
            map.put("password", edPwd.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(4).fiveLogin(map.toString())
                .compose(RxHelper.<MerchantsInfo>handleResult())
                .subscribe(new RxSubscriber<MerchantsInfo>(mContext, true) {
                    @Override
                    public void _onNext(MerchantsInfo minfo) {
                        // A fresh object replaces the stored one, so no other field from an
                        // earlier session carries over.
                        SuserInfo suser = new SuserInfo();
                        suser.setSauth(minfo.getSauth());
                        suser.setUsername(minfo.getUsername());
                        // Stored before the next screen starts, so a later visit to this entrance
                        // goes straight to the backend as long as sauth is not empty.
                        AppApplication.setsUserItem(suser);
                        Intent intent = new Intent(MerchantsEntranceActivity.this, Merchantsback.class);
                        intent.putExtra("ibean", minfo);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }
}
