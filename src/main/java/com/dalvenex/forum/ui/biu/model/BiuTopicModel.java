/*
 * Provides the topic screen's two data calls, the topic list and a topic search. Each posts a
 * string body through Api.getDefault(3) and unwraps the reply with RxHelper.handleResult into an
 * Observable of WfxTypelistBean.
 */
package com.dalvenex.forum.ui.biu.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.ui.biu.contract.BiuTopicContract;

import rx.Observable;

public class BiuTopicModel implements BiuTopicContract.Model {


    @Override
    public Observable<WfxTypelistBean> getWftTopicDetail(String body) {
        return Api.getDefault(3).getWfxTypeDetail(body).compose(RxHelper.<WfxTypelistBean>handleResult());
    }

    @Override
    public Observable<WfxTypelistBean> getSearchTopicDetail(String body) {
        return Api.getDefault(3).getSearchDetail(body).compose(RxHelper.<WfxTypelistBean>handleResult());
    }


}
