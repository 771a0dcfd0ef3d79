/*
 * Declares the model, view and presenter roles for the splash screen. Each of the three model
 * calls returns an Observable keyed by a time string, and each has a presenter method of the same
 * kind. Boot data comes back as a BootBean through returnBootdata, and advert data as an AdvBean
 * through returnMaindata.
 */
package com.dalvenex.forum.ui.main.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;

import rx.Observable;

public interface SplashContract {
    interface Model extends BaseModel {
        /**
         * Returns an untyped Observable, so callers only see Object values from it.
         */
        Observable<Object> firstStart(String time);

        Observable<BootBean> GetBootdata(String time);

        /**
         * Despite its name, this returns advert data, which reaches the view through
         * returnMaindata.
         */
        Observable<AdvBean> GetMaindata(String time);
    }

    interface View extends BaseView {
        void returnBootdata(BootBean bootdata);

        void returnMaindata(AdvBean bootdata);


    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void firstStart(String time);

        public abstract void loadbootdataRequest(String time);

        public abstract void lodeMaindataRequest(String time);


    }
}
