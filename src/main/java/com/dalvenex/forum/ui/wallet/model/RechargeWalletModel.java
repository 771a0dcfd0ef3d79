/*
 * Supplies the recharge presenter's Observables. Wallet info and order creation go through
 * Api.getWallDefault(7), and each result passes through RxHelper.handleResult before the presenter
 * sees it.
 */
package com.dalvenex.forum.ui.wallet.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.PaymentSwitchBean;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WalletOrderInfo;
import com.dalvenex.forum.ui.wallet.contract.RechargeWalletContract;

import rx.Observable;

public class RechargeWalletModel implements RechargeWalletContract.Model {

    @Override
    public Observable<WalletInfo> getWalletinfo(String token) {
        return Api.getWallDefault(7)
                .getWalletinfo(token)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WalletOrderInfo> getOrder(String token) {
        return Api.getWallDefault(7)
                .wallerGetorder(token)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PaymentSwitchBean> getModeOfPaymentSwitch(String token) {
        // Unlike the other two calls, the payment-switch query is built on Api.getDefault(1)
        // rather than Api.getWallDefault(7).
        return Api.getDefault(1)
                .getModeOfPaymentSwitch(token)
                .compose(RxHelper.handleResult());
    }


}
