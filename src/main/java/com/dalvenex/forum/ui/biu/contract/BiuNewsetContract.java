package com.dalvenex.forum.ui.biu.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;

import rx.Observable;

/**
 * MVP contract for the biu news detail screen. Each Model Observable feeds the View callback that
 * takes the same bean type.
 */
public interface BiuNewsetContract {


    interface View extends BaseView {
        void returnWfxListDetail(WfxMainBean wfxMainBean);

        void returnWfxTopicDetail(WfxTopiclistBean bean);

        void returnPraiseRequest(WfxpraiseInfo praiseInfo, int position);

        /**
         * position names the list row that the comment input belongs to.
         */
        void showEd(String discussId, String author, String replyCommentId, String façade, int position, String replyCommentAuthor);

        void returnReplayInfo(WfxpraiseInfo infodata);
    }

    interface Model extends BaseModel {

        Observable<WfxMainBean> getWfxListDetail(String bizId);

        Observable<WfxTopiclistBean> getWftTopicDetail(String title);

        Observable<WfxpraiseInfo> getPraiseRequest(String bizId);

        Observable<WfxpraiseInfo> toReplay(String discussId);
    }


    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void lodeWfxListdataRequest(String id);

        public abstract void lodeWfxTopicdataRequest(String topicId);

        /**
         * position matches the row that returnPraiseRequest receives back.
         */
        public abstract void lodePraiseRequest(String bizId, int position, android.view.View praise_icon, String type, String discussId);

        public abstract void toComment(String history, String userId, String author, String facade, int position, String type);

        public abstract void Replay(String history, String userId, String author, String façade);
    }
}
