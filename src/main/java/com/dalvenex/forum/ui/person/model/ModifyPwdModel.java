/*
 * Submits a password change, given as a JSON string, through Api.getDefault(2) and returns the
 * base response stream composed with RxHelper.handleResult.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.person.contract.ModifyPwdContract;

import rx.Observable;

public class ModifyPwdModel implements ModifyPwdContract.Model {
    @Override
    public Observable<BaseRespose> modifyPassword(String json) {
        return Api.getDefault(2).modifyPassword(json)
                .compose(RxHelper.handleResult());
    }
}
