/*
 * Saves a user's profile data and their avatar through Api.getDefault(2), each from a JSON string.
 * Both streams are composed with RxHelper.handleResult; the avatar call yields a
 * ModifyAvatarResponseBean, while the profile call yields only the base response.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;
import com.dalvenex.forum.ui.person.contract.MyDataContract;

import rx.Observable;

public class MyDataModel implements MyDataContract.Model {
    @Override
    public Observable<BaseRespose> saveUserDatum(String json) {
        return Api.getDefault(2).saveUserDatum(json)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ModifyAvatarResponseBean> saveUserHead(String json) {
        return Api.getDefault(2).saveUserHead(json)
                .compose(RxHelper.handleResult());
    }
}
