/*
 * Runs the login screen's two requests through the model and reports results to the view. Each
 * subscription is added to mRxManage, which holds it for the presenter. On a login reply the view
 * gets the user first, then the user is stored through AppApplication, push tags are set, a LOGIN
 * event is posted and loading stops last. On a code reply the view starts its countdown.
 */
package com.dalvenex.forum.ui.member.login.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.MessageHandler.UmengMessageHandler;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void lodeLoginDataRequest(String loginBeanString) {
        mRxManage.add(mModel.getLoginData(loginBeanString)
                .subscribe(new RxSubscriber<UserItem>(mContext,false){
                    @Override
                    public void onStart() {
                        // onStart runs when the subscription begins, before any network result, so
                        // the loading dialog stays up for the whole request.
                        mView.showLoading("登录中...");
                    }

                    @Override
                    protected void _onNext(UserItem userBean) {
                        mView.returnLoginData(userBean);
                        AppApplication.setUserItemWithDB(userBean);
                        UmengMessageHandler uh = new UmengMessageHandler(mContext);
                        uh.setPushTags();
                        // This is sent after setUserItemWithDB, so the new user is already stored
                        // when the LOGIN event goes out.
                        mRxManage.post("LOGIN","");
                        mView.stopLoading();
                    }
                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void lodeCodeDataRequest(String codeData) {
        mRxManage.add(mModel.getCodeData(codeData)
                .subscribe(new RxSubscriber<VerificationCode>(mContext,false){
                    @Override
                    protected void _onNext(VerificationCode verificationCode) {
                        mView.setCountDown();
                    }
                    // If the code request fails, the message is shown and the countdown does not
                    // start.
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
