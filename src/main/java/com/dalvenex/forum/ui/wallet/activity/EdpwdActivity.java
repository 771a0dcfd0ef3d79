/*
 * Resets the wallet payment password in two server steps: a verification code is sent to the
 * wallet's phone, then the code is checked, and only after the presenter reports it valid is the
 * new password posted. Clicks arrive in onClick. Code requests and checks go through the
 * presenter, which answers through returnVcode and returnCheckcode, while the final change is
 * posted straight through Api in submit. A 401 error clears the stored wallet header, fetches a
 * new token and requests a code again.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.content.DialogInterface;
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
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.OpenWalletContract;
import com.dalvenex.forum.ui.wallet.model.OpenWalletModel;
import com.dalvenex.forum.ui.wallet.presenter.OpenWalletPersenter;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EdpwdActivity extends BaseActivity<OpenWalletPersenter, OpenWalletModel> implements OpenWalletContract.View, View.OnClickListener {
    @Bind(R.id.bt_submit)
    Button bt_submit;
    /**
     * Shows the wallet phone and is not edited; the phone in every request comes from
     * AppApplication, not from this view.
     */
    @Bind(R.id.phone_num)
    TextView phoneNum;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.ed_pwd)
    EditText edPwd;
    /**
     * The repeat entry is used only by checkInfo to match edPwd and is never sent.
     */
    @Bind(R.id.ed_spwd)
    EditText edSpwd;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Override
    public int getLayoutId() {
        return R.layout.wallet_ed_pwd;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("重置支付密码");
        WwyUtil.setButtonStyle1(bt_submit);
        phoneNum.setText("钱包手机："+ AppApplication.getWalletItem().getPhone());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The error arrives as the string "401". Any other error is ignored here, and the loading
        // callbacks above do nothing, so there is no dialog to hide.
        if("401".equals(msg)){
            AppApplication.setWalletHead(null,0);
            tokeTimeout();
        }
    }

    @Override
    public void returnResult(WalletInfo bean) {

    }

    @Override
    public void returnToken(WallTokenbean bean) {

    }

    @Override
    public void returnVcode(String msg) {
        // Each code sent makes a new CountDownTimerUtils over tvGetcode. Read as milliseconds,
        // 60000 and 1000 are 60 seconds in 1-second steps.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetcode,
                60000, 1000,this);
        countDownTimerUtils.start();
    }
    /**
     * Fetches a new wallet token with the SDK credentials, stores it as the wallet header, and
     * then sends a code request with busitype "3", whichever request had failed with 401. An error
     * from the token call is dropped.
     */
    private void tokeTimeout(){
        Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(),BaseUtil.WalletSDKPwd,"password","wallet","secret")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext,false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        // A non-numeric expires_in throws NumberFormatException. The header joins
                        // type and token with a space: "bearer" and "abc" give "bearer abc".
                        int time = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type()+" "+bean.getAccess_token(),time);
                        JSONObject map = new JSONObject();
                        try {
                            map.put("channelcode", BaseUtil.WalletCode);
                            map.put("phone", AppApplication.getWalletItem().getPhone());
                            map.put("busitype", "3");
                            // createSign is passed the map holding the three fields above, before
                            // sign itself is added. On JSONException the trace is printed and the
                            // body is still sent.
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
    public void returnCheckcode(Object object) {
        // submit is reached only from here, after checkVcodeRequest succeeds, so the password
        // change never goes out before the code check passes.
        submit();
    }
    @OnClick({R.id.tv_getcode, R.id.bt_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                BaseUtil.doubleClick(tvGetcode);
                JSONObject map = new JSONObject();
                try {
                    map.put("channelcode", BaseUtil.WalletCode);
                    map.put("phone", AppApplication.getWalletItem().getPhone());
                    map.put("busitype", "3");
                    map.put("sign", SignUtil.createSign(map));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.getVcodeRequest(map.toString());
                break;
            case R.id.bt_submit:

                if( checkInfo()) {
                    JSONObject map1 = new JSONObject();
                    try {
                        map1.put("channelcode", BaseUtil.WalletCode);
                        map1.put("phone", AppApplication.getWalletItem().getPhone());
                        map1.put("busitype", "3");
                        // The typed code goes only into this check; submit sends the password
                        // without it.
                        map1.put("code", ed_code.getText().toString());
                        map1.put("sign", SignUtil.createSign(map1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.checkVcodeRequest(map1.toString());
                }
                break;
        }
    }
    /**
     * Posts the new password with the channel code, the wallet phone and the forum username,
     * signed like the other bodies. It reads edPwd at this point, so the value sent is what the
     * field holds when the check returns.
     */
    private void submit(){
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", AppApplication.getWalletItem().getPhone());
            map.put("username", AppApplication.getUserItem().getUsername());
            map.put("paypwd", edPwd.getText().toString());
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getWallDefault(7)
                .modifyPaypwd(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<Object>(mContext,false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(Object object) {
                        // On success the wallet header is cleared, so the next wallet call has to
                        // fetch a new token. The dialog's button dismisses it and closes this
                        // screen. Errors are ignored.
                        AppApplication.setWalletHead(null,0);
                        ShowAleryDialog("提示", "修改支付密码成功", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
    /**
     * Checks in order and stops at the first failure with its toast: password present, repeat
     * present, both equal, code present. For example "1234" and "1243" fail at the equality step,
     * before the code is looked at.
     */
    private boolean checkInfo() {
        if (StringUtils.isEmpty(edPwd.getText().toString())) {
            ToastUitl.showError("请输入支付密码！");
            return false;
        }else  if (StringUtils.isEmpty(edSpwd.getText().toString())) {
            ToastUitl.showError("请再次输入支付密码！");
            return false;
        }else if(!edSpwd.getText().toString().equals(edPwd.getText().toString())){
            ToastUitl.showError("两次密码输入不一致！");
            return false;
        }
        else if (StringUtils.isEmpty(ed_code.getText().toString())) {
            ToastUitl.showError("请输入验证码！");
            return false;
        }
        return true;
    }
}
