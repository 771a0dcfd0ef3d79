/*
 * Binds a cloud wallet to a phone number in three server steps driven through the presenter and
 * its View callbacks. Tapping the get-code text sends a signed request for a verification code,
 * and on returnVcode a 60 second countdown starts on that text. Tapping submit validates the form
 * and asks the server to check the code; returnCheckcode then calls binding, which posts the
 * signed bind request. A successful bind caches the returned WalletInfo, opens WalletActivity and
 * closes this screen. A 401 from a presenter call clears the wallet header, and tokeTimeout
 * fetches a new token and then requests a new verification code.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.content.Intent;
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
import com.dalvenex.forum.ui.wallet.bean.OpenWallbean;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.BindingWalletContract;
import com.dalvenex.forum.ui.wallet.model.BindingWalletModel;
import com.dalvenex.forum.ui.wallet.presenter.BindingWalletPersenter;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CountDownTimerUtils;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingActivity extends BaseActivity<BindingWalletPersenter,BindingWalletModel> implements BindingWalletContract.View, View.OnClickListener {
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.ed_code)
    EditText ed_code;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_bind;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model so its results come back through the View
        // callbacks below.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("绑定云钱包");

        WwyUtil.setButtonStyle1(btSubmit);
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    /**
     * Any error closes the dialog; only "401" triggers the token refresh, and other messages are
     * not shown by this method.
     */
    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
        if ("401".equals(msg)) {
            //token过期
            AppApplication.setWalletHead(null,0);
            tokeTimeout();
        }
    }

    @Override
    public void returnResult(WalletInfo bean) {

    }

    @Override
    public void returnVcode(String code) {
        // Counts 60000 ms down in 1000 ms ticks on tvGetcode, i.e. 60 one-second steps, once the
        // server accepted the code request.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetcode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    /**
     * A passed code check leads straight to the bind request; the returned value itself is not
     * used.
     */
    @Override
    public void returnCheckcode(Object code) {
        binding();
    }

    /**
     * Returns false on the first failed rule: an empty phone (toast), a phone BaseUtil.IsTelephone
     * rejects (no toast in this method), or an empty code (toast).
     */
    private boolean checkInfo() {
        if (StringUtils.isEmpty(phoneNum.getText().toString())) {
            ToastUitl.showError("请输入您的手机号码！");
            return false;
        }
        if (!BaseUtil.IsTelephone(phoneNum.getText().toString())) {
            return false;
        }

        if (StringUtils.isEmpty(ed_code.getText().toString())) {
            ToastUitl.showError("请输入验证码！");
            return false;
        }
        return true;
    }

    @Override
    @OnClick({R.id.tv_getcode, R.id.bt_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                if (StringUtils.isEmpty(phoneNum.getText().toString())) {
                    ToastUitl.showError("请输入您的手机号码！");
                    return;
                }
                if (!BaseUtil.IsTelephone(phoneNum.getText().toString())) {
                    return;
                }

                // doubleClick is applied only after validation, so an invalid phone never reaches
                // it.
                BaseUtil.doubleClick(tvGetcode);

                JSONObject object = new JSONObject();
                try {
                    object.put("channelcode", BaseUtil.WalletCode);
                    object.put("phone", phoneNum.getText().toString());
                    object.put("busitype", "2");
                    // busitype "2" goes with both the code request and the code check; sign is put
                    // last so createSign sees every other field, and a JSONException is only
                    // logged.
                    object.put("sign", SignUtil.createSign(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mPresenter.getVcodeRequest(object.toString());
                break;

            case R.id.bt_submit:
                // Unlike the get-code branch, submit also requires a non-empty code through
                // checkInfo.
                if (checkInfo()) {
                    JSONObject object2 = new JSONObject();
                    try {
                        object2.put("channelcode", BaseUtil.WalletCode);
                        object2.put("phone", phoneNum.getText().toString());
                        object2.put("busitype", "2");
                        object2.put("code", ed_code.getText().toString());
                        object2.put("sign", SignUtil.createSign(object2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.checkVcodeRequest(object2.toString());
                }


                break;

        }
    }

    /**
     * Shows the progress dialog, builds the bind bean from the entered phone and the cached user
     * name, signs it and posts it.
     */
    private void binding() {
        showLoading("正在绑定...");

        OpenWallbean openWalletbean = new OpenWallbean();
        openWalletbean.setChannelcode(BaseUtil.WalletCode);
        openWalletbean.setPhone(phoneNum.getText().toString());
        openWalletbean.setUsername(AppApplication.getUserItem().getUsername());

        try {
            // The bean is turned into JSON only to compute the sign, which is set on the bean
            // before it is serialized again, so the sent body carries the sign.
            JSONObject map = new JSONObject(new Gson().toJson(openWalletbean));
            openWalletbean.setSign(SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getWallDefault(7).bindingWallet(new Gson().toJson(openWalletbean))
                .compose(RxHelper.<WalletInfo>handleResult())
                .subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    protected void _onNext(WalletInfo bean) {
                        // A null result does nothing: no toast, and the screen stays open.
                        if (bean!=null) {
                            ToastUitl.showShort("恭喜，绑定成功");
                            AppApplication.setWalletItem(bean);
                            Intent intent = new Intent(BindingActivity.this,WalletActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }

                    // Errors only close the dialog; a 401 here is not followed by a token refresh.
                    @Override
                    protected void _onError(String message) {
                        stopLoading();
                    }
                });


    }

    /**
     * Fetches a new wallet token and stores "<token_type> <access_token>" with its lifetime as the
     * wallet header; failures are ignored.
     */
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
                        int expiresIn = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type()+" "+bean.getAccess_token(),expiresIn);

                        // After the refresh it always repeats the verification code request with
                        // the current phone field, whichever presenter call returned 401.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("channelcode", BaseUtil.WalletCode);
                            object.put("phone", phoneNum.getText().toString());
                            object.put("busitype", "2");
                            object.put("sign", SignUtil.createSign(object));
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
}
