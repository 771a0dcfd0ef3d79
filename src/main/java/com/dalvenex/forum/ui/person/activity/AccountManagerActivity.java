/*
 * Shows every stored account in a swipe-menu list with an add-account footer at the bottom, and
 * reloads the list from the application whenever a LOGIN or LOGIN_OUT event arrives. initView
 * builds the adapter from AppApplication's user list, attaches the footer before setting the
 * adapter on the RecyclerView, then subscribes to both events through the shared RxManager.
 * ModifyPasswordActivity posts LOGIN_OUT after a successful password change, which triggers the
 * same reload here.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.adapter.AccountAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.swipeMenuRecyclerView.SwipeMenuRecyclerView;

import rx.functions.Action1;

/**
 * 两步：
 * 一，账户管理列表（登录、退出后刷新）
 * 二，添加账号（列表底部）
 */

public class AccountManagerActivity extends BaseActivity {

    @Bind(R.id.rcv_accounts)
    SwipeMenuRecyclerView rcvAccounts;
    private AccountAdapter mAccountAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("账户管理");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Initial rows come from getAllUsers; both event handlers below call setNewData with a
        // fresh getAllUsers result rather than changing this list in place.
        mAccountAdapter = new AccountAdapter(this, AppApplication.getInstance().getAllUsers(), rcvAccounts, mRxManager);
        mAccountAdapter.isFirstOnly(false);
        // The footer is added before setAdapter so the add-account row is already at the end of
        // the list on first layout.
        mAccountAdapter.addFooterView(initFootView());
        rcvAccounts.setHasFixedSize(true);
        rcvAccounts.setLayoutManager(linearLayoutManager);
        rcvAccounts.setAdapter(mAccountAdapter);

        //登录成功
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Resets the live user info to null, then reloads the rows; the LOGIN_OUT handler
                // below does the same two steps.
                AppApplication.setLiveUserInfo(null);
                mAccountAdapter.setNewData(AppApplication.getInstance().getAllUsers());
            }
        });

        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                AppApplication.setLiveUserInfo(null);
                mAccountAdapter.setNewData(AppApplication.getInstance().getAllUsers());
            }
        });
    }

    /**
     * 添加/切换账号
     */
    private View initFootView() {
        // Inflated with a null parent, so layout params from the footer layout's root are not
        // applied; the click listener is on the whole footer, not just the text or icon.
        View mFootView = LayoutInflater.from(this).inflate(R.layout.item_account_footview, null);
        TextView txt_add_account = (TextView) mFootView.findViewById(R.id.txt_add_account);
        ImageView img_add_account = (ImageView) mFootView.findViewById(R.id.img_add_account);
        // Text and icon background take the same end color from BaseUtil, so both parts of the
        // footer share one color.
        txt_add_account.setTextColor(BaseUtil.getEndColor_int());
        img_add_account.setBackgroundColor(BaseUtil.getEndColor_int());
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginMainActivity.startMine(AccountManagerActivity.this,null);
            }
        });
        return mFootView;
    }
}
