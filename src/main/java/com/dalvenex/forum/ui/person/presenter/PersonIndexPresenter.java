/*
 * Loads the user's index page through three independent model requests, each taking caller-built
 * JSON: profile data, wallet info and a wallet token. Each success hands its bean to a matching
 * view callback. Errors are handled differently per request: the profile request is silent, the
 * wallet request clears the view's wallet data and shows a tip, and the token request only shows a
 * tip.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.person.contract.PersonIndexContract;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;

public class PersonIndexPresenter extends PersonIndexContract.Presenter {
    @Override
    public void RequestPersonIndexPresenter(String json) {
        mRxManage.add(mModel.getPersonIndexModel(json).subscribe(
                new RxSubscriber<PersonIndexBean>(mContext,false) {
                    @Override
                    protected void _onNext(PersonIndexBean personIndexBean) {
                        mView.returnPersonIndexView(personIndexBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void RequestWalletPresenter(String json) {
        mRxManage.add(mModel.getWalletinfo(json).subscribe(
                new RxSubscriber<WalletInfo>(mContext,false) {
                    @Override
                    protected void _onNext(WalletInfo walletInfo) {
                        mView.returnWalletinfo(walletInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Passing null lets the view reset its wallet display, so returnWalletinfo
                        // must accept null; the error tip follows afterwards.
                        mView.returnWalletinfo(null);
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void getTokenRequest(String json) {
        mRxManage.add(mModel.getToken(json).subscribe(
                new RxSubscriber<WallTokenbean>(mContext,true) {
                    @Override
                    protected void _onNext(WallTokenbean token) {
                        mView.returnToken(token);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
