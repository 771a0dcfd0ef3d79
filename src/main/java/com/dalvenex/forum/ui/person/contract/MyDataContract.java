/*
 * Defines two save operations, saveUserDatum and saveUserHead, each as a matching triple. Each
 * appears on the Presenter as a void call taking one string and on the Model as an rx Observable.
 * On the View it is a callback taking the type that Observable emits.
 */
package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;

import rx.Observable;

/**
 * MyDataContract  我的资料契约类
 */

public interface MyDataContract {
    //View
    interface View extends BaseView {
        void saveUserDatumCall(BaseRespose response);

        void saveUserHeadCall(ModifyAvatarResponseBean response);
    }

    //Model
    interface Model extends BaseModel {
        Observable<BaseRespose> saveUserDatum(String data);

        Observable<ModifyAvatarResponseBean> saveUserHead(String userHead);
    }

    //Presenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void saveUserDatum(String data);

        public abstract void saveUserHead(String userHead);
    }
}
