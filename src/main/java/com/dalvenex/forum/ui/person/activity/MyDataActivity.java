/*
 * Shows and edits the logged-in user's profile, and showData redraws it from the stored user on
 * every resume. Name, gender and signature edits all go through saveDatum, which remembers the
 * pending values and sends the body to MyDataPresenter. saveUserDatumCall then copies those values
 * into the stored user and redraws. A new avatar is picked, compressed and Base64-encoded on a
 * worker thread, then uploaded, and saveUserHeadCall stores the avatar from the server's answer.
 * The signature lives in this screen's sign field, seeded from the intent.
 */
package com.dalvenex.forum.ui.person.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.contract.MyDataContract;
import com.dalvenex.forum.ui.person.model.MyDataModel;
import com.dalvenex.forum.ui.person.presenter.MyDataPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 我的资料: avatar, nickname, gender and signature are saved through MyDataPresenter; the phone
 * number is bound or changed on BindingPhoneActivity. The signature comes in as "DEFAULT_SIGN".
 */
public class MyDataActivity extends BaseActivity<MyDataPresenter, MyDataModel> implements MyDataContract.View, View.OnClickListener {
    /**
     * Request codes that onActivityResult tells apart: the image selector and ModifySignActivity.
     */
    private static final int REQUEST_HEAD = 120;
    private static final int REQUEST_SIGN = 121;
    /**
     * Index 0 is saved as gender "1" and index 1 as "2", matching how showData reads them back.
     */
    private static final String[] GENDERS = {"男", "女"};
    private ImageView iv_data_avatar;
    private TextView tv_data_name;
    private TextView tv_data_gender;
    private TextView tv_data_sign;
    private TextView tv_data_phone;
    /**
     * The signature shown here; it changes only after a successful save that included one.
     */
    private String sign;
    /**
     * The values of the save in flight; they replace the user's only once the server accepts them.
     */
    private String newName;
    private String newGender;
    private String newSign;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_data;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("我的资料");
        iv_data_avatar = (ImageView) findViewById(R.id.iv_data_avatar);
        tv_data_name = (TextView) findViewById(R.id.tv_data_name);
        tv_data_gender = (TextView) findViewById(R.id.tv_data_gender);
        tv_data_sign = (TextView) findViewById(R.id.tv_data_sign);
        tv_data_phone = (TextView) findViewById(R.id.tv_data_phone);
        // Every row reaches onClick, which switches on the row's id.
        int[] rows = {R.id.layoutDataAvatar, R.id.layoutDataName, R.id.layoutDataGender, R.id.layoutDataSign, R.id.layoutDataPhone};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        // Read only once; later changes come back from ModifySignActivity through
        // onActivityResult.
        sign = getIntent().getStringExtra("DEFAULT_SIGN");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone number may have changed on BindingPhoneActivity.
        showData();
    }

    private void showData() {
        UserItem userItem = AppApplication.getUserItem();
        // With no logged-in user nothing is drawn, and the views keep their layout defaults.
        if (userItem == null) {
            return;
        }
        if (TextUtils.isEmpty(userItem.getAvatar())) {
            iv_data_avatar.setImageResource(R.drawable.toux2);
        } else {
            ImageLoaderUtils.displayCircle(this, iv_data_avatar, userItem.getAvatar());
        }
        tv_data_name.setText(userItem.getUsername());
        // Any gender other than "1" or "2", null included, shows 保密.
        tv_data_gender.setText("1".equals(userItem.getGender()) ? "男" : "2".equals(userItem.getGender()) ? "女" : "保密");
        tv_data_sign.setText(TextUtils.isEmpty(sign) ? "未填写" : sign);
        String mobile = userItem.getMobile();
        // Numbers of eleven or more characters are masked in the middle: 13812345678 shows as
        // 138****5678, keeping the first three characters and everything from index 7. Shorter
        // numbers are shown whole.
        tv_data_phone.setText(TextUtils.isEmpty(mobile) ? "未绑定"
                : mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
    }

    @Override
    public void onClick(View v) {
        final UserItem userItem = AppApplication.getUserItem();
        switch (v.getId()) {
            case R.id.layoutDataAvatar:
                // Storage and camera are requested together, and granted is true only when both
                // are given.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // The picked image comes back to onActivityResult under
                                    // REQUEST_HEAD.
                                    BaseUtil.skipImageSelector(MyDataActivity.this, "请选择图片", 1, REQUEST_HEAD, true, false);
                                } else {
                                    ToastUitl.showShort("请在设置中打开存储和相机权限");
                                }
                            }
                        });
                break;
            case R.id.layoutDataName:
                final EditText editText = new EditText(this);
                editText.setSingleLine(true);
                editText.setText(userItem.getUsername());
                editText.setSelection(editText.getText().length());
                new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimmed before checking: an empty name is refused with a toast,
                                // and an unchanged name sends nothing.
                                String name = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    ToastUitl.showShort("昵称不能为空");
                                } else if (!name.equals(userItem.getUsername())) {
                                    // Passing null for the signature keeps "sightml" out of the
                                    // body, so the signature is left alone.
                                    saveDatum(name, userItem.getGender(), null);
                                }
                            }
                        }).show();
                break;
            case R.id.layoutDataGender:
                new AlertDialog.Builder(this).setTitle("选择性别")
                        .setItems(GENDERS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Example: tapping 女 gives which 1 and gender "2"; picking the
                                // current gender saves nothing.
                                String gender = String.valueOf(which + 1);
                                if (!gender.equals(userItem.getGender())) {
                                    saveDatum(userItem.getUsername(), gender, null);
                                }
                            }
                        }).show();
                break;
            case R.id.layoutDataSign:
                // The current signature is handed over as "DEFAULT_SIGN", and the edited one comes
                // back under the same key.
                startActivityForResult(new Intent(this, ModifySignActivity.class).putExtra("DEFAULT_SIGN", sign), REQUEST_SIGN);
                break;
            case R.id.layoutDataPhone:
                // A bound number is changed (the old number is verified first); otherwise one is bound.
                Intent intent = new Intent(this, BindingPhoneActivity.class);
                // An empty or null mobile opens the plain bind flow.
                if (!TextUtils.isEmpty(userItem.getMobile())) {
                    intent.putExtra("CHANGE_PHONE", true);
                    intent.putExtra("phone", userItem.getMobile());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * The profile body of WwyUtil.setSaveUserData with the new values, and "sightml" when the
     * signature changes.
     */
    private void saveDatum(String name, String gender, String signature) {
        // Stored before the request so the success callback knows which values to apply.
        newName = name;
        newGender = gender;
        newSign = signature;
        try {
            // Starts from the body WwyUtil.setSaveUserData builds for the stored user and
            // overwrites only the edited fields.
            JSONObject json = new JSONObject(WwyUtil.setSaveUserData(AppApplication.getUserItem()));
            json.put("username", name);
            json.put("gender", gender);
            if (signature != null) {
                json.put("sightml", signature);
            }
            // Sent only when the body was built; a JSON error skips the request and shows no
            // toast.
            mPresenter.saveUserDatum(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor, or one that returns no data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SIGN) {
            UserItem userItem = AppApplication.getUserItem();
            // Name and gender are resent unchanged; if the editor returned no "DEFAULT_SIGN"
            // string, the value is null and the save leaves the signature out.
            saveDatum(userItem.getUsername(), userItem.getGender(), data.getStringExtra("DEFAULT_SIGN"));
        } else if (requestCode == REQUEST_HEAD) {
            ArrayList<String> photos = data.getStringArrayListExtra("result");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            // Only the first picked image is used.
            final String photo = photos.get(0);
            showProgressDialog("图片处理中...");
            // Compressing and encoding run off the UI thread; the upload starts back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread because compressing and encoding an image can take
                    // too long for the UI thread.
                    final String file = BaseUtil.compressFile(MyDataActivity.this, photo);
                    // A failed compression gives an empty path, so encoding is skipped and the
                    // user is asked to pick another image.
                    final String base64 = TextUtils.isEmpty(file) ? null : BaseUtil.endcodeBase64File(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            if (TextUtils.isEmpty(base64)) {
                                showShortToast("头像错误，请选择其他头像");
                                return;
                            }
                            // The local file is shown at once and sent to the IM profile before
                            // the upload finishes; the stored user gets the server's avatar only
                            // in saveUserHeadCall.
                            ImageLoaderUtils.displayCircle(MyDataActivity.this, iv_data_avatar, file);
                            NimUtil.updatehead(file);
                            mPresenter.saveUserHead(WwyUtil.setUploadData(base64));
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void saveUserDatumCall(BaseRespose response) {
        UserItem userItem = AppApplication.getUserItem();
        // The pending values are applied only now that the server has accepted them, and the user
        // is written to the database.
        userItem.setUsername(newName);
        userItem.setGender(newGender);
        AppApplication.setUserItemWithDB(userItem);
        // A name or gender save leaves newSign null, so the shown signature is kept.
        if (newSign != null) {
            sign = newSign;
        }
        showData();
        ToastUitl.showShort("保存成功");
    }

    @Override
    public void saveUserHeadCall(ModifyAvatarResponseBean response) {
        UserItem userItem = AppApplication.getUserItem();
        // The avatar saved is the one in the server's answer, not the local file path.
        userItem.setAvatar(response.getAvatar());
        AppApplication.setUserItemWithDB(userItem);
        showData();
        ToastUitl.showShort("头像修改成功");
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Only the progress dialog is closed, with no message shown; the pending values stay until
        // the next save replaces them.
        hideProgressDialog();
    }
}
