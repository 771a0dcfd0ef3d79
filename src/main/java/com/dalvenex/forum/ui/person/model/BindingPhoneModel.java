/*
 * Sends the phone-binding code request, given as a JSON string, to Api.getDefault(2) and returns
 * the response stream composed with RxHelper.handleResult for the presenter to subscribe to.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.person.contract.BindingPhoneContract;

import rx.Observable;

public class BindingPhoneModel implements BindingPhoneContract.Model {
    @Override
    public Observable<BaseRespose> getCodeWithBinding(String json) {
        return Api.getDefault(2).getCodeWithBinding(json)
                .compose(RxHelper.handleResult());
    }
}
