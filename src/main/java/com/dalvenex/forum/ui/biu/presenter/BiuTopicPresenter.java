/*
 * Loads the topic list and runs topic searches through mModel, registering each subscription with
 * mRxManage and returning WfxTypelistBean results to mView.
 */
package com.dalvenex.forum.ui.biu.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.ui.biu.contract.BiuTopicContract;

public class BiuTopicPresenter extends BiuTopicContract.Presenter {

    /**
     * Shows the spinner when the request starts; on success the view receives the bean before the
     * spinner is stopped, and on failure the error tip comes first.
     */
    @Override
    public void lodeWfxTopicdataRequest(String body) {
        mRxManage.add(mModel.getWftTopicDetail(body)
                .subscribe(new RxSubscriber<WfxTypelistBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        mView.showLoading("")
                        ;
                    }

                    @Override
                    protected void _onNext(WfxTypelistBean bean) {
                        mView.returnWfxTopicDetail(bean);

                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                        mView.stopLoading();

                    }
                })
        );
    }


    /**
     * Search shows no spinner and no error tip: a failure only calls stopLoading, so a failed
     * search leaves the view without any result callback.
     */
    @Override
    public void lodeSearchTopiDataRequest(String body) {

        mRxManage.add(mModel.getSearchTopicDetail(body)
                .subscribe(new RxSubscriber<WfxTypelistBean>(mContext, false) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    protected void _onNext(WfxTypelistBean topic) {
                        mView.returnSearchTopicDetail(topic);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                    }
                })
        );

    }
}
