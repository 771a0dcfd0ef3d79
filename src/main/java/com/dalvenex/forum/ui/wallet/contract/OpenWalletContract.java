/*
 * Declares the view, model and presenter roles for opening a wallet. It extends the binding flow
 * with a token request, whose WallTokenbean reaches the view through returnToken. Each presenter
 * method subscribes to the model Observable with the same purpose and reports back through one
 * view callback.
 */
package com.dalvenex.forum.ui.wallet.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;

import rx.Observable;

public interface OpenWalletContract {

    interface View extends BaseView {

        /**
         * Receives null when opening the wallet fails, so implementations must check for it before
         * reading fields.
         */
        void returnResult(WalletInfo walletInfo);
        void returnToken(WallTokenbean token);
        void returnVcode(String msg);
        void returnCheckcode(Object object);

    }

    interface Model extends BaseModel {

        Observable<WalletInfo> OpenWallet(String params);
        Observable<WallTokenbean> getToken(String params);
        Observable<WallTokenbean> getVcode(String params);
        Observable<Object> checkVcode(String params);

    }


    abstract class Presenter extends BasePresenter<OpenWalletContract.View, OpenWalletContract.Model> {

        public abstract void OpenWalletRequest(String requestBody);
        public abstract void getTokenRequest(String body);
        public abstract void getVcodeRequest(String body);
        public abstract void checkVcodeRequest(String body);

    }


}
