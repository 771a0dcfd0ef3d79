/*
 * Drives the splash screen's three requests, with each subscription kept in mRxManage.
 * lodeMaindataRequest and loadbootdataRequest forward their result to the view, or null on error,
 * so the view always gets a call. loadbootdataRequest also copies the user-center address from the
 * boot settings into the static BaseUtil.headurl, which other code can read. firstStart subscribes
 * only so the request is sent, and ignores both its result and its errors.
 */
package com.dalvenex.forum.ui.main.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.main.contract.SplashContract;
import com.dalvenex.forum.utils.BaseUtil;

public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void lodeMaindataRequest(String parm) {
        mRxManage.add(mModel.GetMaindata(parm).subscribe(new RxSubscriber<AdvBean>(mContext, true) {
            @Override
            protected void _onNext(AdvBean advBean) {
                mView.returnMaindata(advBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnMaindata(null);
            }

        }));
    }

    @Override
    public void loadbootdataRequest(String parm) {
        mRxManage.add(mModel.GetBootdata(parm).subscribe(new RxSubscriber<BootBean>(mContext, true) {
            @Override
            protected void _onNext(BootBean bootDetail) {
                mView.returnBootdata(bootDetail);
                // The view is called first, so during returnBootdata headurl still holds its
                // earlier value; a null bean leaves headurl unchanged.
                if (bootDetail!=null)
                    BaseUtil.headurl = bootDetail.getSetting_Bean().getUsercenter_api();
            }

            @Override
            protected void _onError(String message) {
                // On error headurl is not touched and keeps whatever value it had before.
                mView.returnBootdata(null);
            }

        }));
    }

    @Override
    public void firstStart(String parm) {
        mRxManage.add(mModel.firstStart(parm).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            protected void _onNext(Object result) {
                
            }

            @Override
            protected void _onError(String message) {

            }

        }));
    }
}
