package com.dalvenex.forum.ui.wallet.utils;

import android.content.Context;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.utils.BaseUtil;

import rx.functions.Action0;

/**
 * Fetches a new wallet token (no token yet, or the server answered 401), stores it as the wallet
 * head and then runs the request to retry. A failed fetch shows its message.
 */
public class WalletToken {

    private WalletToken() {
    }

    public static void refresh(Context context, final Action0 retry) {
        Api.getWallDefault(7)
                .getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(context, false) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        int time = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), time);
                        retry.call();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }
}
