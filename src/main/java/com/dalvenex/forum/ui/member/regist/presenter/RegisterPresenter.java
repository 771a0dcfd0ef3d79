package com.dalvenex.forum.ui.member.regist.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.bean.RegisterBean;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.ui.member.regist.contract.RegisterContract;

public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void lodeRegisterDataRequest(String userMessage) {
        // Subscriptions go into mRxManage so they are released together with the presenter.
        mRxManage.add(mModel.getRegisterData(userMessage).subscribe(new RxSubscriber<RegisterBean>(mContext, false) {
            @Override
            public void onStart() {
                mView.showLoading("注册中...");
            }

            @Override
            protected void _onNext(RegisterBean registerBean) {
                // The view gets the result before the loading indicator is stopped. Errors stop
                // loading and show the message.
                mView.returnRegisterData(registerBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                ToastUitl.showShort(message);
            }
        }));
    }

    @Override
    public void lodeCodeDataRequest(String codeData) {
        mRxManage.add(mModel.getCodeData(codeData).subscribe(new RxSubscriber<VerificationCode>(mContext, false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(VerificationCode verificationCode) {
                // The countdown starts only on a successful code response. Errors show the
                // message and leave the view unchanged.
                mView.setCountDown();
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        }));
    }
}
