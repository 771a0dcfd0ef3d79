/*
 * Contract with three separate request paths: index data, wallet info and a token. Each Presenter
 * method takes a JSON string, and the Model answers with an rx Observable of PersonIndexBean,
 * WalletInfo or WallTokenbean. The View has one callback per bean, so the three results do not
 * depend on each other.
 */
package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;

import rx.Observable;

public interface PersonIndexContract {
    //View
    interface View extends BaseView{
        void returnPersonIndexView(PersonIndexBean personIndexBean);

        void returnWalletinfo(WalletInfo walletInfo);

        void returnToken(WallTokenbean token);
    }

    //Model
    interface Model extends BaseModel{
        Observable<PersonIndexBean> getPersonIndexModel(String json);

        Observable<WalletInfo> getWalletinfo(String json);

        Observable<WallTokenbean> getToken(String json);
    }

    //Presenter
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void RequestPersonIndexPresenter(String json);

        public abstract void RequestWalletPresenter(String json);

        public abstract void getTokenRequest(String json);
    }
}
