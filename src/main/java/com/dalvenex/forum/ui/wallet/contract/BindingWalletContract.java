/*
 * Declares the view, model and presenter roles for binding a wallet with a verification code. The
 * presenter calls the model's Observable methods and hands each result back through the matching
 * view callback.
 */
package com.dalvenex.forum.ui.wallet.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;

import rx.Observable;

public interface BindingWalletContract {

    interface View extends BaseView {

        void returnResult(WalletInfo walletInfo);
        void returnCheckcode(Object object);
        /**
         * Only signals that a code was sent, because the presenters pass null here rather than the
         * model's WallTokenbean.
         */
        void returnVcode(String msg);

    }

    interface Model extends BaseModel {

        Observable<WalletInfo> OpenWallet(String params);
        Observable<WallTokenbean> getVcode(String params);
        Observable<Object> checkVcode(String params);

    }


    abstract class Presenter extends BasePresenter<BindingWalletContract.View, BindingWalletContract.Model> {

        public abstract void OpenWalletRequest(String requestBody);
        public abstract void getVcodeRequest(String body);
        public abstract void checkVcodeRequest(String body);

    }


}
