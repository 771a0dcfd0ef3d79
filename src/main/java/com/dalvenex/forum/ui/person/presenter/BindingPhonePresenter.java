/*
 * Asks the model for a phone binding code using the caller's JSON request and passes the parsed
 * BaseRespose to the view through getCodeWithBindingCall. The subscription is handed to mRxManage.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.person.contract.BindingPhoneContract;

public class BindingPhonePresenter extends BindingPhoneContract.Presenter {

    @Override
    public void getCodeWithBinding(String json) {
        // Only a successful response reaches the view.
        mRxManage.add(mModel.getCodeWithBinding(json).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(BaseRespose bean) {
                mView.getCodeWithBindingCall(bean);
            }

            @Override
            protected void _onError(String message) {
            }

        }));
    }
}
