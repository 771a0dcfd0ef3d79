/*
 * Groups the three roles of the binding code request. The Model turns a JSON string into an rx
 * Observable of BaseRespose, the View has a callback taking that same type, and an abstract
 * Presenter is typed on both through BasePresenter.
 */
package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.common.basebean.BaseRespose;

import rx.Observable;

public interface BindingPhoneContract {
    interface Model extends BaseModel {
        Observable<BaseRespose> getCodeWithBinding(String json);
    }

    interface View extends BaseView {
        void getCodeWithBindingCall(BaseRespose baseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCodeWithBinding(String json);
    }
}
