/*
 * Pays an order, passed in as a Castplatbean, from the wallet balance. On start it fetches wallet
 * info, or first a token when no wallet head is stored, and shows the balance. Submit checks the
 * cached wallet info, the balance and the password, then sends a signed consume request. A "401"
 * from either request clears the wallet head and refreshes the token through WalletToken; the
 * paying flag decides whether retry resends the payment or requeries the wallet.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.Castplatbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.ui.wallet.utils.WalletToken;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

/**
 * 钱包支付：用钱包余额和支付密码支付一笔订单（付费发帖、置顶，appcode 区分）。
 */
public class CastplatActivity extends BaseActivity {
    /**
     * Intent extra key; startAction writes the bean under it and initView reads it back with
     * getParcelableExtra.
     */
    private static final String EXTRA_BEAN = "castplatbean";

    private Castplatbean castplatbean;
    private TextView balance;
    private EditText edPwd;
    /** 401 后重新取到 token 时，重发支付还是重查钱包 */
    private boolean paying;
    /** 取到新 token 后重发的请求 */
    private final Action0 retry = new Action0() {
        @Override
        public void call() {
            // Submit sets paying and queryWalletinfo clears it, so retry repeats whichever request
            // started last. Example: submit sets paying, cast gets "401", the token is refreshed,
            // and retry calls cast again.
            if (paying) {
                cast();
            } else {
                queryWalletinfo();
            }
        }
    };

    public static void startAction(Activity activity, Castplatbean bean) {
        Intent intent = new Intent(activity, CastplatActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_castplat;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("钱包支付");
        // initView, cast and checkInfo all read castplatbean without a null check, so the screen
        // must be opened through startAction.
        castplatbean = getIntent().getParcelableExtra(EXTRA_BEAN);
        ((TextView) findViewById(R.id.cast_title)).setText(castplatbean.getOuttradetitle());
        ((TextView) findViewById(R.id.cast_money)).setText("￥" + castplatbean.getMoney());
        balance = (TextView) findViewById(R.id.balance);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        Button submit = (Button) findViewById(R.id.bt_submit);
        WwyUtil.setButtonStyle1(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfo()) {
                    // Set before any token fetch so that retry calls cast rather than
                    // queryWalletinfo.
                    paying = true;
                    // No stored head means no token yet; fetch one first and let retry send the
                    // payment.
                    if (AppApplication.getWalletHead() == null) {
                        tokeTimeout();
                    } else {
                        cast();
                    }
                }
            }
        });

        // paying is still false here, so a token fetched now makes retry load the balance.
        if (AppApplication.getWalletHead() == null) {
            tokeTimeout();
        } else {
            queryWalletinfo();
        }
    }

    /**
     * Validates against the wallet info cached in AppApplication, so the balance is the one from
     * the last query, and a blank balance counts as 0. Example: balance "5.00" and money "9.9"
     * give 5.0 < 9.9, so the recharge dialog is offered and false is returned; equal amounts pass.
     * The password is only checked for being non-empty.
     */
    private boolean checkInfo() {
        WalletInfo walletInfo = AppApplication.getWalletItem();
        if (walletInfo == null) {
            ToastUitl.showError("未获取到钱包信息！");
            return false;
        }
        String money = StringUtils.isBlank(walletInfo.getBalance()) ? "0" : walletInfo.getBalance();
        if (Double.parseDouble(money) < Double.parseDouble(castplatbean.getMoney())) {
            ShowAleryDialog("提示", "钱包余额不足，是否去充值？", "取消", "去充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(CastplatActivity.this, RechargeActivity.class));
                }
            });
            return false;
        } else if (StringUtils.isEmpty(edPwd.getText().toString())) {
            ToastUitl.showError("请输入支付密码！");
            return false;
        }
        return true;
    }

    /**
     * Any return to this screen requeries the wallet, which also resets paying to false.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 充值回来后刷新余额
        queryWalletinfo();
    }

    private void queryWalletinfo() {
        paying = false;
        Api.getWallDefault(7).getWalletinfo(SignUtil.walletInfoBody())
                .compose(RxHelper.<WalletInfo>handleResult())
                .subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
                    @Override
                    protected void _onNext(WalletInfo walletInfo) {
                        // Cache the fresh info, because checkInfo reads the balance from it and
                        // cast reads the phone.
                        AppApplication.setWalletItem(walletInfo);
                        balance.setText("钱包余额：￥" + walletInfo.getBalance());
                    }

                    @Override
                    protected void _onError(String message) {
                        // A message of exactly "401" is treated as an expired token: the head is
                        // cleared and a new token fetched, after which retry repeats this query.
                        if ("401".equals(message)) {
                            AppApplication.setWalletHead(null, 0);
                            tokeTimeout();
                        } else {
                            // Any other failure is taken to mean no wallet is open; confirming
                            // opens OpenWalletActivity and closes this screen.
                            ShowAleryDialog("提示", "您还没有开通云钱包", "取消", "去开通", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(CastplatActivity.this, OpenWalletActivity.class));
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 钱包消费
     */
    private void cast() {
        // Every field goes in before sign, because createSign signs the sorted keys present at
        // that moment and skips only "sign"; a field added after the sign line would be sent
        // unsigned.
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", AppApplication.getWalletItem().getPhone());
            map.put("username", castplatbean.getName());
            map.put("kkuserid", castplatbean.getKkuserid());
            map.put("money", castplatbean.getMoney());
            map.put("outtradeno", castplatbean.getOuttradeno());
            map.put("outtradetitle", castplatbean.getOuttradetitle());
            map.put("outtradedetail", castplatbean.getOuttradedetail());
            map.put("appcode", castplatbean.getAppcode());
            map.put("paypwd", edPwd.getText().toString());
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getWallDefault(7).walletCast(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object object) {
                        ToastUitl.showShort("支付成功");
                        // Success closes the screen without setting a result for the caller.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Same handling as the query; since paying is true, retry resends the
                        // payment, rebuilding the body from the current password field.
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
     * Fetches a token and then runs retry; a failed fetch only shows a toast and leaves paying
     * unchanged.
     */
    private void tokeTimeout() {
        WalletToken.refresh(mContext, retry);
    }
}
