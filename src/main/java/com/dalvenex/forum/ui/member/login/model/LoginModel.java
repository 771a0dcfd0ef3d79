/*
 * Supplies the login presenter's data: each method sends its string to the same Api.getDefault(2)
 * service and passes the reply through RxHelper.handleResult, so subscribers receive the unwrapped
 * UserItem or VerificationCode, or an error.
 */
package com.dalvenex.forum.ui.member.login.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;

import rx.Observable;

/**
 * 登录model
 */
public class LoginModel  implements LoginContract.Model{
    @Override
    public Observable<UserItem> getLoginData(String loginBeanString) {
        return Api.getDefault(2).getLoginDetail(loginBeanString).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<VerificationCode> getCodeData(String codeData) {
        return Api.getDefault(2).getCodeDetail(codeData).compose(RxHelper.handleResult());
    }
}
