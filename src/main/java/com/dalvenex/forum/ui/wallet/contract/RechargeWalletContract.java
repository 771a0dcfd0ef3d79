/*
 * Declares the roles for recharging a wallet: loading wallet info, reading which payment methods
 * are switched on, and creating a recharge order. The presenter then either pays that order or
 * opens it as a web page, and results come back through the three view callbacks.
 */
package com.dalvenex.forum.ui.wallet.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.PaymentSwitchBean;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WalletOrderInfo;

import rx.Observable;

/**
 * 充值钱包
 */
public interface RechargeWalletContract {

    interface View extends BaseView {

        void returnWalletinfo(WalletInfo walletInfo);

        //支付成功
        void returnSucess();

        void returnModeOfPaymentSwitch(PaymentSwitchBean mPaymentSwitchBean);

    }

    interface Model extends BaseModel {

        Observable<WalletInfo> getWalletinfo(String params);

        //生成充值订单
        Observable<WalletOrderInfo> getOrder(String params);

        Observable<PaymentSwitchBean> getModeOfPaymentSwitch(String token);

    }


    /**
     * The order request has no view callback of its own; the implementation either pays and ends
     * in returnSucess or leaves for a web page.
     */
    abstract class Presenter extends BasePresenter<RechargeWalletContract.View, RechargeWalletContract.Model> {

        public abstract void RequestWalletPresenter(String requestBody);

        //生成订单
        public abstract void getOrderRequest(String token);

        public abstract void getModeOfPaymentSwitch(String body);

    }


}
