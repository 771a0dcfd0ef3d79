/*
 * Loads a user's index page data through Api.getDefault(2), and wallet info and a wallet token
 * through Api.getWallDefault(7), composing each stream with RxHelper.handleResult.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.person.contract.PersonIndexContract;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.utils.BaseUtil;

import rx.Observable;

public class PersonIndexModel implements PersonIndexContract.Model {
    @Override
    public Observable<PersonIndexBean> getPersonIndexModel(String json) {
        return Api.getDefault(2).getPersonIndexDetail(json)
                .compose(RxHelper.<PersonIndexBean>handleResult());
    }

    @Override
    public Observable<WalletInfo> getWalletinfo(String json) {
        return Api.getWallDefault(7).getWalletinfo(json)
                .compose(RxHelper.<WalletInfo>handleResult());
    }

    /**
     * Builds the token request from the wallet SDK name and password held in BaseUtil plus fixed
     * grant values, and sends it to the same wallet API as getWalletinfo.
     */
    @Override
    public Observable<WallTokenbean> getToken(String json) {
        return Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult());
    }

}
