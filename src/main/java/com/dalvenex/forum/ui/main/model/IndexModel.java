/*
 * Implements the index contract's model with two requests through Api.getDefault(2): GetBootdata
 * for boot details and getTopicData for topic data. Each passes the JSON string through unchanged
 * and composes RxHelper.handleResult onto its typed result; presenters do the subscribing.
 */
package com.dalvenex.forum.ui.main.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.ui.main.contract.IndexContract;

import rx.Observable;

public class IndexModel implements IndexContract.Model {

    @Override
    public Observable<BootBean> GetBootdata(String jsonstr) {
        return Api.getDefault(2).getbootDetail(jsonstr)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<TopicAdvBean> getTopicData(String jsonstr) {
        return Api.getDefault(2).getTopicDetail(jsonstr)
                .compose(RxHelper.<TopicAdvBean>handleResult());
    }
}
