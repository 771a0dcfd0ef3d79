package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.common.basebean.BaseRespose;

import rx.Observable;

/**
 * ModifyPwdContract：修改密码契约类
 */

public interface ModifyPwdContract {
    //View
    interface View extends BaseView {
        void modifyPasswordCall(BaseRespose  baseRespose);
    }

    //Model
    interface Model extends BaseModel {
        /**
         * Takes the request body as one JSON string. The Observable emits the same BaseRespose type
         * that modifyPasswordCall accepts.
         */
        Observable<BaseRespose> modifyPassword(String json);
    }

    //Presenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void modifyPassword(String json);
    }
}
