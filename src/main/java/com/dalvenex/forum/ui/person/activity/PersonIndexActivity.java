/*
 * Shows the logged-in user's header and counts, and routes each row tap to its screen. loadData
 * runs on every onResume and on the "LOGIN" event. It first draws the cached UserItem, then asks
 * the presenter for fresh data, which returnPersonIndexView draws and keeps for the head tap. The
 * wallet row runs a callback chain: openWallet, optionally returnToken, queryWalletinfo, then
 * either returnWalletinfo with data or a null returnWalletinfo followed by showErrorTip. The two
 * boolean fields carry state between those callbacks. The chain relies on the presenter delivering
 * the null before the error tip, so that walletFailed is already set when showErrorTip reads it.
 */
package com.dalvenex.forum.ui.person.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.fivecard.activity.FivemainActivity;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.person.contract.PersonIndexContract;
import com.dalvenex.forum.ui.person.model.PersonIndexModel;
import com.dalvenex.forum.ui.person.presenter.PersonIndexPresenter;
import com.dalvenex.forum.ui.wallet.activity.OpenWalletActivity;
import com.dalvenex.forum.ui.wallet.activity.WalletActivity;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 个人中心: the logged-in user's profile, counts and the entries to the personal screens. The
 * wallet entry opens WalletActivity when the user has a wallet, OpenWalletActivity otherwise.
 */
