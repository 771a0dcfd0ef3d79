/*
 * Declares the model, view and presenter roles for the discovery data. The model's getFindData and
 * the presenter's loadFindData both take a time string. The view receives a FindBean through
 * callBack.
 */
package com.dalvenex.forum.ui.main.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.FindBean;

import rx.Observable;

public interface FindContract {
    interface Model extends BaseModel {
        Observable<FindBean> getFindData(String time);
    }

    interface View extends BaseView {
        void callBack( FindBean findBean);



    }

    /**
     * View and Model here resolve to the nested interfaces of this contract.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadFindData(String time);

    }



}
