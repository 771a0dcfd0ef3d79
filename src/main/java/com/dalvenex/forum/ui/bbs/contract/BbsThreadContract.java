package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;

import rx.Observable;

/**
 * MVP contract: the presenter sends the request body through the model's Observable and hands
 * the BbsIndexBean to the view.
 */
public interface BbsThreadContract {
    interface View extends BaseView {
        void returnBbsCommunityView(BbsIndexBean listData);
    }

    interface Model extends BaseModel {
        Observable<BbsIndexBean> getBbsCommunityModel(String body);
    }

    abstract class Presenter extends BasePresenter<BbsThreadContract.View, BbsThreadContract.Model> {
        public abstract void RequestBbsCommunityPresenter(String body);
    }

}
