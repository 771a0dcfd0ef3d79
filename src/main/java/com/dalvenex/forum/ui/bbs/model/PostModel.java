/*
 * Supplies the post screen's network calls: each method sends its argument to the matching
 * Api.getDefault(2) call and composes the stream with RxHelper.handleResult(), typed to that
 * call's response bean. The methods keep no state, so they may be called in any order. Nothing
 * here subscribes, so no request starts until the caller subscribes.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.ui.bbs.contract.PostContract;

import okhttp3.RequestBody;

import rx.Observable;

public class PostModel implements PostContract.Model {

    @Override
    public Observable<PostResponseBean> postRequest(RequestBody postdata) {
        return Api.getDefault(2).postRequest(postdata)
                .compose(RxHelper.<PostResponseBean>handleResult());
    }

    @Override
    public Observable<UploadPhotoResponseBean> uploadPhoto(RequestBody data) {
        return Api.getDefault(2).uploadPhoto(data)
                .compose(RxHelper.<UploadPhotoResponseBean>handleResult());
    }

    @Override
    public Observable<PostTypeResponseBean> getPostType(String body) {
        return Api.getDefault(2).getPostType(body)
                .compose(RxHelper.<PostTypeResponseBean>handleResult());
    }

    /**
     * Returns the same response type as getPostType, PostTypeResponseBean, but calls a different
     * endpoint, getEditPostInfo.
     */
    @Override
    public Observable<PostTypeResponseBean> getEditPostInfo(String body) {
        return Api.getDefault(2).getEditPostInfo(body)
                .compose(RxHelper.<PostTypeResponseBean>handleResult());
    }

}
