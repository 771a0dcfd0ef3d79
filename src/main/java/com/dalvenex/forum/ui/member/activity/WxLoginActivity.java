/*
 * Shows a WeChat profile that has no linked forum account and lets the user either register a new
 * account under a chosen name or open the binding screen. The profile map, skip flag and request
 * code arrive as extras from startAction, and initView reads them before any other code uses them.
 * Registering sends the profile plus the typed name to the server. On success the user is stored,
 * "LOGIN" is posted on the Rx bus, the profile-completion screen opens, and this screen closes.
 */
package com.dalvenex.forum.ui.member.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.wxbinding.activity.WxBindingActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SerializableMap;
import com.dalvenex.forum.utils.WwyUtil;

import java.util.Map;

import rx.functions.Action1;

public class WxLoginActivity extends BaseActivity {
    @Bind(R.id.iv_wx_head)
    ImageView iv_wx_head;
    @Bind(R.id.ed_wx_username)
    EditText ed_wx_username;
    @Bind(R.id.bt_wx_login)
    Button bt_wx_login;
    @Bind(R.id.tv_binding)
    TextView tv_binding;
    @Bind(R.id.line)
    View line;
    private String iconurl;
    private String name;
    private ProgressDialog mProgressDialog;
    private String username;
    private String wxRegisterData;
    private boolean isSkip = false;
    /**
     * -1 means the screen was not started for a result; any other value makes the "LOGIN" handler
     * set result 1 before finishing.
     */
    private int requestCode = -1;
    private SerializableMap serializableMap;
    /**
     * Holds the platform profile fields. "name" and "iconurl" are read here, and the whole map
     * goes into the register request.
     */
    private Map<String, String> map;

    /**
     * @param isSkip 是否跳转到个人中心
     * @param requestCode -1 starts it without a result; otherwise a login here returns result 1
     */
    public static void startAction(Activity activity, SerializableMap map, boolean isSkip, int requestCode) {
        Intent intent = new Intent(activity, WxLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        bundle.putBoolean(LoginMainActivity.ISSKIP, isSkip);
        bundle.putInt(LoginMainActivity.REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        // A negative request code such as -1 makes startActivityForResult act like a plain
        // startActivity, so callers with no code get no result back.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_wx_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Created here because the register subscriber's onStart shows it and its callbacks
        // dismiss it.
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        commonTitleBar.setTitle("用户登录");
        commonTitleBar.setLeftCloseImage();
        line.setBackground(BaseUtil.drawSystemBar(this, BaseUtil.getStartColor(), BaseUtil.getEndColor()));
        tv_binding.setTextColor(BaseUtil.getEndColor_int());
        WwyUtil.setButtonStyle1(bt_wx_login);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // The "map" extra must be supplied by startAction, because the next steps read the map
            // from it without a check.
            serializableMap = (SerializableMap) intent.getSerializableExtra("map");
            isSkip = intent.getBooleanExtra(LoginMainActivity.ISSKIP, false);
            requestCode = intent.getIntExtra(LoginMainActivity.REQUEST_CODE, -1);
        }
        map = serializableMap.getMap();

        name = map.get("name");
        ed_wx_username.setText(name);
        iconurl = map.get("iconurl");
        ImageLoaderUtils.displayCircle(mContext, iv_wx_head, iconurl);
        // Closes this screen whenever any login posts "LOGIN", including the post this screen
        // makes after registering; opened for a result, it returns result 1.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (requestCode != -1) {
                    setResult(1);
                }
                finish();
            }
        });
    }

    @OnClick({R.id.tv_binding, R.id.bt_wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // The binding screen receives the same profile map, unchanged.
            case R.id.tv_binding://绑定用户名
                WxBindingActivity.startAction(this, serializableMap);
                break;
            case R.id.bt_wx_login:
                // An empty name shows a toast and sends no request.
                if (TextUtils.isEmpty(ed_wx_username.getText().toString())) {
                    ToastUitl.showShort("用户名不能为空");
                    return;
                }
                username = ed_wx_username.getText().toString();
                // The request body is built from the full profile map together with the name the
                // user chose.
                wxRegisterData = WwyUtil.setWxRegisterData(map, username);
                if (ed_wx_username.getText().toString() != null) {
                    mRxManager.add(Api.getDefault(2).wxRegisterData(wxRegisterData).compose(RxHelper.<UserItem>handleResult())
                            .subscribe(new RxSubscriber<UserItem>(mContext, false) {
                                @Override
                                public void onStart() {
                                    // onStart runs before the request is sent. The dialog is shown
                                    // only if it is not already up, so a second tap does not stack
                                    // a second dialog.
                                    if (!mProgressDialog.isShowing()) {
                                        mProgressDialog.show();
                                    }
                                    mProgressDialog.setMessage("登录中...");
                                }

                                @Override
                                protected void _onNext(UserItem userItem) {
                                    mProgressDialog.dismiss();
                                    // Fields on the returned user are overwritten with local
                                    // values: the typed name, the profile avatar and both flags
                                    // set to "1". The email field receives the platform nickname,
                                    // not the edited name.
                                    userItem.setUsername(ed_wx_username.getText().toString());
                                    userItem.setAvatar(iconurl);
                                    userItem.setIswechat("1");
                                    userItem.setTtauth("1");
                                    userItem.setEmail(name);
                                    AppApplication.setUserItemWithDB(userItem);


                                    // This post fires this screen's own "LOGIN" handler, which
                                    // finishes it and sets result 1 when it has a request code. It
                                    // also closes LoginMainActivity when that screen has no
                                    // request code.
                                    mRxManager.post("LOGIN", "");

                                    // The user and the skip flag are passed on, so the next screen
                                    // decides where to go after the profile is completed.
                                    OrganizingDataActivity.startAction((Activity) mContext, userItem, isSkip);
                                    finish();
                                }

                                @Override
                                protected void _onError(String message) {
                                    // On failure the dialog is dismissed and the screen stays open
                                    // so the user can retry.
                                    mProgressDialog.dismiss();
                                }
                            }));
                }
                break;
        }
    }
}
