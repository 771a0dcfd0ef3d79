/*
 * Passes the request string to the model's poolAction and subscribes to the result. A PushBean
 * reaches the view through returnPoolData, and an error message reaches it through showErrorTip.
 */
package com.dalvenex.forum.ui.manage.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.manage.bean.PushBean;
import com.dalvenex.forum.ui.manage.contract.PushContentContract;

public class PushContentPresenter extends PushContentContract.Presenter{
    @Override
    public void poolActionDataRequest(String data) {
        // The subscription is registered with mRxManage. A failure is shown by the view.
        mRxManage.add(mModel.poolAction(data).subscribe(new RxSubscriber<PushBean>(mContext,false) {
            @Override
            protected void _onNext(PushBean response)
            {
            mView.returnPoolData(response);
        }
        @Override
        protected void _onError(String message) {
            mView.showErrorTip(message);
        }
        }));
    }
}
