/*
 * Declares the model-view-presenter contract for the newest-posts screen. The Model turns request
 * body strings into rx Observables for the post list, topic list, praise and reply calls. The
 * Presenter drives those requests, and the View receives each result through its return callbacks.
 */
package com.dalvenex.forum.ui.biu.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;

import rx.Observable;

public interface BiuNewsetContract {


    interface View extends BaseView {
        void returnWfxListDetail(WfxMainBean wfxMainBean);

        void returnWfxTopicDetail(WfxTopiclistBean bean);

        /**
         * The position is passed back with the result so the view can find the row that was
         * praised.
         */
        void returnPraiseRequest(WfxpraiseInfo praiseInfo, int position);

        void showEd(String author, String tid, String pid, String toUser, int position, String to_cid);

        void returnReplayInfo(WfxpraiseInfo infodata);
    }

    interface Model extends BaseModel {

        Observable<WfxMainBean> getWfxListDetail(String body);

        Observable<WfxTopiclistBean> getWftTopicDetail(String body);

        Observable<WfxpraiseInfo> getPraiseRequest(String body);

        Observable<WfxpraiseInfo> toReplay(String body);
    }


    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void lodeWfxListdataRequest(String body);

        public abstract void lodeWfxTopicdataRequest(String body);

        public abstract void lodePraiseRequest(String body, int position, android.view.View view, String msg, String tid);

        /**
         * Its arguments match those of View.showEd: author or user, tid, pid, target name,
         * position and cid.
         */
        public abstract void toComment(String uid, String tid, String pid, String username, int position, String cid);

        public abstract void Replay(String body, String tid, String msg, String content);
    }
}
