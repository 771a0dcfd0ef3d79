package com.dalvenex.forum.ui.main.presenter;

import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.ui.main.contract.IndexContract;

import rx.functions.Action1;

public class IndexPresenter extends IndexContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // Any NEWS_LIST_TO_TOP event scrolls the feed up, whatever its payload.
        mRxManage.on("NEWS_LIST_TO_TOP", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }

    @Override
    public void lodeMaindataRequest(String parm) {
        mRxManage.add(mModel.GetBootdata(parm).subscribe(new RxSubscriber<BootBean>(mContext, false) {
            @Override
            protected void _onNext(BootBean bootDetail) {
                mView.returnMaindata(bootDetail);
            }

            @Override
            protected void _onError(String message) {
                // A failure reaches the view as null, so it keeps what it shows.
                mView.returnMaindata(null);
            }
        }));
    }

    /**
     * position is the row of the topic ad whose count is asked for; it comes back with the count.
     */
    @Override
    public void lodeTopicRequest(String jsonstr, final int position) {
        mRxManage.add(mModel.getTopicData(jsonstr).subscribe(new RxSubscriber<TopicAdvBean>(mContext, false) {
            @Override
            protected void _onNext(TopicAdvBean topicAdvBean) {
                if (topicAdvBean != null && position >= 0) {
                    mView.returnTopicDtat(topicAdvBean, position);
                }
            }

            @Override
            protected void _onError(String message) {
                // The row keeps its empty count and asks again when it is bound next time.
                LogUtils.logd(message);
            }
        }));
    }
}
