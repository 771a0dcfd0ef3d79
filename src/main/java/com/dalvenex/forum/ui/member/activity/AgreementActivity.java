/*
 * Shows the user registration agreement as fixed text on a titled page. t1 holds the heading. t2
 * holds the body: a first article that names the app from the app_name string, followed by
 * str_agreement2.
 */
package com.dalvenex.forum.ui.member.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @Bind(R.id.t1)
    TextView t1;
    @Bind(R.id.t2)
    TextView t2;

    @Override
    public int getLayoutId() {
        return R.layout.act_agreement;
    }

    /**
     * Left empty: the page sends no requests, so it needs no presenter.
     */
    @Override
    public void initPresenter() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        commonTitleBar.setTitle("隐私协议");
        t1.setText("《"+getResources().getString(R.string.app_name)+"用户注册协议》");
        // The app name is read at run time, so the text follows whatever app_name holds in the
        // current resources.
        String sf = "第一章 总则\n"+"第1条 本论坛命名为\""+ getResources().getString(R.string.app_name)+"\"。"
                +getResources().getString(R.string.str_agreement2);
        t2.setText(sf);
    }
}
