/*
 * Contract for loading thread data and post data. Each Presenter request takes a JSON string, and
 * the matching Model method returns an rx Observable of OtherThreadBean or OtherBiuBean. The View
 * has one return method per bean type.
 */
package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.ui.person.bean.OtherBiuBean;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;

import rx.Observable;

public interface OtherInfoContract {
    //View
    interface View extends BaseView {
        void returnThreadInfoView(OtherThreadBean threadInfoBean);

        void returnBiuInfoView(OtherBiuBean biuInfoBean);
    }

    //Model
    interface Model extends BaseModel {
        Observable<OtherThreadBean> getThreadInfoModel(String json);

        Observable<OtherBiuBean> getBiuInfoModel(String json);
    }

    //Presenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void RequestThreadInfoPresenter(String json);

        public abstract void RequestBiuInfoPresenter(String json);
    }
}
