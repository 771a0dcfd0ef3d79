/*
 * Sends a reply body through the model and reports to the view: a loading message when
 * subscription starts, the response bean to replyCallBack, an error tip on failure, and
 * stopLoading after completion.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.ReplyResponseBean;
import com.dalvenex.forum.ui.bbs.contract.ReplyContract;

import okhttp3.RequestBody;

/**
 * Presenter
 */
public class ReplyPresenter extends ReplyContract.Presenter {
    @Override
    public void replyRequest(RequestBody data) {
        mRxManage.add(mModel.replyRequest(data).subscribe(new RxSubscriber<ReplyResponseBean>(mContext,true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("回复中...");
            }

            // Under the Rx contract this is not reached after an error, and _onError does not stop
            // loading itself.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(ReplyResponseBean mReplyResponseBean) {
                mView.replyCallBack(mReplyResponseBean);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
