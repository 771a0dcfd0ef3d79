/*
 * Asks for the security question of an account whose login needs one, then sends that login again
 * with the question and answer added. The user, password, optional QQ JSON, skip flag and request
 * code all arrive as extras. The button sends the body from setLoginRequestData through
 * LoginPresenter, which calls returnLoginData on success and showErrorTip on failure. When the QQ
 * JSON is empty, a plain password login is sent.
 */
package com.dalvenex.forum.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.login.contract.LoginContract;
import com.dalvenex.forum.ui.member.login.model.LoginModel;
import com.dalvenex.forum.ui.member.login.presenter.LoginPresenter;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened when the server asks for the account's security question. The user picks the question
 * and types the answer, and the login is sent again with "questionid" (1 to 7, in the order of
 * QUESTIONS) and "answer" added. LoginPresenter stores the user and posts "LOGIN" on success.
 * A non-null qqJson logs in with the QQ data as well, so the account is tied to QQ.
 */
public class SafetyVerifyActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    /**
     * Order matters: the spinner position plus one is sent as questionid, so reordering or
     * inserting entries changes which question the server checks.
     */
    private static final String[] QUESTIONS = {"母亲的名字", "爷爷的名字", "父亲出生的城市", "您其中一位老师的名字",
            "您个人计算机的型号", "您最喜欢的餐馆名称", "驾驶执照最后四位数字"};
    private Spinner sp_question;
    private EditText ed_answer;
    /**
     * Kept from the first attempt so the login can be sent again unchanged apart from the new
     * fields.
     */
    private String user;
    private String pwd;
    private String results;
    private boolean isSkip = false;
    /**
     * -1 means the caller expects no result.
     */
    private int requestCode = -1;

    /**
     * Without a request code, returnLoginData sets no result.
     */
    public static void startAction(Activity activity, String user, String pwd, String qqJson, boolean isSkip) {
        activity.startActivity(intent(activity, user, pwd, qqJson, isSkip, -1));
    }

    public static void startAction(Activity activity, String user, String pwd, String qqJson, boolean isSkip, int requestCode) {
        activity.startActivityForResult(intent(activity, user, pwd, qqJson, isSkip, requestCode), requestCode);
    }

    private static Intent intent(Activity activity, String user, String pwd, String qqJson, boolean isSkip, int requestCode) {
        return new Intent(activity, SafetyVerifyActivity.class)
                .putExtra("user", user)
                .putExtra("pwd", pwd)
                .putExtra("results", qqJson)
                .putExtra(LoginMainActivity.ISSKIP, isSkip)
                .putExtra(LoginMainActivity.REQUEST_CODE, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_safety_verify;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("安全验证");
        user = getIntent().getStringExtra("user");
        pwd = getIntent().getStringExtra("pwd");
        results = getIntent().getStringExtra("results");
        isSkip = getIntent().getBooleanExtra(LoginMainActivity.ISSKIP, false);
        // A missing extra gives -1, which is the no-result case.
        requestCode = getIntent().getIntExtra(LoginMainActivity.REQUEST_CODE, -1);
        sp_question = (Spinner) findViewById(R.id.sp_question);
        ed_answer = (EditText) findViewById(R.id.ed_answer);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, QUESTIONS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_question.setAdapter(adapter);
        Button bt_verify = (Button) findViewById(R.id.bt_verify);
        WwyUtil.setButtonStyle1(bt_verify);
        bt_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty answer is refused; the text is sent untrimmed, spaces included.
                if (TextUtils.isEmpty(ed_answer.getText().toString())) {
                    ToastUitl.showShort("请填写答案");
                    return;
                }
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
            }
        });
    }

    @Override
    public String setLoginRequestData() {
        // TextUtils.isEmpty treats null and "" alike, so either builds a plain login; any other
        // string is taken as QQ JSON.
        String body = TextUtils.isEmpty(results) ? WwyUtil.setLoginData(user, pwd, 1, null, null)
                : WwyUtil.setQQBindingData(user, pwd, null, null, results);
        try {
            JSONObject json = new JSONObject(body);
            // Example: the third question sits at position 2 and is sent as the string "3", not as
            // a number.
            json.put("questionid", String.valueOf(sp_question.getSelectedItemPosition() + 1));
            json.put("answer", ed_answer.getText().toString());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be parsed, the login is sent again without questionid and answer.
            return body;
        }
    }

    /**
     * As on the password login: skip opens the personal centre, a request code gets result 1.
     */
    @Override
    public void returnLoginData(UserItem bean) {
        // Skip and result exclude each other here: with skip on, no result is set even if a
        // request code was given.
        if (isSkip) {
            startActivitySingle(PersonIndexActivity.class);
        } else if (requestCode != -1) {
            setResult(1);
        }
        // Every success closes the screen; the "LOGIN" event posted by LoginPresenter lets
        // QqLoginActivity close as well.
        finish();
        overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    /**
     * This screen has no code login, so there is nothing to count down.
     */
    @Override
    public void setCountDown() {

    }

    @Override
    public String setCodeRequestData() {
        return null;
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // The progress dialog is closed before the toast, so the user can change the answer and
        // try again.
        hideProgressDialog();
        ToastUitl.showShort(msg);
    }
}
