/*
 * Opens a wallet for a phone number the user types. A code is requested for that phone; on submit
 * the form is checked, a wallet token is obtained if none is stored, the code is verified and then
 * the open request is sent. onClick starts each step and the presenter answers through
 * returnToken, returnCheckcode and returnResult, so submit runs as a chain of callbacks rather
 * than one call. The wallet header stored in AppApplication decides whether submit starts at the
 * token step. A successful open stores the returned wallet and moves on to WalletActivity.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.content.Intent;
import android.graphics.Paint;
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
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.fivecard.activity.FiveAgreementActivity;
import com.dalvenex.forum.ui.wallet.bean.OpenWallbean;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.OpenWalletContract;
import com.dalvenex.forum.ui.wallet.model.OpenWalletModel;
import com.dalvenex.forum.ui.wallet.presenter.OpenWalletPersenter;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenWalletActivity extends BaseActivity<OpenWalletPersenter, OpenWalletModel> implements OpenWalletContract.View, View.OnClickListener {
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.pay_pwd)
    EditText payPwd;
    @Bind(R.id.bing)
    TextView bing;
    @Bind(R.id.agreement)
    TextView agreement;
    @Bind(R.id.ed_code)
    EditText ed_code;

    @Override
    public int getLayoutId() {
        return R.layout.open_wallet_lay;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("开通云钱包");
        WwyUtil.setButtonStyle1(bt_submit);
        // setFlags replaces the paint's whole flag set with the underline flag; it does not add
        // the flag to the existing ones.
        bing.setTextColor(BaseUtil.getEndColor_int());
        agreement.setTextColor(BaseUtil.getEndColor_int());
        bing.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void showLoading(String title) {
        // These show and hide a progress dialog, and showErrorTip hides it as well, so a failed
        // request does not leave the dialog up.
        showProgressDialog(title);

    }

    @Override
    public void stopLoading() {
        hideProgressDialog();

    }

    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
        if ("401".equals(msg)) {
            AppApplication.setWalletHead(null, 0);
            tokeTimeout();
        }
    }

    /**
     * Recovers from a 401 the same way as the reset screen: a new token is stored as the wallet
     * header and a code is requested again for the typed phone with busitype "0". An error from
     * the token call is dropped.
     */
    private void tokeTimeout() {
        Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        int time = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), time);
                        JSONObject map = new JSONObject();
                        try {
                            map.put("channelcode", BaseUtil.WalletCode);
                            map.put("phone", phoneNum.getText().toString());
                            map.put("busitype", "0");
                            map.put("sign", SignUtil.createSign(map));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVcodeRequest(map.toString());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void returnResult(WalletInfo bean) {
        // A null result is ignored and the user stays on this screen. Otherwise the wallet becomes
        // the app's current one before WalletActivity opens and this screen finishes.
        if (bean != null) {
            AppApplication.setWalletItem(bean);
            Intent intent = new Intent(this, WalletActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void returnToken(WallTokenbean bean) {
        // expires_in is divided by 60 with integer division before it is stored: "7200" gives 120
        // and "59" gives 0.
        int time = Integer.parseInt(bean.getExpires_in()) / 60;
        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), time);
        // Submits again with the stored header, so the code is checked before toOpen.
        onClick(bt_submit);
    }

    @Override
    public void returnVcode(String msg) {
        // Each code sent gets a new countdown over tvGetcode. Read as milliseconds, 60000 and 1000
        // are 60 seconds in 1-second ticks.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetcode,
                60000, 1000, this);
        countDownTimerUtils.start();
    }

    @Override
    public void returnCheckcode(Object object) {
        // This is the only caller of toOpen, so the wallet is opened only after the code check
        // succeeds.
        toOpen();
    }

    @OnClick({R.id.tv_getcode, R.id.bt_submit, R.id.bing, R.id.agreement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // An empty phone shows a toast. A number that fails IsTelephone sends nothing, and
                // this method shows no toast for it.
                if (StringUtils.isEmpty(phoneNum.getText().toString())) {
                    ToastUitl.showError("请输入您的手机号码！");
                } else {
                    if (BaseUtil.IsTelephone(phoneNum.getText().toString())) {
                        BaseUtil.doubleClick(tvGetcode);
                        JSONObject map = new JSONObject();
                        try {
                            map.put("channelcode", BaseUtil.WalletCode);
                            map.put("phone", phoneNum.getText().toString());
                            map.put("busitype", "0");
                            map.put("sign", SignUtil.createSign(map));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVcodeRequest(map.toString());
                    }
                }
                break;
            case R.id.agreement:
                Intent intent = new Intent(this, FiveAgreementActivity.class);
                // setClass replaces the component given to the constructor, so ThreadInfoActivity
                // is the screen that starts, with the title and the agreement url as extras.
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "云钱包协议");
                intent.putExtra("url", "https://wallet.example/wallet/agreement/mobile");
                startActivity(intent);
                break;
            case R.id.bt_submit:
                // With no stored header a token is fetched first and returnToken submits again;
                // with one the code is checked and returnCheckcode continues to toOpen.
                if (AppApplication.getWalletHead() == null) {
                    // The form is checked before the token call as well, so an incomplete form
                    // never triggers the token request. The token body carries only the SDK name
                    // and password.
                    if (checkInfo()) {
                        JSONObject map = new JSONObject();
                        try {
                            map.put("username", BaseUtil.getWalletSDKName());
                            map.put("password", BaseUtil.WalletSDKPwd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getTokenRequest(map.toString());
                    }
                } else {
                    if (checkInfo()) {
                        JSONObject map1 = new JSONObject();
                        try {
                            map1.put("channelcode", BaseUtil.WalletCode);
                            map1.put("phone", phoneNum.getText().toString());
                            map1.put("busitype", "0");
                            map1.put("code", ed_code.getText().toString());
                            // createSign receives the map holding the four fields above, before
                            // sign is added. On JSONException the trace is printed and the body
                            // still goes out with the fields already put.
                            map1.put("sign", SignUtil.createSign(map1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.checkVcodeRequest(map1.toString());
                    }
                }
                break;
            case R.id.bing:
                // Opens the binding screen and finishes this one.
                startActivity(new Intent(this, BindingActivity.class));
                finish();
                break;
        }
    }

    /**
     * Stops at the first failure: phone empty, phone rejected by IsTelephone (no toast here),
     * password empty, code empty. The password and code are tested only for presence, so a
     * one-digit password passes.
     */
    private boolean checkInfo() {
        if (StringUtils.isEmpty(phoneNum.getText().toString())) {
            ToastUitl.showError("请输入您的手机号码！");
            return false;
        } else if (!BaseUtil.IsTelephone(phoneNum.getText().toString())) {
            return false;
        } else if (StringUtils.isEmpty(payPwd.getText().toString())) {
            ToastUitl.showError("请输入支付密码！");
            return false;
        } else if (StringUtils.isEmpty(ed_code.getText().toString())) {
            ToastUitl.showError("请输入验证码！");
            return false;
        }
        return true;
    }

    /**
     * The bean is serialized once with Gson into a JSONObject so createSign sees its fields, then
     * serialized again after setSign so the sent JSON includes the sign. If the JSONObject cannot
     * be built, the trace is printed and the request still goes out with the bean's sign left as
     * it was.
     */
    private void toOpen() {
        OpenWallbean bean = new OpenWallbean();
        bean.setChannelcode(BaseUtil.WalletCode);
        bean.setPhone(phoneNum.getText().toString());
        bean.setPaypwd(payPwd.getText().toString());
        bean.setUsername(AppApplication.getUserItem().getUsername());
        Gson gson = new Gson();
        JSONObject map = null;
        try {
            map = new JSONObject(gson.toJson(bean));
            bean.setSign(SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.OpenWalletRequest(new Gson().toJson(bean));
    }
}
