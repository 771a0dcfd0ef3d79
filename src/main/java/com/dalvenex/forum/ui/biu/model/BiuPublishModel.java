/*
 * Supplies the publish screen's network calls: posting a message, uploading a photo or a video,
 * and fetching the topic data that BiuTopicModel also requests. Each call goes through the client
 * from Api.getDefault(3) and is unwrapped by RxHelper.handleResult into an Observable of the
 * result bean.
 */
package com.dalvenex.forum.ui.biu.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.ui.biu.contract.BiuPublishContract;

import okhttp3.RequestBody;

import rx.Observable;

public class BiuPublishModel implements BiuPublishContract.Model {

    @Override
    public Observable<PostResponseBean> getPostMessageDetail(String body) {
        return Api.getDefault(3).postDetail(body).compose(RxHelper.<PostResponseBean>handleResult());
    }

    @Override
    public Observable<UploadPhotoResponseBean> getPhotoUploadDetail(RequestBody body) {
        // Photo and video uploads take a prepared okhttp RequestBody rather than a string, and
        // both decode to UploadPhotoResponseBean.
        return Api.getDefault(3).uploadPhotoDetail(body).compose(RxHelper.<UploadPhotoResponseBean>handleResult());
    }

    @Override
    public Observable<WfxTypelistBean> getAdtopicDetail(String body) {
        // This uses the same getWfxTypeDetail endpoint and result type as
        // BiuTopicModel.getWftTopicDetail.
        return Api.getDefault(3).getWfxTypeDetail(body).compose(RxHelper.<WfxTypelistBean>handleResult());
    }

    @Override
    public Observable<UploadPhotoResponseBean> getVideoUploadDetail(RequestBody body) {
        return Api.getDefault(3).uploadVideoDetail(body).compose(RxHelper.<UploadPhotoResponseBean>handleResult());
    }

}
