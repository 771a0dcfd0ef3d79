package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.ui.bbs.bean.FollowResBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleBean;

import rx.Observable;

/**
 * MVP contract; follow and move both return FollowResBean, so the view tells them apart only
 * by which callback fires.
 */
public interface SelectModuleContract {
    interface View extends BaseView {
        void moduleCallBack(SelectModuleBean selectModuleBean);

        void followCallBack(FollowResBean followBean);

        void moveCallBack(FollowResBean moveBean);
    }

    interface Model extends BaseModel {
        Observable<SelectModuleBean> getModuledata(String body);

        /**
         * Model calls take the whole request body rather than ids, so the caller builds the
         * request.
         */
        Observable<FollowResBean> requestFollow(String body);

        Observable<FollowResBean> moveFollow(String body);
    }

    abstract class Presenter extends BasePresenter<SelectModuleContract.View, SelectModuleContract.Model> {
        public abstract void loadDataRequest(String body);

        public abstract void followModuleRequest(String body);//关注模块

        public abstract void followMoveRequest(String body);//移动帖子
    }
}
