/*
 * Declares the model-view-presenter contract for picking a topic. The Presenter runs either a
 * keyword search or a plain topic-list request, and the Model returns each as an rx Observable of
 * WfxTypelistBean. The View gets the two results through separate callbacks, so it can tell them
 * apart.
 */
package com.dalvenex.forum.ui.biu.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WfxTypelistBean;

import rx.Observable;

public interface BiuTopicContract {


    interface View extends BaseView {
        void returnSearchTopicDetail(WfxTypelistBean bean);

        void returnWfxTopicDetail(WfxTypelistBean bean);
    }

    interface Model extends BaseModel {
        Observable<WfxTypelistBean> getSearchTopicDetail(String title);

        Observable<WfxTypelistBean> getWftTopicDetail(String body);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeSearchTopiDataRequest(String keywords);

        public abstract void lodeWfxTopicdataRequest(String body);
    }
}
