/*
 * Connects FivemainContract's model to its view: each request method subscribes to the model's
 * Observable, registers that subscription with mRxManage, and passes the emitted bean straight to
 * the matching view callback. Both error handlers have empty bodies, so a failed request produces
 * no view call from this class.
 */
package com.dalvenex.forum.ui.fivecard.persenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.CardInfo;
import com.dalvenex.forum.bean.FivemainBean;
import com.dalvenex.forum.ui.fivecard.contract.FivemainContract;

public class FivemainPresenter extends FivemainContract.Presenter {
    @Override
    public void lodeMaindataRequest(String jsonStr) {
        mRxManage.add(mModel.GetMaindata(jsonStr).subscribe(new RxSubscriber<FivemainBean>(mContext,true) {

            @Override
            protected void _onNext(FivemainBean bean) {
                mView.returnMaindata(bean);

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void loadcarddataRequest(String jsonStr) {
        mRxManage.add(mModel.GetCarddata(jsonStr).subscribe(new RxSubscriber<CardInfo>(mContext,true) {
            @Override
            protected void _onNext(CardInfo cardInfo) {
                mView.returnCarddata(cardInfo);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }


}
