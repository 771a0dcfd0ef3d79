/*
 * Ties the reply screen together: the presenter sends a prepared RequestBody through the model's
 * Observable, and the view gets the ReplyResponseBean in replyCallBack.
 */
package com.dalvenex.forum.ui.bbs.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.ReplyResponseBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReplyContract {
    interface View extends BaseView {
        void replyCallBack(ReplyResponseBean replyResponseBean);
    }
    interface Model extends BaseModel {
        /**
         * The caller builds the whole OkHttp body, so this contract fixes no field names or
         * encoding.
         */
        Observable<ReplyResponseBean> replyRequest(RequestBody body);
    }

    abstract class Presenter extends BasePresenter<ReplyContract.View, ReplyContract.Model> {
        public abstract void replyRequest(RequestBody body);
    }
}
