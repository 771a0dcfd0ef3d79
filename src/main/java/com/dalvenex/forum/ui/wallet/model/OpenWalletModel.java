/*
 * Supplies the Observables behind the open-wallet presenter, each built on Api.getWallDefault(7)
 * and passed through RxHelper.handleResult. Alongside the open, code-sending and code-checking
 * calls it shares with the binding model, it adds a token request.
 */
package com.dalvenex.forum.ui.wallet.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.OpenWalletContract;
import com.dalvenex.forum.utils.BaseUtil;

import rx.Observable;

public class OpenWalletModel implements OpenWalletContract.Model {

    @Override
    public Observable<WalletInfo> OpenWallet(String params) {
        return Api.getWallDefault(7)
                .openWallet(params)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WallTokenbean> getToken(String params) {
        // Builds the token request from BaseUtil's wallet SDK name and password together with
        // three fixed string arguments.
        return Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(),BaseUtil.WalletSDKPwd,"password","wallet","secret")
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WallTokenbean> getVcode(String token) {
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
