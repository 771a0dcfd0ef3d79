package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.LaudManagerReponseBean;

import rx.Observable;

/**
 * PersonSettingContract : 设置-消息契约类
 */

public interface PersonSettingContract {
    //View
    interface View extends BaseView {
        void laudPushStateManagerCall(LaudManagerReponseBean laudManagerReponseBean);
    }
    //Model
    interface Model extends BaseModel {
        /**
         * Only a JSON body goes in. The result comes back as LaudManagerReponseBean through
         * laudPushStateManagerCall.
         */
        Observable<LaudManagerReponseBean> laudPushStateManager(String json);
    }
    //Presenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void laudPushStateManager(String json);
    }
}
