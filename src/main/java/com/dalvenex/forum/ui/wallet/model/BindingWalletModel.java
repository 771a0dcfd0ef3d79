/*
 * Wraps the wallet API calls for the binding screen. Each method builds a request on
 * Api.getWallDefault(7), composes it with RxHelper.handleResult, and returns the Observable for
 * the presenter to subscribe to.
 */
package com.dalvenex.forum.ui.wallet.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.BindingWalletContract;

import rx.Observable;

public class BindingWalletModel implements BindingWalletContract.Model {

    @Override
    public Observable<WalletInfo> OpenWallet(String params) {
        return Api.getWallDefault(7)
                .openWallet(params)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WallTokenbean> getVcode(String token) {
        // The token string is sent as given; the WallTokenbean result is typed here, but the
        // presenter discards it.
        return Api.getWallDefault(7)
                .getWallVcode(token)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> checkVcode(String token) {
        return Api.getWallDefault(7)
                .checkWallVcode(token)
                .compose(RxHelper.handleResult());
    }
}
