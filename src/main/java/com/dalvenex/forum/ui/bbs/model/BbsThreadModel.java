/*
 * Fetches community detail for a request body from the client returned by Api.getDefault(2),
 * composing the stream with RxHelper.handleResult() typed to BbsIndexBean; nothing is subscribed
 * here.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.bbs.contract.BbsThreadContract;

import rx.Observable;

/**
 * Model
 */
public class BbsThreadModel implements BbsThreadContract.Model {

    @Override
    public Observable<BbsIndexBean> getBbsCommunityModel(String body) {
        return Api.getDefault(2).getBbsCommunityDetail(body)
                .compose(RxHelper.<BbsIndexBean>handleResult());
    }

}
