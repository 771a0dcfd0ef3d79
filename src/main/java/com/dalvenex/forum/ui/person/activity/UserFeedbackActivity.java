/*
 * Shows a screen titled 用户反馈 whose body is a web view. When the view is set up, it asks the API
 * for a page address. On success, _onNext loads that address into the bound wbv_x5 view. The
 * request's subscription is handed to the activity's mRxManager.
 */
package com.dalvenex.forum.ui.person.activity;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.UserFeedbackBean;
import com.dalvenex.forum.x5.X5WebView;

/**
 * Description：用户反馈
 * <p>
 */
public class UserFeedbackActivity extends BaseActivity {

    @Bind(R.id.wbv_x5)
    X5WebView wbv_x5;

    @Override
    public int getLayoutId() {
        return R.layout.act_user_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("用户反馈");
        mRxManager.add(
                Api.getDefault(10).getFeedbackQequest("")
                        .compose(RxHelper.handleResult())
                        .subscribe(new RxSubscriber<UserFeedbackBean>(mContext,false) {
                            @Override
                            protected void _onNext(UserFeedbackBean userFeedbackBean) {
                                // The address is read from the response's data object and logged
                                // before loading, so the requested page can be found in the log.
                                String url = userFeedbackBean.getData().getUrl();
                                LogUtils.logd(url);
                                wbv_x5.loadUrl(url);
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        }));


    }


}
