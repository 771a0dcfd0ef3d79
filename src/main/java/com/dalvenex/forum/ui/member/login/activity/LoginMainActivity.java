/*
 * Login hub: it hosts password and password-free login fragments in a ViewPager, choosing which
 * ones from cached boot settings, and runs WeChat login through UMShareAPI. A "THIRD_PARTY_LOGIN"
 * bus event starts OAuth. umAuthListener then requests the platform profile, and umAuthListener2
 * hands a WeChat profile to wxLogin, which asks the server whether the account exists.
 * onActivityResult handles request 1111 (a QQ result as JSON), results from children started under
 * requst_code, and passes everything else to UMShareAPI. isSkip decides whether a successful login
 * opens the personal index or returns result 1.
 */
package com.dalvenex.forum.ui.member.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.activity.QqLoginActivity;
import com.dalvenex.forum.ui.member.activity.WxLoginActivity;
import com.dalvenex.forum.ui.member.login.fragment.MobileLoginFragment;
import com.dalvenex.forum.ui.member.login.fragment.UserLoginFragment;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.SerializableMap;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the request code. initView reads it as a string and parses it, which matches
     * startMine, where every extra is a map string.
     */
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String ISSKIP = "ISSKIP";
    /**
     * Both titles are passed to the tab layout even when only one fragment is added.
     */
    private static final String[] mTitles = {"密码登录", "免密登录"};
    @Bind(R.id.common_title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Receives the platform profile from getPlatformInfo. Only non-null data from WEIXIN goes to
     * wxLogin; any other platform completes without effect.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.logd(platform.toString());

            if (data != null) {
                if (platform.toString().equals("WEIXIN")) {
                    wxLogin(data);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUitl.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUitl.showShort("授权取消");
        }
    };
    private boolean isSkip = false;
    private UMShareAPI mShareAPI;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * -1 means the screen was not opened for a result. It decides whether "LOGIN" closes this
     * screen and whether children are started for a result.
     */
    private int requst_code = -1;

    public int getRequst_code() {
        return requst_code;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_main;
    }

    public boolean isSkip() {
        return isSkip;
    }

    /**
     * Runs after OAuth verification succeeds and asks for the user's profile, which is delivered
     * to umAuthListener2.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.logd(platform.toString());
            mShareAPI.getPlatformInfo((Activity) mContext, platform, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUitl.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUitl.showShort("授权取消");
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            isSkip = getIntent().getBooleanExtra(ISSKIP, false);
        }

        hideTitle();
        String not_passwrod = "";
        String not_username = "";
        // If the cache or its settings are missing, both flags stay "" and count as not "1".
        BootBean bootstartInfo = (BootBean) CacheServerResponse.readObject(this, CacheConstants.BOOTBEAN);
        if (bootstartInfo != null) {
            if (bootstartInfo.getSetting_Bean() != null) {
                not_passwrod = bootstartInfo.getSetting_Bean().getNot_passwrod();
            }
        }
        if (bootstartInfo != null) {
            if (bootstartInfo.getSetting_Bean() != null) {
                not_username = bootstartInfo.getSetting_Bean().getNot_username();
            }
        }
        UserLoginFragment userLoginFragment = new UserLoginFragment();
        MobileLoginFragment mobileloginFragment = new MobileLoginFragment();
        // If only not_username is "1", only UserLoginFragment is added. If only not_passwrod is
        // "1", only MobileLoginFragment is added. When both or neither are "1", both fragments are
        // added with the two-tab style. With no cache at all (both "") this reaches the last
        // branch and shows two tabs.
        if (!TextUtils.equals(not_passwrod, "1") && TextUtils.equals(not_username, "1")) {

            mFragments.add(userLoginFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);

        } else if (TextUtils.equals(not_passwrod, "1") && !TextUtils.equals(not_username, "1")) {

            mFragments.add(mobileloginFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);
        } else {
            mFragments.add(userLoginFragment);
            mFragments.add(mobileloginFragment);
            mCommonTitleBar.setMenberTitleBarStyle(vp, mTitles, this, mFragments);
        }


        // Must be set before any bus event or activity result arrives, because login,
        // onActivityResult and onDestroy all use it.
        mShareAPI = UMShareAPI.get(this);

        mCommonTitleBar.setTitle("用户登录");
        mCommonTitleBar.setLeftImage(R.mipmap.btn_close, this);


        // The event payload's toString is taken as the platform name, for example "WEIXIN", and
        // passed to login.
        mRxManager.on("THIRD_PARTY_LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                login(o.toString());
            }
        });


        // With no request code, any login closes this screen. With one, the screen stays open and
        // waits for a child's result 1 in onActivityResult.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {

                if (requst_code == -1) {
                    finish();
                }
            }
        });
        if (getIntent() != null) {
            if (getIntent().hasExtra(REQUEST_CODE)) {
                try {
                    // Example: the extra "12" gives 12. An extra stored as an int reads as a null
                    // string, and parseInt(null) throws NumberFormatException, so the code falls
                    // back to -1.
                    requst_code = Integer.parseInt(getIntent().getStringExtra(REQUEST_CODE));
                } catch (NumberFormatException e) {
                    requst_code = -1;
                }
            }
        }

    }

    private void login(String platformName) {
        // The install check and the deleteOauth call target WEIXIN, while the verify uses the
        // platform named by platformName.
        boolean install = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        // Without WeChat installed, only a toast is shown and no OAuth starts.
        if (!install) {
            showShortToast("请先安装微信!");
        } else {
            // The stored WEIXIN authorization is dropped first, so doOauthVerify runs a fresh
            // authorization.
            mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);//删除授权
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.convertToEmun(platformName), umAuthListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close image is the only view that uses this listener. It finishes the screen
            // with the slide-down animation.
            case R.id.lay_image_back:
                finish();
                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1111) {
            // A missing result returns early, before super.onActivityResult is reached.
            if (data == null){
                return;
            }
            String results = data.getStringExtra("return");

            try {
                JSONObject json = new JSONObject(results);
                // A "code" of "1" goes to the QQ account screen. Any other code is parsed as a
                // complete UserItem and logged in directly. Malformed JSON is printed and the
                // result is otherwise ignored.
                String ttauth = json.getString("code");
                if (ttauth.equals("1")) {
                    if (requst_code == -1) {
                        // With no request code the QQ screen takes over and this one closes.
                        // Otherwise this screen stays open to relay the child's result to its own
                        // caller.
                        QqLoginActivity.startAction((Activity) mContext, results, isSkip);
                        finish();
                    } else {
                        QqLoginActivity.startAction(this, results, isSkip, requst_code);
                    }
                } else {
                    Gson gson = new Gson();
                    UserItem userItem = gson.fromJson(results, new TypeToken<UserItem>() {
                    }.getType());
                    AppApplication.setUserItemWithDB(userItem);
                    mRxManager.post("LOGIN", "");
                    if (isSkip) {
                        startActivitySingle(PersonIndexActivity.class);
                    } else {
                        setResult(1);
                    }
                    finish();
                    overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.logd(results);

        } else if (requestCode == requst_code) {
            // A child such as WxLoginActivity returning result 1 is passed up as this screen's
            // result 1. Other result codes leave the screen open.
            if (resultCode == 1) {
                setResult(1);
                finish();
                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
            }
        } else {
            // Any other request goes to UMShareAPI so the SDK can complete its authorization
            // callbacks.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API after super.onDestroy has run.
        mShareAPI.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the close image: it finishes with the slide-down animation and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each map entry becomes a string extra. A non-empty numeric REQUEST_CODE such as "12" starts
     * the screen for result 12, and initView later reads that same "12". A non-numeric value such
     * as "abc", an empty value or a null map uses a plain start.
     */
    public static void startMine(Activity contentxt, Map<String, String> map) {

        Intent intent = new Intent(contentxt, LoginMainActivity.class);
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                intent.putExtra(key, map.get(key));
            }
        }

        if (map != null && map.containsKey(REQUEST_CODE) && !TextUtils.isEmpty(map.get(REQUEST_CODE))) {
            try {
                contentxt.startActivityForResult(intent, Integer.parseInt(map.get(REQUEST_CODE)));
            } catch (NumberFormatException e) {
                contentxt.startActivity(intent);
            }
        } else {
            contentxt.startActivity(intent);
        }

        try {
            // Failures while setting the transition are only printed and do not stop the launch.
            contentxt.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A tag of "0" opens WxLoginActivity with the profile, for a result under requst_code when
     * there is one, and leaves this screen open; its "LOGIN" listener, or with a request code the
     * child's result 1, closes it later. Any other tag stores the user, with the platform nickname
     * in the email field, and finishes.
     */
    public void wxLogin(Map<String, String> map) {
        // The progress shown here is dismissed in both _onNext and _onError.
        BaseUtil.showProgress(this, "登录中...");
        // The request body is built from the full platform profile map.
        String wxLoginData = WwyUtil.setWxLoginData(map);
        mRxManager.add(Api.getDefault(2).wxLoginData(wxLoginData)
                .compose(RxHelper.<UserItem>handleResult())
                .subscribe(new RxSubscriber<UserItem>(mContext, false) {

                    @Override
                    protected void _onNext(UserItem userItem) {
                        BaseUtil.dismissProgress();
                        if (userItem.getTag().equals("0")) {
                            // Wraps the profile so it can travel as a Serializable extra. Passing
                            // requst_code on lets WxLoginActivity return result 1 to this screen.
                            SerializableMap serializableMap = new SerializableMap();
                            serializableMap.setMap(map);
                            WxLoginActivity.startAction((Activity) mContext, serializableMap, isSkip, requst_code);
                        } else {
                            String name = map.get("name");
                            userItem.setEmail(name);
                            AppApplication.setUserItemWithDB(userItem);
                            // This post also reaches this screen's own "LOGIN" handler, which
                            // finishes only when requst_code is -1. The explicit finish below
                            // covers the case with a request code.
                            mRxManager.post("LOGIN", "");
                            // isSkip opens the personal index. Otherwise result 1 tells the caller
                            // that the login succeeded.
                            if (isSkip) {
                                startActivitySingle(PersonIndexActivity.class);
                            } else {
                                setResult(1);
                            }
                            finish();
                            overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        BaseUtil.dismissProgress();
                    }
                }));
    }

}
