/*
 * Saves the user's profile data and avatar through the model as two separate requests, each taking
 * a caller-built JSON string. A profile save returns a BaseRespose to saveUserDatumCall, and an
 * avatar save returns a ModifyAvatarResponseBean to saveUserHeadCall. Neither error handler calls
 * the view, so on failure the view hears nothing from either request.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;
import com.dalvenex.forum.ui.person.contract.MyDataContract;

public class MyDataPresenter extends MyDataContract.Presenter {

    @Override
    public void saveUserDatum(String json) {
        mRxManage.add(mModel.saveUserDatum(json).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(BaseRespose bean) {
                mView.saveUserDatumCall(bean);
            }

            @Override
            protected void _onError(String message) {
            }

        }));
    }

    @Override
    public void saveUserHead(String json) {
        // Same flow as saveUserDatum, except that the response type is the avatar bean.
        mRxManage.add(mModel.saveUserHead(json).subscribe(new RxSubscriber<ModifyAvatarResponseBean>(mContext, false) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(ModifyAvatarResponseBean bean) {
                mView.saveUserHeadCall(bean);
            }

            @Override
            protected void _onError(String message) {
            }

        }));
    }
}
