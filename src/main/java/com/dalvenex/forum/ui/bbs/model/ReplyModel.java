/*
 * Sends a reply body through Api.getDefault(2).replyRequest and composes the stream with
 * RxHelper.handleResult() typed to ReplyResponseBean, leaving subscription to the caller.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.ReplyResponseBean;
import com.dalvenex.forum.ui.bbs.contract.ReplyContract;

import okhttp3.RequestBody;

import rx.Observable;

public class ReplyModel implements ReplyContract.Model {

    @Override
    public Observable<ReplyResponseBean> replyRequest(RequestBody data) {
        return Api.getDefault(2).replyRequest(data)
                .compose(RxHelper.<ReplyResponseBean>handleResult());
    }

}
