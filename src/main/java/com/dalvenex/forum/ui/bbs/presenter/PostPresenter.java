/*
 * Drives the post editor's network calls: each method subscribes to one PostModel Observable,
 * registers the Subscription with mRxManage and sends the outcome to a matching view callback. In
 * the shared subscriber shape, onStart shows a loading message, _onNext passes the bean to the
 * view, _onError shows the message as an error tip, and onCompleted stops loading. The methods
 * keep no state beyond the inherited mModel, mView and mRxManage, and each call gets its own
 * subscriber, so requests may overlap.
 */
package com.dalvenex.forum.ui.bbs.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.ui.bbs.contract.PostContract;

import okhttp3.RequestBody;

/**
 * Presenter
 */
public class PostPresenter extends PostContract.Presenter {
    @Override
    public void postRequest(RequestBody postdata) {
        // onStart runs as subscription begins, before any response, so the "posting" text appears
        // as soon as the request is issued.
        mRxManage.add(mModel.postRequest(postdata).subscribe(new RxSubscriber<PostResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("发布中...");
            }

            // Under the Rx contract onCompleted follows only a stream that ended without error;
            // _onError below does not call stopLoading itself.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostResponseBean mPostResponseBean) {
                mView.postCallBack(mPostResponseBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * index is final so the anonymous subscriber can capture it. It is handed back unchanged in
     * uploadCallBack, which lets the view match each response to the upload that started it.
     */
    @Override
    public void uploadPhoto(final int index, RequestBody data) {
        mRxManage.add(mModel.uploadPhoto(data).subscribe(new RxSubscriber<UploadPhotoResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("图片上传中...");
            }

            // Unlike the other methods here, this onCompleted only calls super and does not call
            // stopLoading.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(UploadPhotoResponseBean bean) {
                mView.uploadCallBack(index, bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void getPostType(String body) {
        mRxManage.add(mModel.getPostType(body).subscribe(new RxSubscriber<PostTypeResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostTypeResponseBean bean) {
                mView.getPostTypeCallBack(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * Loads the data of a post being edited and reports it through getEditPostInfoCallBack, using
     * the same loading and error handling as the other methods.
     */
    @Override
    public void getEditPostInfo(String body) {
        mRxManage.add(mModel.getEditPostInfo(body).subscribe(new RxSubscriber<PostTypeResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostTypeResponseBean bean) {
                mView.getEditPostInfoCallBack(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * Uses the same model call, getEditPostInfo, as the method above; the only difference is that
     * the result goes to EditPostInfoCallBack instead of getEditPostInfoCallBack.
     */
    @Override
    public void EditPostInfo(String body) {
        mRxManage.add(mModel.getEditPostInfo(body).subscribe(new RxSubscriber<PostTypeResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostTypeResponseBean bean) {
                mView.EditPostInfoCallBack(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }
}
