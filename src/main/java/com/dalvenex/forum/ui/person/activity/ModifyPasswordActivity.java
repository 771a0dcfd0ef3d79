/*
 * Lets the signed-in user set or change a password and then logs that account out. initView reads
 * the cached user to decide whether an old password is needed; onClick validates the three fields
 * and hands a JSON request to the presenter; modifyPasswordCall, on success, posts LOGIN_OUT,
 * deletes the stored user, clears the current one and opens MainActivity.
 */
package com.dalvenex.forum.ui.person.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.person.contract.ModifyPwdContract;
import com.dalvenex.forum.ui.person.model.ModifyPwdModel;
import com.dalvenex.forum.ui.person.presenter.ModifyPwdPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.google.gson.JsonObject;

public class ModifyPasswordActivity extends BaseActivity<ModifyPwdPresenter, ModifyPwdModel> implements ModifyPwdContract.View {
    @Bind(R.id.txt_modify_pwd)
    TextView txtModifyPwd;
    @Bind(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @Bind(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @Bind(R.id.lin_old_pwd)
    LinearLayout lin_old_pwd;

    /**
     * True when the user's password_status is "1"; then the screen is titled set_pwd, the
     * old-password row is hidden and no old password is required.
     */
    private boolean isSetPwd = false;//是否设置密码
    private String isWeChat;//是否为微信登录
    @Bind(R.id.edt_second_new)
    EditText edt_second_new;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // An empty or missing flag becomes an empty string; only "1" switches the request from
        // oldpassword to iswechat.
        isWeChat = TextUtils.isEmpty(AppApplication.getUserItem().getIswechat()) ? "" : AppApplication.getUserItem().getIswechat();
        isSetPwd = "1".equals(AppApplication.getUserItem().getPassword_status());

        commonTitleBar.setTitle(isSetPwd ? getString(R.string.set_pwd) : getString(R.string.modify_pwd));
        lin_old_pwd.setVisibility(isSetPwd ? View.GONE : View.VISIBLE);
        BaseUtil.drawSubjectButton(txtModifyPwd);
    }

    /**
     * Empty fields get a red hint and filled ones gray, the old password only while its row shows;
     * nothing is sent unless the old password is filled or not required and both new fields are
     * filled.
     */
    @OnClick(R.id.txt_modify_pwd)
    public void onClick() {
        //修改变色
        if (lin_old_pwd.getVisibility() == View.VISIBLE)
            edtOldPwd.setHintTextColor(TextUtils.isEmpty(edtOldPwd.getText().toString()) ? Color.RED : Color.GRAY);
        edtNewPwd.setHintTextColor(TextUtils.isEmpty(edtNewPwd.getText().toString()) ? Color.RED : Color.GRAY);
        edt_second_new.setHintTextColor(TextUtils.isEmpty(edt_second_new.getText().toString()) ? Color.RED : Color.GRAY);
        if ((!TextUtils.isEmpty(edtOldPwd.getText().toString()) || isSetPwd)
                && !TextUtils.isEmpty(edtNewPwd.getText().toString()) && !TextUtils.isEmpty(edt_second_new.getText().toString())) {
            // Reusing the old password is rejected only when an old one is required; e.g. old abc
            // and new abc shows new_pwd_must_diff_old_pwd and clears both new fields.
            if (edtOldPwd.getText().toString().equals(edtNewPwd.getText().toString()) && !isSetPwd) {
                ToastUitl.showShort(getString(R.string.new_pwd_must_diff_old_pwd));
                edtNewPwd.setText("");
                edt_second_new.setText("");
                return;
            }
            // The confirmation must match exactly; on mismatch both new fields are cleared so the
            // user retypes the pair.
            if (!edtNewPwd.getText().toString().equals(edt_second_new.getText().toString())) {
                ToastUitl.showShort(getString(R.string.twice_pwd_diff));
                edtNewPwd.setText("");
                edt_second_new.setText("");
                return;
            }

            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("auth", AppApplication.getUserItem().getAuth());
            mJsonObject.addProperty("ac", "profile");
            mJsonObject.addProperty("op", "password");
            mJsonObject.addProperty("newpassword", edtNewPwd.getText().toString());
            // set_password mirrors password_status: "1" when setting a first password, otherwise
            // "0".
            mJsonObject.addProperty("set_password", "1".equals(AppApplication.getUserItem().getPassword_status()) ? "1" : "0");
            // Exactly one key is added: a user whose iswechat is "1" sends iswechat "1", anyone
            // else sends oldpassword with the typed old password, which is empty when the row is
            // hidden.
            mJsonObject.addProperty("1".equals(isWeChat) ? "iswechat" : "oldpassword", "1".equals(isWeChat) ? isWeChat : edtOldPwd.getText().toString());
            mPresenter.modifyPassword(mJsonObject.toString());
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void modifyPasswordCall(BaseRespose bean) {
        if ("0".equals(bean.errcode)) {
            ToastUitl.showShort(getString(R.string.modify_pwd_success));
            // LOGIN_OUT is the event AccountManagerActivity reloads its account list on; after
            // posting it the stored user is deleted and the current user set to null.
            mRxManager.post("LOGIN_OUT", "");
            //退出
            AppApplication.getInstance().deleteUser(AppApplication.userItem);
            AppApplication.setUserItem(null);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
