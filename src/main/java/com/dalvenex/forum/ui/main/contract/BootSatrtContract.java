/*
 * Declares the model, view and presenter roles for loading boot data. The model returns the data
 * as an Observable keyed by a time string. The presenter's request method takes that same time.
 * The view receives the result through returnMaindata and can also be told to scroll to the top.
 */
package com.dalvenex.forum.ui.main.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.BootBean;

import rx.Observable;

public interface BootSatrtContract {
    interface Model extends BaseModel {
        Observable<BootBean> GetBootdata(String time);
    }

    interface View extends BaseView {
        void returnMaindata(BootBean bootdata);

        void scrolltoTop();
    }


    /**
     * BasePresenter's type parameters tie this presenter to this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<BootSatrtContract.View, BootSatrtContract.Model> {
        public abstract void lodeMaindataRequest(String time);


    }
}
