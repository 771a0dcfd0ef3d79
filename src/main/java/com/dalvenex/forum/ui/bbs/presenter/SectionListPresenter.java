/*
 * Requests the section list and returns it to the view, with loading shown from the call until
 * either callback runs. On failure the view gets an error tip and then null, so
 * returnSectionListView must accept null.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.contract.SectionListContract;

public class SectionListPresenter extends SectionListContract.Presenter {

    @Override
    public void RequestSectionListPresenter(String body) {
        // Shown before subscribing instead of in onStart; both callbacks stop it before handing
        // over a result.
        mView.showLoading("");
        mRxManage.add(mModel.getSectionListModel(body).subscribe(new RxSubscriber<SectionListBean>(mContext,false) {
            @Override
            protected void _onNext(SectionListBean beans) {
                mView.stopLoading();
                mView.returnSectionListView(beans);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
                mView.stopLoading();
                mView.returnSectionListView(null);
            }
        }));
    }

}
