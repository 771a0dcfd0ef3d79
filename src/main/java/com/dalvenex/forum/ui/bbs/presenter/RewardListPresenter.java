/*
 * Fetches the reward list for a body and passes the response to getRewarListCallBack. Loading text
 * is shown from subscription start until completion, and errors go to showErrorTip.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.RewardListResponse;
import com.dalvenex.forum.ui.bbs.contract.RewardListContract;

/**
 * Presenter
 */
public class RewardListPresenter extends RewardListContract.Presenter {
    @Override
    public void getRewarList(String body) {
        mRxManage.add(mModel.getRewarList(body).subscribe(new RxSubscriber<RewardListResponse>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("获取数据中...");
            }

            // Per the Rx contract this runs only after an error-free stream; the error callback
            // below leaves stopLoading uncalled.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(RewardListResponse mRewardListResponse) {
                mView.getRewarListCallBack(mRewardListResponse);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));

    }

}
