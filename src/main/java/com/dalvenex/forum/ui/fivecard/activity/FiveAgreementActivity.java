/*
 * Shows an agreement web page in the X5 web view of the act_user_feedback layout, titled by the
 * "title" extra or by a default five-card agreement title when that extra is empty.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.x5.X5WebView;

/**
 * 协议页：标题和网址由 "title"、"url" 传入。
 */
public class FiveAgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_user_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        commonTitleBar.setMyCenterTitleStyle(StringUtils.isEmpty(title) ? "五折卡协议" : title);
        String url = getIntent().getStringExtra("url");
        // Without a url the web view is left blank rather than being asked to load an empty
        // address.
        if (!StringUtils.isEmpty(url)) {
            ((X5WebView) findViewById(R.id.wbv_x5)).loadUrl(url);
        }
    }
}
