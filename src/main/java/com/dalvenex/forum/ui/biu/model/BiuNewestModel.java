/*
 * Supplies the newest-posts screen's data calls for the post list, praise, replies and the topic
 * list. Each method sends the given string body through the client from Api.getDefault(3) and
 * applies RxHelper.handleResult, so callers receive the typed result bean as an Observable.
 */
package com.dalvenex.forum.ui.biu.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.ui.biu.contract.BiuNewsetContract;

import rx.Observable;

public class BiuNewestModel implements BiuNewsetContract.Model {
    @Override
    public Observable<WfxMainBean> getWfxListDetail(String body) {
        return Api.getDefault(3).getWfxDetail(body).compose(RxHelper.<WfxMainBean>handleResult());
    }

    @Override
    public Observable<WfxpraiseInfo> getPraiseRequest(String body) {
        return Api.getDefault(3).praiseRequest(body).compose(RxHelper.<WfxpraiseInfo>handleResult());
    }

    @Override
    public Observable<WfxpraiseInfo> toReplay(String body) {
        // A reply returns the same WfxpraiseInfo type as a praise request.
        return Api.getDefault(3).toReplayRequest(body).compose(RxHelper.<WfxpraiseInfo>handleResult());
    }

    @Override
    public Observable<WfxTopiclistBean> getWftTopicDetail(String body) {
        // The result is decoded as WfxTopiclistBean, unlike BiuTopicModel's topic call, which goes
        // through getWfxTypeDetail.
        return Api.getDefault(3).getWfxTopicDetail(body).compose(RxHelper.<WfxTopiclistBean>handleResult());
    }


}
