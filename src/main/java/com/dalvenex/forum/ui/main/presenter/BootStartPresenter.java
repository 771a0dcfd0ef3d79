/*
 * Connects BootSatrtContract's view and model. lodeMaindataRequest subscribes to GetBootdata,
 * keeps the subscription in mRxManage, and passes the bean to returnMaindata, or null on error, so
 * the view gets the same call either way. onStart also listens for the NEWS_LIST_TO_TOP event.
 */
package com.dalvenex.forum.ui.main.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.main.contract.BootSatrtContract;

import rx.functions.Action1;

public class BootStartPresenter extends BootSatrtContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // The listener exists only once onStart has run; each event, whatever its payload, calls
        // scrolltoTop on the view.
        mRxManage.on("NEWS_LIST_TO_TOP", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }

    @Override
    public void lodeMaindataRequest(String parm) {
        mRxManage.add(mModel.GetBootdata(parm).subscribe(new RxSubscriber<BootBean>(mContext, true) {
            @Override
            protected void _onNext(BootBean bootDetail) {
                mView.returnMaindata(bootDetail);
            }

            @Override
            protected void _onError(String message) {
                mView.returnMaindata(null);
            }

        }));
    }
}
