/*
 * Runs the find request: loadFindData subscribes to the model's getFindData, keeps the
 * subscription in mRxManage, and hands the bean to callBack on success or the error message to
 * showErrorTip on failure.
 */
package com.dalvenex.forum.ui.main.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.FindBean;
import com.dalvenex.forum.ui.main.contract.FindContract;

public class FindPresenter extends FindContract.Presenter {
    /**
     * onStart adds nothing beyond the base presenter's onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void loadFindData(String str) {
        mRxManage.add(mModel.getFindData(str).subscribe(new RxSubscriber<FindBean>(mContext, true) {
            @Override
            protected void _onNext(FindBean mFindBean) {
                mView.callBack(mFindBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
