/*
 * Requests an attention list and a nearby-person list through Api.getDefault(2), both returned as
 * NearPersonListBean, plus an attention action whose result is typed only as Object. Every request
 * takes a JSON string and returns a stream composed with RxHelper.handleResult.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.person.contract.PersonNearbyContract;

import rx.Observable;

public class PersonNearbyModel implements PersonNearbyContract.Model {
    @Override
    public Observable<NearPersonListBean> getAttentionPersonData(String json) {
        return Api.getDefault(2)
                .getAttentionDetail(json)
                .compose(RxHelper.<NearPersonListBean>handleResult());
    }

    @Override
    public Observable<NearPersonListBean> getNearPersonData(String json) {
        return Api.getDefault(2)
                .getNearPersonDetail(json)
                .compose(RxHelper.<NearPersonListBean>handleResult());
    }

    @Override
    public Observable<Object> getAttentionData(String json) {
        return Api.getDefault(2)
                .attentionDetail(json)
                .compose(RxHelper.<Object>handleResult());
    }
}
