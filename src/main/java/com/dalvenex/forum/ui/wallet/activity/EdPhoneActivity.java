/*
 * Changes the wallet's phone number in two verification rounds on one screen. In the first round
 * the field shows the masked stored number, and the code is requested and checked against that
 * stored number. When the presenter reports a valid code through returnCheckcode, Next switches
 * the screen to new-number entry and sets isNext. A second valid code then triggers submit, which
 * sends the old and new numbers, stores the returned wallet info and closes the screen after a
 * dialog. The presenter calls back through returnVcode, returnCheckcode and showErrorTip. A "401"
 * error refreshes the wallet token and then re-requests a code.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.content.DialogInterface;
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

public class EdPhoneActivity extends BaseActivity<OpenWalletPersenter, OpenWalletModel> implements
        OpenWalletContract.View, View.OnClickListener {


    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.phone_text)
    TextView phone_text;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.ed_code)
    EditText ed_code;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Holds false during the old-number round and true after Next runs. Nothing here sets it back,
     * so every later request uses the number typed into the field.
     */
    private boolean isNext = false;
    @Override
    public int getLayoutId() {
        return R.layout.wallet_ed_phone;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter, which must happen before any
        // mPresenter request in onClick or tokeTimeout.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("重置手机");
        WwyUtil.setButtonStyle1(bt_submit);
        // Assumes the stored phone is at least 11 characters long, otherwise substring throws. It
        // keeps characters 0 to 2 and 7 to 10 with four asterisks between them, and the field is
        // disabled so that this masked text is not taken as input.
        phoneNum.setText(AppApplication.getWalletItem().getPhone().substring(0,3)+"****"+AppApplication.getWalletItem().getPhone().substring(7,11));
        phoneNum.setEnabled(false);
    }

    private void submit(){
        JSONObject map=new JSONObject();
        try {
            map.put("channelcode",BaseUtil.WalletCode);
            map.put("oldphone",AppApplication.getWalletItem().getPhone());
            map.put("newphone",phoneNum.getText().toString());
            map.put("username",AppApplication.getUserItem().getUsername());
            // sign is put last so that createSign receives the object with all the other fields
            // already present.
            map.put("sign",SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getWallDefault(7)
                .modifyPayPhone(map.toString())
                .compose(RxHelper.<WalletInfo>handleResult())
                .subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WalletInfo bean) {
                        // The response replaces the application-wide wallet item before the
                        // success dialog is shown.
                        AppApplication.setWalletItem(bean);
                        ShowAleryDialog("提示", "手机号修改成功!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the dialog both dismisses it and finishes the
                                // activity, which ends the flow.
                                dismiss();finish();
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * In the first round the phone field holds the masked number, so the phone check can only fail
     * in the second round after Next has cleared the field.
     */
    private boolean checkInfo(){
        if (StringUtils.isEmpty(phoneNum.getText().toString())){
            ToastUitl.showError("请输入手机号！");
            return false;
        }
        if (StringUtils.isEmpty(ed_code.getText().toString())){
            ToastUitl.showError("请输入验证码！");
            return false;
        }
        return true;
    }
    @Override
    @OnClick({R.id.tv_getcode, R.id.bt_submit})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_getcode:
                if (StringUtils.isEmpty(phoneNum.getText().toString())) {
                    ToastUitl.showError("请输入您的手机号码！");
                } else if (BaseUtil.IsTelephone(isNext?phoneNum.getText().toString():AppApplication.getWalletItem().getPhone())) {
                    // Rejects a new number equal to the stored one before any code is requested.
                    if (isNext && TextUtils.equals(phoneNum.getText().toString(),AppApplication.getWalletItem().getPhone())){
                        ToastUitl.showError("新旧手机号不能相同！");return;
                    }
                    BaseUtil.doubleClick(tvGetcode);
                    JSONObject object=new JSONObject();
                    try {
                        object.put("channelcode", BaseUtil.WalletCode);
                        object.put("phone",isNext?phoneNum.getText().toString():AppApplication.getWalletItem().getPhone());
                        object.put("busitype","5");
                        object.put("sign",SignUtil.createSign(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.getVcodeRequest(object.toString());
                }
                break;
            case R.id.bt_submit:
                if (checkInfo()){
                    showProgressDialog("提交中...");
                    JSONObject object=new JSONObject();
                    try {
                        object.put("channelcode", BaseUtil.WalletCode);
                        // The code is checked against the same number it was sent to, chosen by
                        // isNext in the same way as in the tv_getcode branch.
                        object.put("phone",isNext?phoneNum.getText().toString():AppApplication.getWalletItem().getPhone());
                        object.put("busitype","5");
                        object.put("code",ed_code.getText().toString());
                        object.put("sign",SignUtil.createSign(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        mPresenter.checkVcodeRequest(object.toString());
                }
                break;
            default:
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
        // Only the message "401" is acted on. The wallet header is cleared before tokeTimeout
        // fetches a new token, and other errors leave the screen unchanged.
        if ("401".equals(msg)){
            AppApplication.setWalletHead(null, 0);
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
        // Counts down 60000 ms in 1000 ms steps on tvGetcode, which is 60 ticks. Each returned
        // code creates a new timer and replaces the field's reference.
        countDownTimerUtils = new CountDownTimerUtils(tvGetcode, 60000, 1000,this);
        countDownTimerUtils.start();
    }

    /**
     * Resets the screen for the second round by clearing both inputs, relabelling the field and
     * button, and cancelling any running countdown, so a code can be requested for the new number
     * right away.
     */
    private void Next() {
        phone_text.setText("新手机号： ");
        phoneNum.setText("");
        bt_submit.setText("确认修改");
        isNext=true;ed_code.setText("");
        // countDownTimerUtils is only assigned in returnVcode, so it is null when no code was
        // requested on this screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.Cancel();
        }
        phoneNum.setEnabled(true);
        phoneNum.requestFocus();
    }

    private void tokeTimeout() {
        Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        // expires_in must be a numeric string, otherwise parseInt throws
                        // NumberFormatException. The stored header is the token type and the
                        // access token joined by one space.
                        int time = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), time);
                        JSONObject object=new JSONObject();
                        try {
                            object.put("channelcode", BaseUtil.WalletCode);
                            // before the first step the field only shows the masked old number
                            object.put("phone",isNext?phoneNum.getText().toString():AppApplication.getWalletItem().getPhone());
                            object.put("busitype","5");
                            object.put("sign",SignUtil.createSign(object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVcodeRequest(object.toString());
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void returnCheckcode(Object code) {
        hideProgressDialog();
        if (isNext){
            submit();
        }else {
            Next();
        }
    }

}
