/*
 * Withdraws part of the wallet balance to the Alipay or WeChat account bound in the cached wallet
 * info. initView shows the balance and only the bound accounts, and sends the user to
 * AccountActivity when neither is bound. Submit validates the account, the amount and the password
 * against the cached balance, then posts a signed withdrawal. A "401" clears the wallet head,
 * fetches a token and calls withdraw again. On success a dialog shows the trade number and amount
 * and closes the screen.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.Withdrawbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.ui.wallet.utils.WalletToken;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

/**
 * 提现：把余额提到绑定的支付宝（paytype "1"）或微信（paytype "2"）账号。
 */
public class WithdrawalsActivcity extends BaseActivity {
    private RadioButton rbAlipay;
    private RadioButton rbWepurse;
    private EditText edMoney;
    private EditText edPwd;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_withdraw;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("提现");
        TextView balance = (TextView) findViewById(R.id.balance);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWepurse = (RadioButton) findViewById(R.id.rb_wepurse);
        edMoney = (EditText) findViewById(R.id.ed_money);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        Button submit = (Button) findViewById(R.id.bt_submit);
        WwyUtil.setButtonStyle1(submit);

        // Wallet info must already be cached when this screen opens; it is read here and in
        // checkInfo without a null check.
        WalletInfo walletInfo = AppApplication.getWalletItem();
        balance.setText("可提现余额：" + walletInfo.getBalance() + "元");
        if (!StringUtils.isBlank(walletInfo.getAlipay())) {
            rbAlipay.setText("支付宝：" + walletInfo.getAlipay());
            rbAlipay.setVisibility(View.VISIBLE);
            rbAlipay.setChecked(true);
        }
        if (!StringUtils.isBlank(walletInfo.getWepurse())) {
            rbWepurse.setText("微信：" + walletInfo.getWepurse());
            rbWepurse.setVisibility(View.VISIBLE);
            // WeChat starts checked only when Alipay was not checked above, so at most one account
            // starts checked.
            rbWepurse.setChecked(!rbAlipay.isChecked());
        }
        // 没有绑定任何提现账号时先去绑定信息
        if (StringUtils.isBlank(walletInfo.getAlipay()) && StringUtils.isBlank(walletInfo.getWepurse())) {
            ShowAleryDialog("提示", "请先绑定提现账号", "取消", "去绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(WithdrawalsActivcity.this, AccountActivity.class));
                    // Closing this screen means the newly bound account is read when it is opened
                    // again.
                    finish();
                }
            });
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfo()) {
                    // Without a stored head, a token is fetched first and the retry in tokeTimeout
                    // calls withdraw.
                    if (AppApplication.getWalletHead() == null) {
                        tokeTimeout();
                    } else {
                        withdraw();
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: account chosen, amount non-empty, amount positive, amount not above the
     * balance, password non-empty. Example: with balance "30.5", "50" fails, "30.5" passes since
     * only a greater amount fails, and "abc" becomes 0 and fails as non-positive. A blank balance
     * counts as 0, so every positive amount is refused.
     */
    private boolean checkInfo() {
        String money = edMoney.getText().toString();
        if (!rbAlipay.isChecked() && !rbWepurse.isChecked()) {
            ToastUitl.showError("请选择提现账号！");
            return false;
        } else if (StringUtils.isEmpty(money)) {
            ToastUitl.showError("请输入提现金额！");
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            value = 0;
        }
        String balance = AppApplication.getWalletItem().getBalance();
        if (value <= 0) {
            ToastUitl.showError("请输入正确的提现金额！");
            return false;
        } else if (value > Double.parseDouble(StringUtils.isBlank(balance) ? "0" : balance)) {
            ToastUitl.showError("提现金额不能大于余额！");
            return false;
        } else if (StringUtils.isEmpty(edPwd.getText().toString())) {
            ToastUitl.showError("请输入支付密码！");
            return false;
        }
        return true;
    }

    private void withdraw() {
        WalletInfo walletInfo = AppApplication.getWalletItem();
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", walletInfo.getPhone());
            map.put("username", AppApplication.getUserItem().getUsername());
            // The amount is sent exactly as typed, not as the parsed double; "030" goes out as
            // "030".
            map.put("money", edMoney.getText().toString());
            // paytype and accountname both follow the Alipay button: "1" with the Alipay account,
            // otherwise "2" with the WeChat account.
            map.put("paytype", rbAlipay.isChecked() ? "1" : "2");
            map.put("accountname", rbAlipay.isChecked() ? walletInfo.getAlipay() : walletInfo.getWepurse());
            map.put("paypwd", edPwd.getText().toString());
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getWallDefault(7).walletWithdraw(map.toString())
                .compose(RxHelper.<Withdrawbean>handleResult())
                .subscribe(new RxSubscriber<Withdrawbean>(mContext, true) {
                    @Override
                    protected void _onNext(Withdrawbean bean) {
                        ShowAleryDialog("提示", "提现申请已提交\n流水号：" + bean.getTradeno() + "\n金额：" + bean.getMoney() + "元", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                        // retry calls withdraw, which rebuilds the whole body from the current
                        // field contents.
                        if ("401".equals(message)) {
                            AppApplication.setWalletHead(null, 0);
                            tokeTimeout();
                        } else {
                            ToastUitl.showShort(message);
                        }
                    }
                });
    }

    /**
     * 取新的钱包 token 后重发提现请求
     */
    private void tokeTimeout() {
        // No flag is needed here because withdraw is the only wallet request this screen sends.
        WalletToken.refresh(mContext, new Action0() {
            @Override
            public void call() {
                withdraw();
            }
        });
    }
}