public class PersonIndexActivity extends BaseActivity<PersonIndexPresenter, PersonIndexModel> implements PersonIndexContract.View, View.OnClickListener {
    private ImageView iv_person_avatar;
    private TextView tv_person_name;
    private TextView tv_person_group;
    private TextView tv_person_sign;
    private TextView tv_person_threads;
    private TextView tv_person_follows;
    private TextView tv_person_fans;
    /**
     * Null until the first answer arrives; a head tap before then passes a null DEFAULT_SIGN.
     */
    private PersonIndexBean personIndexBean;
    /**
     * Set while a wallet-info request opened by the wallet row fails, so showErrorTip knows the
     * failure was the wallet's.
     */
    private boolean walletFailed = false;
    /**
     * A 401 answer renews the token once per tap.
     */
    private boolean tokenRenewed = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_person_index;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("个人中心");
        iv_person_avatar = (ImageView) findViewById(R.id.iv_person_avatar);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_group = (TextView) findViewById(R.id.tv_person_group);
        tv_person_sign = (TextView) findViewById(R.id.tv_person_sign);
        tv_person_threads = (TextView) findViewById(R.id.tv_person_threads);
        tv_person_follows = (TextView) findViewById(R.id.tv_person_follows);
        tv_person_fans = (TextView) findViewById(R.id.tv_person_fans);
        // Every id here gets this activity as its click listener; onClick maps tv_person_threads
        // and tv_person_thread to the same screen.
        int[] clickable = {R.id.layoutPersonHead, R.id.tv_person_threads, R.id.tv_person_follows, R.id.tv_person_fans,
                R.id.tv_person_collection, R.id.tv_person_thread, R.id.tv_person_comment, R.id.tv_person_like,
                R.id.tv_person_sysmsg, R.id.tv_person_circle, R.id.tv_person_nearby, R.id.tv_person_wallet, R.id.tv_person_fivecard,
                R.id.tv_person_password, R.id.tv_person_setting};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Another account was chosen: show it.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadData();
            }
        });
        // Logging out closes this screen instead of reloading it.
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so edits made on the screens opened from here show at once.
        loadData();
    }

    private void loadData() {
        // With no logged-in user, nothing is drawn or requested and the views keep their previous
        // content.
        UserItem userItem = AppApplication.getUserItem();
        if (userItem == null) {
            return;
        }
        // The cached values appear at once, before the network answer replaces them.
        showUser(userItem.getAvatar(), userItem.getUsername(), userItem.getGrouptitle());
        JSONObject json = new JSONObject();
        try {
            json.put("auth", userItem.getAuth());
            json.put("uid", userItem.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.RequestPersonIndexPresenter(json.toString());
    }

    private void showUser(String avatar, String username, String grouptitle) {
        if (TextUtils.isEmpty(avatar)) {
            iv_person_avatar.setImageResource(R.drawable.toux2);
        } else {
            ImageLoaderUtils.displayCircle(this, iv_person_avatar, avatar);
        }
        tv_person_name.setText(username);
        tv_person_group.setText(grouptitle);
    }

    @Override
    public void returnPersonIndexView(PersonIndexBean bean) {
        // A null answer leaves the header as loadData drew it from the cache.
        if (bean == null) {
            return;
        }
        personIndexBean = bean;
        showUser(bean.getAvatar(), bean.getUsername(), bean.getGrouptitle());
        tv_person_sign.setText(TextUtils.isEmpty(bean.getSightml()) ? "这个人很懒，什么都没有留下" : bean.getSightml());
        // Each count is followed by a line break and its label. Example: threads "12" gives
        // "12\n帖子"; null or "" gives "0\n帖子".
        tv_person_threads.setText(count(bean.getThreads()) + "\n帖子");
        tv_person_follows.setText(count(bean.getFollows()) + "\n关注");
        tv_person_fans.setText(count(bean.getFans()) + "\n粉丝");
    }

    private static String count(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutPersonHead:
                startActivity(new Intent(this, MyDataActivity.class)
                        .putExtra("DEFAULT_SIGN", personIndexBean == null ? null : personIndexBean.getSightml()));
                break;
            case R.id.tv_person_threads:
            case R.id.tv_person_thread:
                startActivity(PersonMyThreadActy.class);
                break;
            case R.id.tv_person_follows:
                // AttentionFansActivity is opened with 0 from the follows row and 1 from the fans
                // row.
                AttentionFansActivity.startAction(this, 0);
                break;
            case R.id.tv_person_fans:
                AttentionFansActivity.startAction(this, 1);
                break;
            case R.id.tv_person_collection:
                startActivity(PersonMyCollectionActy.class);
                break;
            case R.id.tv_person_comment:
                startActivity(PersonMyCommentActy.class);
                break;
            case R.id.tv_person_like:
                startActivity(PersonMyLikeActy.class);
                break;
            case R.id.tv_person_sysmsg:
                startActivity(PersonSysMsgActy.class);
                break;
            case R.id.tv_person_circle:
                startActivity(MySharingCircleActivity.class);
                break;
            case R.id.tv_person_nearby:
                startActivity(PeopleNearbyActivity.class);
                break;
            case R.id.tv_person_password:
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.tv_person_setting:
                startActivity(PersonSettingActivity.class);
                break;
            case R.id.tv_person_fivecard:
                startActivity(FivemainActivity.class);
                break;
            case R.id.tv_person_wallet:
                // Reset on every tap, so each tap allows one token renewal after a 401.
                tokenRenewed = false;
                openWallet();
                break;
        }
    }

    /**
     * Without a wallet token one is fetched first; returnToken then asks for the wallet info.
     */
    private void openWallet() {
        // A null wallet head means no token is stored yet.
        if (AppApplication.getWalletHead() == null) {
            mPresenter.getTokenRequest("");
        } else {
            queryWalletinfo();
        }
    }

    /**
     * The same signed request as WalletActivity's.
     */
    private void queryWalletinfo() {
        String body = SignUtil.walletInfoBody();
        // Cleared before each request so a flag left from an earlier try cannot steer the next
        // error.
        walletFailed = false;
        mPresenter.RequestWalletPresenter(body);
    }

    @Override
    public void returnToken(WallTokenbean token) {
        // The stored head is the token type and the access token joined by a space; for example,
        // "Bearer" and "abc" give "Bearer abc", kept together with the parsed expires_in.
        int time = Integer.parseInt(token.getExpires_in());
        AppApplication.setWalletHead(token.getToken_type() + " " + token.getAccess_token(), time);
        // With the new head stored, the same info request runs as when a head already existed.
        queryWalletinfo();
    }

    /**
     * null comes before showErrorTip when the wallet request failed; the tip decides what follows.
     */
    @Override
    public void returnWalletinfo(WalletInfo walletInfo) {
        if (walletInfo == null) {
            walletFailed = true;
            return;
        }
        // Stored in AppApplication before WalletActivity starts.
        AppApplication.setWalletItem(walletInfo);
        startActivity(WalletActivity.class);
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    /**
     * A wallet answer of 401 renews the token and asks again; any other wallet failure means the
     * user has no wallet yet.
     */
    @Override
    public void showErrorTip(String msg) {
        // Hidden for every error, wallet or not.
        hideProgressDialog();
        if (walletFailed) {
            walletFailed = false;
            if ("401".equals(msg) && !tokenRenewed) {
                tokenRenewed = true;
                // Trace: tap, 401, then the head is cleared and a new token fetched; returnToken
                // stores it and asks again. A second 401 finds tokenRenewed true and opens
                // OpenWalletActivity.
                AppApplication.setWalletHead(null, 0);
                mPresenter.getTokenRequest("");
            } else {
                startActivity(OpenWalletActivity.class);
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }
}
