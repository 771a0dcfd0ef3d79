/*
 * Declares the login contract: the presenter's two load methods take request strings built by the
 * view's setCodeRequestData and setLoginRequestData, the model turns them into Observables of a
 * VerificationCode or a UserItem, and the view receives the logged-in user through
 * returnLoginData.
 */
package com.dalvenex.forum.ui.member.login.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.greendao.Entity.UserItem;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseView {
        void returnLoginData(UserItem bean);
        void setCountDown();
        String setCodeRequestData();
        String setLoginRequestData();
    }

    interface Model extends BaseModel {
        Observable<VerificationCode> getCodeData(String codeData);
        Observable<UserItem> getLoginData(String loginBeanString);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeCodeDataRequest(String codeData);
        public abstract void lodeLoginDataRequest(String loginBeanString);
    }
}
