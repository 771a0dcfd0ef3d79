/*
 * Ties the reward list together: the presenter passes a string body to the model, and the
 * RewardListResponse that the Observable emits goes to the view's callback.
 */
package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.RewardListResponse;

import rx.Observable;

public interface RewardListContract{
    abstract class Presenter extends BasePresenter<RewardListContract.View, RewardListContract.Model> {
        public abstract void getRewarList(String body);
    }

    interface Model extends BaseModel {
        /**
         * The whole request is the string body, so the caller assembles any parameters before
         * calling.
         */
        Observable<RewardListResponse> getRewarList(String body);
    }

    interface View extends BaseView {
        void getRewarListCallBack(RewardListResponse rewardListResponse);
    }
}
