/*
 * Ties the section list together: the presenter passes a string body to the model, and the
 * SectionListBean that its Observable emits goes to returnSectionListView.
 */
package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;

import rx.Observable;

public interface SectionListContract {
    interface View extends BaseView {
        void returnSectionListView(SectionListBean listData);
    }

    interface Model extends BaseModel {
        /**
         * Takes a ready-made string body, so the caller builds the request parameters.
         */
        Observable<SectionListBean> getSectionListModel(String body);
    }

    abstract class Presenter extends BasePresenter<SectionListContract.View, SectionListContract.Model> {
        public abstract void RequestSectionListPresenter(String body);
    }

}
