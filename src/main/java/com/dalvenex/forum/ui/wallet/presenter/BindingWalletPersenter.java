/*
 * Drives the wallet-binding screen. Each request method subscribes to the matching model
 * Observable, adds the subscription to mRxManage, and forwards success to the view's result
 * callback, while every failure goes to showErrorTip. The three requests are independent, and
 * nothing here enforces an order between them, such as requesting a code before checking it.
 */
package com.dalvenex.forum.ui.wallet.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.contract.BindingWalletContract;

public class BindingWalletPersenter extends BindingWalletContract.Presenter {

    @Override
    public void OpenWalletRequest(String requestBody) {
        mRxManage.add(mModel.OpenWallet(requestBody).subscribe(new RxSubscriber<WalletInfo>(mContext, true) {
            @Override
            protected void _onNext(WalletInfo walletInfo) {
                mView.returnResult(walletInfo);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void getVcodeRequest(String body) {
        mRxManage.add(mModel.getVcode(body).subscribe(new RxSubscriber<WallTokenbean>(mContext, true) {
            @Override
            protected void _onNext(WallTokenbean bean) {
                // The WallTokenbean is dropped and null is sent, so the view can only treat this
                // as a signal that the code request succeeded.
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
                mView.showErrorTip(message);
            }
        }));

    }

}
