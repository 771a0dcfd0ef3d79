/*
 * Finishes a QQ sign-in for a QQ account with no forum account yet, starting from the QQ login
 * page's JSON in the "results" extra. The login button sends the typed name and password with that
 * JSON through qqLoginData. On success the user is stored and "LOGIN" is posted; if the server
 * answers that a security question is needed, the same data goes on to SafetyVerifyActivity. The
 * register button hands the JSON to RegisterMainActivity. The screen closes on the "LOGIN" event
 * or when a child returns result 1 to onActivityResult, and it reports 1 to its own caller when it
 * was started with a request code.
 */
package com.dalvenex.forum.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Second step of QQ sign-in, opened by LoginMainActivity when the QQ login page answers with code
 * "1" (a QQ account not yet tied to a forum account). The user either logs in to an existing
 * account, which the server ties to the QQ data, or registers a new one with the same QQ data.
 * With a request code the success is reported as result 1 instead of closing the login screen.
 */
public class QqLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The server's answer when the account has a security question.
     */
    private static final String NEED_QUESTION = "请选择安全提问以及填写正确的答案";
    private EditText ed_qq_user;
    private EditText ed_qq_password;
    /**
     * The QQ login page's JSON, sent as "qqdata".
     */
    private String results;
    /**
     * When true, a successful login here opens PersonIndexActivity; the flag is passed on
     * unchanged to SafetyVerifyActivity and RegisterMainActivity.
     */
    private boolean isSkip = false;
    /**
     * -1 means the caller expects no result.
     */
    private int requestCode = -1;

    /**
     * Started without a result: requestCode stays -1, so this screen never sets a result and
     * starts its children without one either.
     */
    public static void startAction(Activity activity, String qqJson, boolean isSkip) {
        activity.startActivity(intent(activity, qqJson, isSkip, -1));
    }

    /**
     * The same requestCode is reused when this screen starts its own children, so onActivityResult
     * can recognise their answer by comparing against it.
     */
    public static void startAction(Activity activity, String qqJson, boolean isSkip, int requestCode) {
        activity.startActivityForResult(intent(activity, qqJson, isSkip, requestCode), requestCode);
    }

    /**
     * The keys are the LoginMainActivity constants that initView reads back; the QQ JSON goes
     * under "results".
     */
    private static Intent intent(Activity activity, String qqJson, boolean isSkip, int requestCode) {
        return new Intent(activity, QqLoginActivity.class)
                .putExtra("results", qqJson)
                .putExtra(LoginMainActivity.ISSKIP, isSkip)
                .putExtra(LoginMainActivity.REQUEST_CODE, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qq_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("QQ登录");
        commonTitleBar.setLeftCloseImage();
        results = getIntent().getStringExtra("results");
        isSkip = getIntent().getBooleanExtra(LoginMainActivity.ISSKIP, false);
        // A missing extra gives -1, which is the no-result case.
        requestCode = getIntent().getIntExtra(LoginMainActivity.REQUEST_CODE, -1);
        ed_qq_user = (EditText) findViewById(R.id.ed_qq_user);
        ed_qq_password = (EditText) findViewById(R.id.ed_qq_password);
        Button bt_qq_login = (Button) findViewById(R.id.bt_qq_login);
        Button bt_qq_register = (Button) findViewById(R.id.bt_qq_register);
        WwyUtil.setButtonStyle1(bt_qq_login);
        WwyUtil.setButtonStyle2(bt_qq_register);
        bt_qq_login.setOnClickListener(this);
        bt_qq_register.setOnClickListener(this);
        // Only the nickname and avatar are shown from the QQ JSON; malformed JSON leaves them
        // blank, and the buttons still send the string as it is.
        try {
            JSONObject json = new JSONObject(results);
            ((TextView) findViewById(R.id.tv_qq_name)).setText(json.optString("nickname"));
            String avatar = json.optString("avatar");
            // An empty avatar leaves the layout's default image.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtils.displayCircle(this, (ImageView) findViewById(R.id.iv_qq_head), avatar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any login that completes this flow (here, after registering, or after the security
        // question) closes this screen.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A screen started for a result must report 1 before closing; otherwise the caller
                // receives the default cancelled result.
                if (requestCode != -1) {
                    setResult(1);
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_qq_login:
                // The input is not trimmed; only a fully empty name or password is refused.
                final String user = ed_qq_user.getText().toString();
                final String password = ed_qq_password.getText().toString();
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                    ToastUitl.showShort("用户名和密码不能为空");
                    return;
                }
                // The typed name and password travel with the QQ JSON, so one login both signs in
                // and ties the accounts.
                mRxManager.add(Api.getDefault(2)
                        .qqLoginData(WwyUtil.setQQBindingData(user, password, null, null, results))
                        .compose(RxHelper.<UserItem>handleResult())
                        .subscribe(new RxSubscriber<UserItem>(mContext, false) {
                            @Override
                            public void onStart() {
                                showProgressDialog("登录中...");
                            }

                            @Override
                            protected void _onNext(UserItem userItem) {
                                hideProgressDialog();
                                // The user is stored before "LOGIN" is posted, so the event's
                                // listeners already see the logged-in user.
                                AppApplication.setUserItemWithDB(userItem);
                                // With skip on, the personal centre opens and no result is set
                                // here; otherwise a caller waiting for a result gets 1.
                                if (isSkip) {
                                    startActivitySingle(PersonIndexActivity.class);
                                } else if (requestCode != -1) {
                                    setResult(1);
                                }
                                // Lets every subscriber of "LOGIN" react to the completed login.
                                mRxManager.post("LOGIN", "");
                                finish();
                                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                            }

                            @Override
                            protected void _onError(String message) {
                                hideProgressDialog();
                                // The server's exact text for an account with a security question
                                // is matched; any other error is only toasted.
                                if (NEED_QUESTION.equals(message)) {
                                    // The request code is forwarded so that SafetyVerifyActivity's
                                    // result 1 comes back to onActivityResult here.
                                    if (requestCode != -1) {
                                        SafetyVerifyActivity.startAction(QqLoginActivity.this, user, password, results, isSkip, requestCode);
                                    } else {
                                        SafetyVerifyActivity.startAction(QqLoginActivity.this, user, password, results, isSkip);
                                    }
                                } else {
                                    ToastUitl.showShort(message);
                                }
                            }
                        }));
                break;
            case R.id.bt_qq_register:
                // The register screen logs the new account in with the same QQ data.
                Intent intent = new Intent(this, RegisterMainActivity.class)
                        .putExtra("results", results)
                        .putExtra("ISSKIP", isSkip);
                // Register is started for a result only when this screen itself was, and it reuses
                // the same code.
                if (requestCode != -1) {
                    intent.putExtra("REQUEST_CODE", requestCode);
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer to this screen's own code with result 1 is passed up; a cancelled child
        // leaves this screen open for another try.
        if (requestCode == this.requestCode && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
