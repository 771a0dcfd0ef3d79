/*
 * Sends a JSON string to Api.getDefault(2) to change the laud push state and returns a stream of
 * LaudManagerReponseBean composed with RxHelper.handleResult.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.LaudManagerReponseBean;
import com.dalvenex.forum.ui.person.contract.PersonSettingContract;

import rx.Observable;

public class PersonSettingModel implements PersonSettingContract.Model {
    @Override
    public Observable<LaudManagerReponseBean> laudPushStateManager(String json) {
        return Api.getDefault(2).laudPushStateManager(json)
                .compose(RxHelper.<LaudManagerReponseBean>handleResult());
    }
}
