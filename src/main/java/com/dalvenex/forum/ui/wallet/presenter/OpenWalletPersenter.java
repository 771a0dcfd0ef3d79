/*
 * Drives the open-wallet screen through OpenWalletContract. Each request subscribes to its model
 * Observable, registers the subscription with mRxManage, and reports back through one view
 * callback. Error handling differs per request: a failed open is reported as returnResult(null),
 * and a failed code request goes to showErrorTip. Failed token and code-check requests produce no
 * view callback at all.
 */
package com.dalvenex.forum.ui.wallet.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.OpenWalletContract;

public class OpenWalletPersenter extends OpenWalletContract.Presenter {

    @Override
    public void OpenWalletRequest(String requestBody) {
        mRxManage.add(mModel.OpenWallet(requestBody).subscribe(new RxSubscriber<WalletInfo>(mContext, true) {
            @Override
            protected void _onNext(WalletInfo walletInfo) {
                mView.returnResult(walletInfo);
            }

            @Override
            protected void _onError(String message) {
                // Errors reuse the success callback with null instead of showErrorTip, so the
                // error message text is never shown.
                mView.returnResult(null);
            }

        }));
    }

    @Override
    public void getTokenRequest(String body) {
        mRxManage.add(mModel.getToken(body).subscribe(new RxSubscriber<WallTokenbean>(mContext, true) {
            @Override
            protected void _onNext(WallTokenbean token) {
                mView.returnToken(token);
            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    public void getVcodeRequest(String body) {
        mRxManage.add(mModel.getVcode(body).subscribe(new RxSubscriber<WallTokenbean>(mContext, true) {
            @Override
            protected void _onNext(WallTokenbean bean) {
                // Only the fact of success reaches the view; the returned WallTokenbean is
                // replaced by null.
                mView.returnVcode(null);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkVcodeRequest(String body) {
        mRxManage.add(mModel.checkVcode(body).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            protected void _onNext(Object o) {
                mView.returnCheckcode(o);
            }
            @Override
            protected void _onError(String message) {

            }
        }));
    }

}
