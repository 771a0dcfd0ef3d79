/*
 * Sends a password change request, built by the caller as JSON, through the model and reports the
 * outcome to the view. The parsed BaseRespose goes to modifyPasswordCall and a failure message
 * goes to showErrorTip.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.person.contract.ModifyPwdContract;

public class ModifyPwdPresenter extends ModifyPwdContract.Presenter {

    @Override
    public void modifyPassword(String json) {
        // Adding the subscription to mRxManage keeps it with the presenter's other requests.
        mRxManage.add(mModel.modifyPassword(json).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(BaseRespose bean) {
                mView.modifyPasswordCall(bean);
            }

            // A failed request or a refusal goes to the view's error tip.
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }
}
