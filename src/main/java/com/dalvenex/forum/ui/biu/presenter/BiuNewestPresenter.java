/*
 * Loads the newest post list and topic details, and sends likes and replies, by subscribing to
 * mModel requests that are each registered with mRxManage and answered through mView. The list and
 * topic loads wrap themselves in showLoading and stopLoading, while likes and replies show no
 * spinner and only report errors. After a like or reply succeeds, a Pushbean is built from the
 * logged-in user in AppApplication.getUserItem(), with the device list taken from the server
 * response, and handed to BaseUtil.Push before the view hears the result. toComment makes no
 * request; it only passes the target ids to the view, and Replay is the call that sends text.
 */
package com.dalvenex.forum.ui.biu.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.Pushbean;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.ui.biu.contract.BiuNewsetContract;
import com.dalvenex.forum.ui.biu.view.GoodView;
import com.dalvenex.forum.ui.biu.view.PraiseView;
import com.dalvenex.forum.utils.BaseUtil;

public class BiuNewestPresenter extends BiuNewsetContract.Presenter {

    private GoodView mGoodView;

    /**
     * Fetches the post list for the given body; on success the spinner is stopped before the bean
     * reaches the view, and on failure the message is shown as an error tip before the spinner is
     * stopped.
     */
    @Override
    public void lodeWfxListdataRequest(String body) {
        mRxManage.add(mModel.getWfxListDetail(body)
                .subscribe(new RxSubscriber<WfxMainBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(WfxMainBean bean) {
                        mView.stopLoading();
                        mView.returnWfxListDetail(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                        mView.stopLoading();
                    }
                })
        );


    }


    /**
     * view and layoutPosition identify the liked list item: view is used only to flip its like
     * icon, and the position is passed back so the view can update that row. msg becomes the push
     * content and tid identifies the post.
     */
    @Override
    public void lodePraiseRequest(String body, final int layoutPosition, final View view, final String msg, final String tid) {

        mRxManage.add(mModel.getPraiseRequest(body)
                .subscribe(new RxSubscriber<WfxpraiseInfo>(mContext, false) {
                    @Override
                    protected void _onNext(final WfxpraiseInfo wfxpraiseInfo) {

                        // A null item view skips the icon toggle but still sends the push and
                        // notifies the view.
                        if (view != null) {
                            PraiseView praiseView = (PraiseView) view.findViewById(R.id.iv_like);//视图布局中找到相关的控件
                            praiseView.checkChange();//改变图片
                        }

                        // The current user is both the sender uid and the authorid, and tid fills
                        // both tid and id; the recipients come from the device list in the like
                        // response.
                        Pushbean pushbean = new Pushbean();
                        pushbean.setUid(AppApplication.getUserItem().getUid());
                        pushbean.setTid(tid);
                        pushbean.setAlert(AppApplication.getUserItem().getUsername() + "点赞了您的帖子");
                        pushbean.setTypes("thread");
                        pushbean.setPage("1");
                        pushbean.setView_pid("-1001");
                        pushbean.setDevicelist(wfxpraiseInfo.getDevicelist());
                        pushbean.setAuthorid(AppApplication.getUserItem().getUid());
                        pushbean.setAuthorName(AppApplication.getUserItem().getUsername());
                        pushbean.setId(tid);
                        pushbean.setMessges("");
                        pushbean.setContent(msg);
                        BaseUtil.Push(mRxManage, pushbean);
                        mView.returnPraiseRequest(wfxpraiseInfo, layoutPosition);

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );

    }

    @Override
    public void toComment(String uid, String tid, String pid, String username, int layoutPosition, String cid) {
        mView.showEd(uid, tid, pid, username, layoutPosition, cid);

    }

    /**
     * Sends a reply and, on success, pushes a notice to the devices listed in the response, with
     * msg as the push message and content as its content; unlike the like flow, no list item is
     * touched.
     */
    @Override
    public void Replay(String body, final String tid, final String msg, final String content) {

        mRxManage.add(mModel.toReplay(body)
                .subscribe(new RxSubscriber<WfxpraiseInfo>(mContext, false) {

                    @Override
                    protected void _onNext(WfxpraiseInfo bean) {

                        Pushbean pushbean = new Pushbean();
                        pushbean.setUid(AppApplication.getUserItem().getUid());
                        pushbean.setTid(tid);
                        pushbean.setAlert(AppApplication.getUserItem().getUsername() + "回复了您");
                        pushbean.setTypes("thread");
                        pushbean.setPage("1");
                        pushbean.setView_pid("-1002");
                        pushbean.setDevicelist(bean.getDevicelist());
                        pushbean.setAuthorid(AppApplication.getUserItem().getUid());
                        pushbean.setAuthorName(AppApplication.getUserItem().getUsername());
                        pushbean.setId(tid);
                        pushbean.setMessges(msg);
                        pushbean.setContent(content);
                        BaseUtil.Push(mRxManage, pushbean);
                        // A non-empty errmsg from the server replaces the default success text,
                        // with each "||" turned into a line break, so "a||b" shows as two lines;
                        // an empty or null errmsg gives the default text.
                        ToastUitl.showShort(TextUtils.isEmpty(bean.getErrmsg()) ? "回复成功!" : bean.getErrmsg().replace("||", "\n"));
                        mView.returnReplayInfo(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );


    }

    /**
     * Same flow as the list load but for topic details; on failure the spinner is stopped before
     * the error tip, the reverse of the list load's order.
     */
    @Override
    public void lodeWfxTopicdataRequest(String body) {
        mRxManage.add(mModel.getWftTopicDetail(body)
                .subscribe(new RxSubscriber<WfxTopiclistBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(WfxTopiclistBean bean) {
                        mView.stopLoading();
                        mView.returnWfxTopicDetail(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
