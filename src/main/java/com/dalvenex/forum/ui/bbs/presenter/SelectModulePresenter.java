/*
 * Runs three module-screen requests, loading module data, following a module and moving one. Each
 * subscribes to one SelectModuleModel Observable, registers it with mRxManage and sends the bean
 * to its own view callback. All three share one subscriber shape: loading text on start, an error
 * tip on failure and stopLoading on completion. The presenter keeps no state of its own, so the
 * requests may run at the same time.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.bbs.bean.FollowResBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleBean;
import com.dalvenex.forum.ui.bbs.contract.SelectModuleContract;

public class SelectModulePresenter extends SelectModuleContract.Presenter {

    @Override
    public void loadDataRequest(String data) {
        mRxManage.add(mModel.getModuledata(data).subscribe(new RxSubscriber<SelectModuleBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            // Runs only after an error-free stream under the Rx contract; _onError here does not
            // call stopLoading.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(SelectModuleBean selectModuleBean) {
                mView.moduleCallBack(selectModuleBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void followModuleRequest(String data) {
        // Follow and move both return FollowResBean but report through different callbacks,
        // followCallBack and moveCallBack, so the view can tell which action answered.
        mRxManage.add(mModel.requestFollow(data).subscribe(new RxSubscriber<FollowResBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请求中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(FollowResBean mFollowResBean) {
                mView.followCallBack(mFollowResBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void followMoveRequest(String data) {
        // Routed to the model's moveFollow, which calls the moveBbs endpoint.
        mRxManage.add(mModel.moveFollow(data).subscribe(new RxSubscriber<FollowResBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("移动中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(FollowResBean mFollowResBean) {
                mView.moveCallBack(mFollowResBean);
            }

            // The error message alone reaches the view; moveCallBack is not called on failure.
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

}
