/*
 * Runs phone binding in two modes chosen by the CHANGE_PHONE intent extra: binding a number, or
 * verifying the current number before changing it. onClick picks one of four action strings,
 * records it in mCurrentAction and sends it through sendRequest; the presenter answers on
 * getCodeWithBindingCall, which reads mCurrentAction to tell a sent code from a checked binding. A
 * sent code starts a 60-second countdown on the get-code button; a successful change check
 * restarts this screen in bind mode carrying the verified code, and a successful bind saves the
 * number to the cached user and closes.
 */
package com.dalvenex.forum.ui.person.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.person.contract.BindingPhoneContract;
import com.dalvenex.forum.ui.person.model.BindingPhoneModel;
import com.dalvenex.forum.ui.person.presenter.BindingPhonePresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.google.gson.JsonObject;

import java.util.Date;

public class BindingPhoneActivity extends BaseActivity<BindingPhonePresenter, BindingPhoneModel> implements BindingPhoneContract.View {
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.txt_code)
    TextView txtCode;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.txt_next)
    TextView txtNext;
    private String mCode;
    /**
     * Read from the intent in initView; true selects the unbind_send and unbind_check actions
     * instead of bind_send and bind.
     */
    private boolean CHANGE_PHONE = false;
    /**
     * Code already verified on the old number, passed in as the code extra; sent as old_verifycode
     * with the final bind request.
     */
    private String oldCode;
    private static final String BINDING = "bind";
    private static final String GETCODE = "bind_send";
    private static final String CHANGE_GETCODE = "unbind_send";
    private static final String CHANGE_BINDING = "unbind_check";
    /**
     * Last action sent; getCodeWithBindingCall depends on it to interpret a success, since both
     * request kinds share that callback.
     */
    private String mCurrentAction = BINDING;
    private String mCurrentPhone;
    private String oldphone;
    private MineCountDownTimer mCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        CHANGE_PHONE = getIntent().getBooleanExtra("CHANGE_PHONE", false);
        mCurrentPhone = getIntent().getStringExtra("phone");
        oldCode = getIntent().getStringExtra("code");
        oldphone = getIntent().getStringExtra("oldphone");
        commonTitleBar.setTitle(CHANGE_PHONE ? "更换手机号" : "绑定手机号");
        BaseUtil.drawSubjectButton(txtNext);
        txtCode.setTextColor(BaseUtil.getEndColor_int());
        txtNext.setText(CHANGE_PHONE ? "下一步" : "绑定手机号");

        // In change mode the known number is shown masked and locked, e.g. 12345678901 becomes
        // 123****8901; the substring calls expect at least 11 characters.
        if (CHANGE_PHONE && !TextUtils.isEmpty(mCurrentPhone)) {
            //设置手机号不可修改
            edtPhone.setFocusable(false);
            edtPhone.setClickable(false);
            edtPhone.setFocusableInTouchMode(false);
            edtPhone.setText(mCurrentPhone.substring(0, 3) + "****" + mCurrentPhone.substring(7, 11));
        }
    }

    /**
     * 开始读秒
     */
    void startCountDownTimer() {
        if (mCountDownTimer == null) {
            // Created once and reused; later clicks call start() on the same 60-second timer,
            // which ticks every second on txtCode.
            mCountDownTimer = new MineCountDownTimer(60 * 1000, 1000, txtCode);
        }
        mCountDownTimer.start();
    }

    @OnClick({R.id.txt_code, R.id.txt_next})
    public void onClick(View view) {

        switch (view.getId()) {
            // When the phone field is locked in change mode it holds masked text, so the
            // isClickable check keeps mCurrentPhone as the real number from the intent; otherwise
            // the typed number replaces it.
            case R.id.txt_code:
                //获取验证码

                if (!TextUtils.equals(mCurrentPhone, edtPhone.getText().toString()) && edtPhone.isClickable()) {
                    mCurrentPhone = edtPhone.getText().toString();
                }
                if (!BaseUtil.checkPhoneNum(mCurrentPhone)) {
                    ToastUitl.showShort("请输入正确的手机号哦~");
                    return;
                }
                edtCode.setText("");
                edtCode.requestFocus();
                mCurrentAction = CHANGE_PHONE ? CHANGE_GETCODE : GETCODE;
                sendRequest(mCurrentAction, mCurrentPhone, null, null);

                break;
            case R.id.txt_next:

                mCode = edtCode.getText().toString();
                // Same rule as the get-code branch: a locked, masked field never overrides the
                // stored number.
                if (!TextUtils.equals(mCurrentPhone, edtPhone.getText().toString()) && edtPhone.isClickable()) {
                    mCurrentPhone = edtPhone.getText().toString();
                }

                if (TextUtils.isEmpty(mCode)) {
                    ToastUitl.showShort("验证码不能为空哦~");
                    return;
                }

                mCurrentAction = CHANGE_PHONE ? CHANGE_BINDING : BINDING;
                // oldCode is null unless the intent carried a code extra, which the second screen
                // of the change flow does.
                sendRequest(mCurrentAction, mCurrentPhone, oldCode, mCode);
                break;
        }
    }

    void sendRequest(String action, String mobile, String old_verifycode, String verifycode) {
        JsonObject mJsonObject = new JsonObject();
        // Every request carries the fixed send_key, the action and the current user's auth token;
        // mobile, old_verifycode and verifycode vary by step, with null for the unused ones.
        mJsonObject.addProperty("send_key", "mocuz_app_mobile_send");
        mJsonObject.addProperty("action", action);
        mJsonObject.addProperty("auth", AppApplication.getUserItem().getAuth());
        mJsonObject.addProperty("mobile", mobile);
        mJsonObject.addProperty("old_verifycode", old_verifycode);
        mJsonObject.addProperty("verifycode", verifycode);
        mPresenter.getCodeWithBinding(mJsonObject.toString());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void getCodeWithBindingCall(BaseRespose bean) {
        // Only errcode "0" is acted on; any other response leaves the screen as it is.
        if ("0".equals(bean.errcode)) {
            if (CHANGE_PHONE && mCurrentAction.equals(CHANGE_BINDING)) {
                // The restarted screen gets no CHANGE_PHONE extra, so it runs in bind mode and
                // forwards this code as oldCode together with the new number.
                Intent mIntent = new Intent(BindingPhoneActivity.this, BindingPhoneActivity.class);
                mIntent.putExtra("code", mCode);
                mIntent.putExtra("oldphone", mCurrentPhone);
                startActivity(mIntent);
                finish();
            } else {
                ToastUitl.showShort(
                        mCurrentAction.equals(CHANGE_PHONE ? CHANGE_GETCODE : GETCODE) ? "验证码发送成功" : "绑定成功");
                // Compares against the get-code action of the current mode: a match means a code
                // was sent, so the countdown starts; otherwise the bind succeeded.
                if (mCurrentAction.equals(CHANGE_PHONE ? CHANGE_GETCODE : GETCODE)) {
                    startCountDownTimer();
                } else {
                    //缓存新手机号
                    AppApplication.userItem.setMobile(mCurrentPhone);
                    // Stores the new number and the local time on the cached user, then persists
                    // that user through setUserItemWithDB before closing.
                    AppApplication.userItem.setDateline(new Date().toLocaleString());
                    AppApplication.setUserItemWithDB(AppApplication.userItem);
                    finish();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Disables the given button while counting and shows the remaining whole seconds on txtCode;
     * onFinish re-enables it and restores the get-code label. With 45000 ms left, a tick shows
     * 重新获取(45).
     */
    class MineCountDownTimer extends CountDownTimer {

        private View view;

        public MineCountDownTimer(long millisInFuture, long countDownInterval, View view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            if (view != null)
                view.setEnabled(false);
            // txtCode is nulled by the binder's unbind; onDestroy cancels the timer.
            if (txtCode != null)
                txtCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {
            if (view != null)
                view.setEnabled(true);
            if (txtCode != null)
                txtCode.setText("获取验证码");
        }
    }
}
