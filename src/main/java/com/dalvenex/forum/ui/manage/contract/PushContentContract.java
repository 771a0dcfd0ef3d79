/*
 * Defines the three roles of one request screen: a presenter that takes a string request, a model
 * that turns it into an Observable of PushBean, and a view that receives the result.
 */
package com.dalvenex.forum.ui.manage.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.ui.manage.bean.PushBean;

import rx.Observable;

public interface PushContentContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void poolActionDataRequest(String data);
    }

    interface View extends BaseView {
        void returnPoolData(PushBean response);
    }

    interface Model extends BaseModel {
        Observable<PushBean> poolAction(String data);
    }
}
