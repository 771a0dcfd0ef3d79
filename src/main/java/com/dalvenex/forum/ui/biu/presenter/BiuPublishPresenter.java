/*
 * Drives the publish screen: it posts a message, uploads photos and videos, compresses chosen
 * images off the main thread and loads suggested topic titles, registering each request with
 * mRxManage and answering through mView. None of its methods calls showLoading; several success or
 * error paths call stopLoading on a spinner the view opens itself. No method here shows an error
 * message to the user.
 */
package com.dalvenex.forum.ui.biu.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.ui.biu.contract.BiuPublishContract;
import com.dalvenex.forum.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class BiuPublishPresenter extends BiuPublishContract.Presenter {


    /**
     * Holds topic titles gathered by lodeAdtopicDataRequest; this class never clears it, so each
     * call adds its titles after the ones already present.
     */
    List<String> list = new ArrayList<>();

    /**
     * On success the view gets the response before the spinner is stopped; on failure only the
     * spinner is stopped.
     */
    @Override
    public void lodePostMessageDataRequest(String body) {

        mRxManage.add(mModel.getPostMessageDetail(body)
                .subscribe(new RxSubscriber<PostResponseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void _onNext(PostResponseBean postResponseBean) {
                        mView.returnPostMessageDetail(postResponseBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                    }
                })
        );

    }

    /**
     * A successful upload passes the response to the view but does not call stopLoading; only the
     * failure path does.
     */
    @Override
    public void lodePhotoUploadDataRequest(RequestBody requestBody) {

        mRxManage.add(mModel.getPhotoUploadDetail(requestBody)
                .subscribe(new RxSubscriber<UploadPhotoResponseBean>(mContext, false) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    protected void _onNext(UploadPhotoResponseBean uploadPhotoResponseBean) {
                        mView.returnPhotoUploadDetail(uploadPhotoResponseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                    }
                })
        );

    }

    /**
     * Paths of compressed files from the latest compress call; this same instance is handed to the
     * view.
     */
    List<String> fileLists = new ArrayList<>();

    /**
     * Compression runs only when BaseUtil.isList(list) returns false; otherwise no progress is
     * shown and the view is not called.
     */
    @Override
    public void lodePhotoCompressRequest(final List<String> list) {

        // Cleared at the start of each call so the view receives only this call's paths.
        fileLists.clear();

        if (!BaseUtil.isList(list)) {
            BaseUtil.showProgress(mContext, "图片处理中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        String path = BaseUtil.compressFile(mContext, list.get(i));
                        // Files whose compression yields an empty or null path are dropped, so
                        // three inputs with one failure give the view two paths, in input order.
                        if (!TextUtils.isEmpty(path)) {
                            fileLists.add(path);
                        }
                    }
                    // The result and the progress dismissal are posted to the UI thread through
                    // runOnUiThread, which needs mContext to be an Activity; with a null context
                    // neither happens.
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mView.returnPhotoCompressDetail(fileLists);

                                BaseUtil.dismissProgress();
                            }
                        });
                    }
                }
            }).start();
        }



    }

    @Override
    public void lodeAdtopicDataRequest(String body) {
        mRxManage.add(mModel.getAdtopicDetail(body)

                .subscribe(new RxSubscriber<WfxTypelistBean>(mContext, false) {
                    @Override
                    protected void _onNext(WfxTypelistBean bean) {

                        // Copies each recommended topic's title from getIsrectopic() into list and
                        // hands the whole list to the view; errors are ignored.
                        for (int i = 0; i < bean.getIsrectopic().size(); i++) {
                            list.add(bean.getIsrectopic().get(i).getTitle());
                        }
                        mView.returnDataAddview(list);

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                })
        );
    }

    @Override
    public void lodeVideoUploadDataRequest(RequestBody requestBody) {

        mRxManage.add(mModel.getVideoUploadDetail(requestBody)
                .subscribe(new RxSubscriber<UploadPhotoResponseBean>(mContext, false) {
                    @Override
                    protected void _onNext(UploadPhotoResponseBean uploadPhotoResponseBean) {
                        mView.returnVideoUploadDetail(uploadPhotoResponseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                    }
                })
        );

    }
}
