/*
 * Ties the posting screen's presenter, model and view together for five request types. Presenter
 * calls go through Model methods that return Observables, and the results come back through the
 * matching View callbacks. The post request and the photo upload take an OkHttp RequestBody, and
 * the other requests take a string body. uploadPhoto carries a position through to uploadCallBack
 * so each result can be matched to the slot that started it.
 */
package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface PostContract {
    interface View extends BaseView {
        void postCallBack(PostResponseBean postResponseBean);

        void getEditPostInfoCallBack(PostTypeResponseBean postTypeResponseBean);

        void getPostTypeCallBack(PostTypeResponseBean postTypeResponseBean);

        /**
         * position is the value given to the presenter's uploadPhoto, echoed back with the server
         * response.
         */
        void uploadCallBack(int position, UploadPhotoResponseBean photoResponseBean);

        /**
         * Receives the same bean type as getEditPostInfoCallBack, and the Model has no method
         * named for this request.
         */
        void EditPostInfoCallBack(PostTypeResponseBean entity);
    }

    interface Model extends BaseModel {
        Observable<PostResponseBean> postRequest(RequestBody requestBody);

        Observable<PostTypeResponseBean> getEditPostInfo(String body);

        Observable<PostTypeResponseBean> getPostType(String body);

        Observable<UploadPhotoResponseBean> uploadPhoto(RequestBody body);
    }

    abstract class Presenter extends BasePresenter<PostContract.View, PostContract.Model> {
        public abstract void postRequest(RequestBody body);

        public abstract void getEditPostInfo(String body);

        public abstract void getPostType(String body);

        public abstract void uploadPhoto(int position, RequestBody body);

        /**
         * Takes a string body like getEditPostInfo.
         */
        public abstract void EditPostInfo(String body);
    }
}
