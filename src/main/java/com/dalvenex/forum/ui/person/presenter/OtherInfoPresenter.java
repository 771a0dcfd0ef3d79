package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.person.bean.OtherBiuBean;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.dalvenex.forum.ui.person.contract.OtherInfoContract;

/**
 * Presenter for another user's page. It loads the biu list and the thread list as two independent
 * requests.
 */
public class OtherInfoPresenter extends OtherInfoContract.Presenter {
    @Override
    public void RequestBiuInfoPresenter(String json) {
        // Neither request waits for the other, so their results can reach the view in either
        // order.
        mRxManage.add(mModel.getBiuInfoModel(json).subscribe(
                new RxSubscriber<OtherBiuBean>(mContext,false) {
                    @Override
                    protected void _onNext(OtherBiuBean otherBiuBean) {
                        mView.returnBiuInfoView(otherBiuBean);
                    }

                    // Errors go to the view, which keeps what it showed and offers a retry.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void RequestThreadInfoPresenter(String json) {
        mRxManage.add(mModel.getThreadInfoModel(json).subscribe(
                new RxSubscriber<OtherThreadBean>(mContext,false) {
                    @Override
                    protected void _onNext(OtherThreadBean otherThreadBean) {
                        mView.returnThreadInfoView(otherThreadBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
