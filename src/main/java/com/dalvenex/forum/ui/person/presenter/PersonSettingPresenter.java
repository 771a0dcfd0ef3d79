/*
 * Sends the caller's JSON for the laud push setting through the model and passes the resulting
 * LaudManagerReponseBean to laudPushStateManagerCall. Errors are dropped without a view call, so
 * the view only hears about successful responses.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.LaudManagerReponseBean;
import com.dalvenex.forum.ui.person.contract.PersonSettingContract;

public class PersonSettingPresenter extends PersonSettingContract.Presenter {

    @Override
    public void laudPushStateManager(String json) {
        mRxManage.add(mModel.laudPushStateManager(json).subscribe(new RxSubscriber<LaudManagerReponseBean>(mContext, false) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(LaudManagerReponseBean bean) {
                mView.laudPushStateManagerCall(bean);
            }

            @Override
            protected void _onError(String message) {
            }

        }));
    }
}
