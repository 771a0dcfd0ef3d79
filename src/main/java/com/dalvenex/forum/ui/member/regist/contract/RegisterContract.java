/*
 * Ties the registration screen's view, model and presenter together. The view builds request
 * strings (getUserMessage for registration, setCodeRequestData for a code) and hands them to the
 * presenter's lode methods, and the model methods return Observables of the replies.
 * returnRegisterData takes the registration reply, and setCountDown starts the code timer.
 */
package com.dalvenex.forum.ui.member.regist.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.RegisterBean;
import com.dalvenex.forum.bean.VerificationCode;

import rx.Observable;

/**
 * 注册契约类
 */
public interface RegisterContract {

    interface View extends BaseView{
        void returnRegisterData(RegisterBean registerBean);
        String getUserMessage();
        void setCountDown();
        String setCodeRequestData();
    }
    interface Model extends BaseModel{
        Observable<RegisterBean> getRegisterData(String registerBeanString);
        Observable<VerificationCode> getCodeData(String codeData);
    }
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void lodeRegisterDataRequest(String registerBeanString);
        public abstract void lodeCodeDataRequest(String codeData);
    }
}
