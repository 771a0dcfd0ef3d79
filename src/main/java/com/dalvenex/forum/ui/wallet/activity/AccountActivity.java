/*
 * Shows the user's masked phone and avatar and lets them set or change two payout accounts, wx and
 * ali, each with its own text field and button. The button label doubles as state: a saved account
 * shows "修改" with the field locked; pressing it unlocks the field and relabels it "确定"; pressing
 * again sends the value through saveData. saveData posts a signed JSON request, and on success the
 * returned WalletInfo replaces the cached one and the field locks again. A 401 error clears the
 * wallet header and runs tokeTimeout, which fetches a new token and repeats saveData with the same
 * arguments.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.KeyBordUtil;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.headimg)
    ImageView headimg;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.wx_btn)
    TextView wxBtn;
    @Bind(R.id.al_btn)
    TextView alBtn;
    @Bind(R.id.wx_ed)
    EditText wxEd;
    @Bind(R.id.ali_ed)
    EditText aliEd;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_account_lay;
    }

    @Override
    public void initPresenter() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("绑定信息");
        WalletInfo walletInfo = AppApplication.getWalletItem();
        // Masks the middle digits by keeping characters 0-2 and 7-10, e.g. 13812345678 becomes
        // 138****5678; the phone needs at least 11 characters or substring throws.
        num.setText(walletInfo.getPhone().substring(0, 3) + "****" + walletInfo.getPhone().substring(7, 11));
        // An account already on record is shown read-only with the button set to "修改"; a blank one
        // leaves the field editable with the layout's own label.
        if (!StringUtils.isBlank(walletInfo.getAlipay())) {
            aliEd.setText(walletInfo.getAlipay());
            alBtn.setText("修改");
            aliEd.setEnabled(false);
        }
        if (!StringUtils.isBlank(walletInfo.getWepurse())) {
            wxEd.setText(walletInfo.getWepurse());
            wxBtn.setText("修改");
            wxEd.setEnabled(false);
        }

        ImageLoaderUtils.displayCircle(this, headimg, AppApplication.getUserItem().getAvatar());
    }

    /**
     * Each branch is a two-step toggle keyed on the button text: "修改" only unlocks the field,
     * moves the cursor to the end and opens the keyboard, while any other label validates and
     * saves.
     */
    @Override
    @OnClick({R.id.wx_btn, R.id.al_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_btn:
                if (wxBtn.getText().equals("修改")) {
                    wxBtn.setText("确定");
                    wxEd.setEnabled(true);
                    wxEd.setSelection(wxEd.getText().length());
                    wxEd.requestFocus();
                    KeyBordUtil.showSoftKeyboard(wxEd);
                } else {
                    // An empty entry only shows an error; nothing is sent and the button keeps its
                    // "确定" label.
                    if (StringUtils.isEmpty(wxEd.getText().toString())) {
                        ToastUitl.showError("请输入您的微信账号！");
                        return;
                    } else {
                        // paytype "2" marks the wx account and the ali branch sends "1"; _onNext
                        // uses the same codes to pick which row to lock again.
                        saveData("2", wxEd.getText().toString());
                    }
                }

                break;
            case R.id.al_btn:
                if (alBtn.getText().equals("修改")) {
                    alBtn.setText("确定");
                    aliEd.setEnabled(true);
                    aliEd.setSelection(aliEd.getText().length());
                    aliEd.requestFocus();
                    KeyBordUtil.showSoftKeyboard(aliEd);
                } else {
                    if (StringUtils.isEmpty(aliEd.getText().toString())) {
                        ToastUitl.showError("请输入您的支付宝账号！");
                        return;
                    } else {
                        saveData("1", aliEd.getText().toString());
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body from the channel code, the cached wallet phone, the cached user name
     * and the two arguments, then posts it.
     */
    private void saveData(final String paytype, final String accountName) {
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", AppApplication.getWalletItem().getPhone());
            map.put("username", AppApplication.getUserItem().getUsername());
            map.put("accountname", accountName);
            map.put("paytype", paytype);
            // sign is added after the other five fields so createSign sees all of them; a
            // JSONException here is only logged and the request is still sent.
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is unwrapped by RxHelper.handleResult so _onNext receives the WalletInfo
        // directly.
        Api.getWallDefault(7).modifyWaccount(map.toString())
                .compose(RxHelper.<WalletInfo>handleResult())
                .subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WalletInfo bean) {
                        // Replaces the cached wallet info, then restores the locked "修改" state
                        // only on the row whose paytype was saved.
                        AppApplication.setWalletItem(bean);
                        if (paytype.equals("1")) {
                            alBtn.setText("修改");
                            aliEd.setEnabled(false);
                        } else {
                            wxBtn.setText("修改");
                            wxEd.setEnabled(false);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the "401" message is handled; any other error leaves the button on
                        // "确定" so the user can press it again.
                        if ("401".equals(message)) {
                            //token过期
                            AppApplication.setWalletHead(null, 0);
                            tokeTimeout(paytype, accountName);
                        }
                    }
                });


    }

    /**
     * Requests a fresh wallet token, stores "<token_type> <access_token>" with its lifetime as the
     * wallet header, then repeats saveData with the original paytype and account; errors here are
     * ignored, so the save is dropped.
     */
    private void tokeTimeout(final String paytype, final String accountName) {
        Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        // expires_in arrives as a string and must be numeric, or parseInt throws
                        // before the header is set.
                        int expiresIn = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), expiresIn);
                        saveData(paytype, accountName);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
