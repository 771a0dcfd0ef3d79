/*
 * Requests community detail and hands the result to the view, with loading shown from the call
 * until either callback runs. On failure the view gets an error tip and then null, so
 * returnBbsCommunityView must accept null.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.bbs.contract.BbsThreadContract;

public class BbsThreadPresenter extends BbsThreadContract.Presenter {

    @Override
    public void RequestBbsCommunityPresenter(String body) {
        // Shown before subscribing rather than in onStart; both callbacks below stop it
        // themselves.
        mView.showLoading("");
        mRxManage.add(mModel.getBbsCommunityModel(body).subscribe(new RxSubscriber<BbsIndexBean>(mContext,false) {
            @Override
            protected void _onNext(BbsIndexBean beans) {
                mView.stopLoading();
                mView.returnBbsCommunityView(beans);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
                mView.stopLoading();
                mView.returnBbsCommunityView(null);
            }
        }));
    }
}
