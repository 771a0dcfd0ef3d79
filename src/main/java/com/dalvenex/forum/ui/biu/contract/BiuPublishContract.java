/*
 * Declares the model-view-presenter contract for composing and publishing a post. The Presenter
 * loads the topic list, uploads photos and videos as OkHttp RequestBody objects, compresses the
 * picked photo files and posts the final message. The Model returns each network result as an rx
 * Observable, and the View receives it through a matching return callback.
 */
package com.dalvenex.forum.ui.biu.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.bean.WfxTypelistBean;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface BiuPublishContract {

    interface Model extends BaseModel {
        Observable<WfxTypelistBean> getAdtopicDetail(String body);

        Observable<UploadPhotoResponseBean> getPhotoUploadDetail(RequestBody httpBody);

        Observable<UploadPhotoResponseBean> getVideoUploadDetail(RequestBody httpBody);


        Observable<PostResponseBean> getPostMessageDetail(String requestStr);
    }

    interface View extends BaseView {
        void returnPhotoUploadDetail(UploadPhotoResponseBean responseBean);

        void returnVideoUploadDetail(UploadPhotoResponseBean responseBean);

        void returnPostMessageDetail(PostResponseBean responseBean);

        /**
         * Receives the compressed files as a List<String>, the same form that
         * lodePhotoCompressRequest takes as input.
         */
        void returnPhotoCompressDetail(List<String> fileList);

        void returnDataAddview(List<String> titles);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void lodeAdtopicDataRequest(String body);

        public abstract void lodePhotoUploadDataRequest(RequestBody photoRequest);

        public abstract void lodeVideoUploadDataRequest(RequestBody videoRequest);

        public abstract void lodePostMessageDataRequest(String message);

        public abstract void lodePhotoCompressRequest(List<String> fileList);


    }
}
