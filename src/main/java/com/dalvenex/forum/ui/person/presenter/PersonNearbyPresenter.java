/*
 * Drives a people list through three requests: attention-person data, near-person data, and an
 * attention request tied to a list position. The two list loads show a loading state in onStart,
 * hand the NearPersonListBean to the view and then stop loading. Their errors go to showErrorTip.
 */
package com.dalvenex.forum.ui.person.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.person.contract.PersonNearbyContract;

public class PersonNearbyPresenter extends PersonNearbyContract.Presenter {
    @Override
    public void lodeAttentionPersonDataRequest(String json) {
        mRxManage.add(mModel.getAttentionPersonData(json).subscribe(new RxSubscriber<NearPersonListBean>(mContext, false) {
            @Override
            public void onStart() {
                mView.showLoading("");
            }

            @Override
            protected void _onNext(NearPersonListBean bean) {
                mView.returnAttentionPersonData(bean);
                // Loading stops only after the data has been handed over; the error path shows the
                // tip without calling stopLoading here.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void lodeNearPersonDataRequest(String json) {
        mRxManage.add(mModel.getNearPersonData(json).subscribe(new RxSubscriber<NearPersonListBean>(mContext, false) {
            @Override
            public void onStart() {
                mView.showLoading("");
            }

            @Override
            protected void _onNext(NearPersonListBean bean) {
                mView.returnPersonData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void lodeAttentionDataRequest(String json, int position) {
        // The response body is ignored, and only the captured position goes back to the view so it
        // can update that row. Failures are silent.
        mRxManage.add(mModel.getAttentionData(json).subscribe(new RxSubscriber<Object>(mContext, false) {
            @Override
            protected void _onNext(Object object) {
                mView.returnAttentionData(position);
            }

            @Override
            protected void _onError(String message) {

            }
        }));

    }
}
