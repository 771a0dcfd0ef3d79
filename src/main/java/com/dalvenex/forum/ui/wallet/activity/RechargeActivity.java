/*
 * Tops up the wallet. Six fixed amounts fill a three-column grid with the first one chosen. The
 * presenter's payment switch decides which of the two methods are shown, and the wallet query
 * fills the balance. Submit checks the amount, the method and the cached wallet info, then sends a
 * signed order through the presenter, which answers through the View callbacks. A "401" reaching
 * showErrorTip clears the wallet head and refreshes the token; the ordering flag decides whether
 * retry resends the order or requeries the wallet.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.PaymentSwitchBean;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.adapter.PriceAdapter;
import com.dalvenex.forum.ui.wallet.bean.Pricebean;
import com.dalvenex.forum.ui.wallet.contract.RechargeWalletContract;
import com.dalvenex.forum.ui.wallet.model.RechargeWalletModel;
import com.dalvenex.forum.ui.wallet.presenter.RechargeWalletPersenter;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.ui.wallet.utils.WalletToken;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 充值：选择金额和支付方式，生成充值订单后由 presenter 支付（paytype "1" 支付宝，"2" 网页）。
 */
public class RechargeActivity extends BaseActivity<RechargeWalletPersenter, RechargeWalletModel> implements RechargeWalletContract.View {
    private TextView balance;
    private RadioButton rbAlipay;
    private RadioButton rbWeb;
    private PriceAdapter priceAdapter;
    private final List<Pricebean> prices = new ArrayList<>();
    /** 401 后重新取到 token 时，重发订单还是重查钱包 */
    private boolean ordering;
    /** 取到新 token 后重发的请求 */
    private final Action0 retry = new Action0() {
        @Override
        public void call() {
            // Submit sets ordering and queryWalletinfo clears it, so retry repeats the request
            // that started last.
            if (ordering) {
                getOrder();
            } else {
                queryWalletinfo();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.wallet_recharge;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter that every request below goes through.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("充值");
        balance = (TextView) findViewById(R.id.balance);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWeb = (RadioButton) findViewById(R.id.rb_web);
        Button submit = (Button) findViewById(R.id.bt_submit);
        WwyUtil.setButtonStyle1(submit);
        // Shows any cached balance at once; returnWalletinfo updates it when the query answers,
        // and nothing is shown while no info is cached.
        showBalance();

        String[] values = {"10", "20", "50", "100", "200", "500"};
        for (int i = 0; i < values.length; i++) {
            // Example: the label is "10元" and the value is "10", the bare number later sent as
            // money; only index 0 starts checked.
            prices.add(new Pricebean(values[i] + "元", values[i], i == 0));
        }
        RecyclerView priceList = (RecyclerView) findViewById(R.id.price_list);
        priceList.setLayoutManager(new GridLayoutManager(this, 3));
        priceAdapter = new PriceAdapter(prices);
        priceList.setAdapter(priceAdapter);
        // The position carried by the "NOTIFY_ADAPTER" event becomes the only checked amount; a
        // position outside 0..5 leaves none checked, and submit then reports that no amount is
        // chosen.
        mRxManager.on("NOTIFY_ADAPTER", new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                for (int i = 0; i < prices.size(); i++) {
                    prices.get(i).setCheck(i == position);
                }
                priceAdapter.notifyDataSetChanged();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMoney() == null) {
                    ToastUitl.showError("请选择充值金额！");
                } else if (!rbAlipay.isChecked() && !rbWeb.isChecked()) {
                    ToastUitl.showError("请选择支付方式！");
                } else if (AppApplication.getWalletItem() == null) {
                    ToastUitl.showError("未获取到钱包信息！");
                } else {
                    ordering = true;
                    if (AppApplication.getWalletHead() == null) {
                        tokeTimeout();
                    } else {
                        getOrder();
                    }
                }
            }
        });

        // Methods are requested each time the screen is built; until the answer arrives, the radio
        // buttons keep their layout state.
        mPresenter.getModeOfPaymentSwitch("");
        if (AppApplication.getWalletHead() == null) {
            tokeTimeout();
        } else {
            queryWalletinfo();
        }
    }

    /**
     * Returns the value of the first checked amount, or null when none is checked.
     */
    private String getMoney() {
        for (Pricebean bean : prices) {
            if (bean.ischeck()) {
                return bean.getVlue();
            }
        }
        return null;
    }

    private void showBalance() {
        if (AppApplication.getWalletItem() != null) {
            balance.setText("钱包余额：" + AppApplication.getWalletItem().getBalance() + "元");
        }
    }

    private void queryWalletinfo() {
        ordering = false;
        mPresenter.RequestWalletPresenter(SignUtil.walletInfoBody());
    }

    /**
     * 生成充值订单
     */
    private void getOrder() {
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", AppApplication.getWalletItem().getPhone());
            map.put("username", AppApplication.getUserItem().getUsername());
            map.put("money", getMoney());
            // Only the Alipay button is tested, so any case where it is unchecked sends "2"; that
            // is why submit requires one of the two to be checked.
            map.put("paytype", rbAlipay.isChecked() ? "1" : "2");
            // Signed last so that every other field is covered by the sign.
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getOrderRequest(map.toString());
    }

    private void tokeTimeout() {
        WalletToken.refresh(mContext, retry);
    }

    @Override
    public void returnWalletinfo(WalletInfo bean) {
        AppApplication.setWalletItem(bean);
        showBalance();
    }

    @Override
    public void returnSucess() {
        finish();
    }

    @Override
    public void returnModeOfPaymentSwitch(PaymentSwitchBean bean) {
        // Each method is shown only when its flag is exactly "1", and the first visible one is
        // checked, Alipay first. If neither is shown, nothing is checked and submit reports that
        // no method is chosen.
        rbAlipay.setVisibility("1".equals(bean.getAlipay()) ? View.VISIBLE : View.GONE);
        rbWeb.setVisibility("1".equals(bean.getCfpay()) ? View.VISIBLE : View.GONE);
        if (rbAlipay.getVisibility() == View.VISIBLE) {
            rbAlipay.setChecked(true);
        } else if (rbWeb.getVisibility() == View.VISIBLE) {
            rbWeb.setChecked(true);
        }
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // "401" clears the head and fetches a token, and retry then picks the order or the query
        // by ordering; any other message is toasted.
        if ("401".equals(msg)) {
            AppApplication.setWalletHead(null, 0);
            tokeTimeout();
        } else {
            ToastUitl.showShort(msg);
        }
    }
}
