/*
 * Supplies the index contract's model for boot start: GetBootdata requests boot details through
 * Api.getDefault(2) and composes RxHelper.handleResult onto the result, while getTopicData returns
 * null instead of an Observable.
 */
package com.dalvenex.forum.ui.main.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.ui.main.contract.IndexContract;

import rx.Observable;

public class BootStartModel implements IndexContract.Model {

    @Override
    public Observable<BootBean> GetBootdata(String jsonstr) {
        return Api.getDefault(2).getbootDetail(jsonstr)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<TopicAdvBean> getTopicData(String jsonstr) {
        return null;
    }
}
