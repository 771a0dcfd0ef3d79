/*
 * Supplies the registration and verification-code network calls to RegisterPresenter as
 * Observables. Both go to Api.getDefault(2) and apply RxHelper.handleResult to yield the typed
 * bean, RegisterBean or VerificationCode, that the presenter's subscribers receive.
 */
package com.dalvenex.forum.ui.member.regist.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.RegisterBean;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.ui.member.regist.contract.RegisterContract;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model {


    @Override
    public Observable<RegisterBean> getRegisterData(String userMessage) {
        return Api.getDefault(2)
                .getRegisterDetail(userMessage)
                .compose(RxHelper.<RegisterBean>handleResult());
    }

    @Override
    public Observable<VerificationCode> getCodeData(String codeData) {
        return Api.getDefault(2)
                .getCodeDetail(codeData)
                .compose(RxHelper.<VerificationCode>handleResult());
    }
}
