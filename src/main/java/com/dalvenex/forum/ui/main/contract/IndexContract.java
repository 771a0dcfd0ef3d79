package com.dalvenex.forum.ui.main.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.TopicAdvBean;

import rx.Observable;

/**
 * Home feed contract: the presenter asks the model for the boot data and for a topic ad's
 * participation count; the view receives them, the count together with the row it belongs to.
 */
public interface IndexContract {
    interface Model extends BaseModel {
        Observable<BootBean> GetBootdata(String time);

        Observable<TopicAdvBean> getTopicData(String jsonstr);
    }

    interface View extends BaseView {
        /**
         * Gets null when the request failed.
         */
        void returnMaindata(BootBean bootdata);

        void returnTopicDtat(TopicAdvBean bean, int position);

        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<IndexContract.View, IndexContract.Model> {
        public abstract void lodeMaindataRequest(String time);

        public abstract void lodeTopicRequest(String jsonstr, int position);
    }
}
