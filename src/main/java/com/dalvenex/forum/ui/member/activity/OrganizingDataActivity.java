/*
 * Collects the last profile details after sign-in: an avatar, a gender and the shown nickname,
 * which are then saved to the server. initView reads the UserItem and isSkip flag that startAction
 * packed. It preloads either the account's own avatar URL or a random bundled head on a worker
 * thread, and the handler stores the compressed path in data. A photo picked in the selector is
 * compressed and uploaded at once through onActivityResult and uploadPhoto. The OK tap either
 * saves the profile directly or, when no photo was picked, uploads data with random set so that
 * uploadPhoto chains the save. A successful save posts "LOGIN", whose listener closes the page.
 */
package com.dalvenex.forum.ui.member.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import rx.functions.Action1;

public class OrganizingDataActivity extends BaseActivity {
    /**
     * Message code sent by the preload threads; the handler hides the progress dialog only for
     * this code.
     */
    private static final int DOWNLOAD_IMG = 1;
    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.iv_user)
    ImageView iv_user;
    @Bind(R.id.iv_choose)
    ImageView iv_choose;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.iv_man)
    ImageView iv_man;
    @Bind(R.id.iv_woman)
    ImageView iv_woman;
    @Bind(R.id.tv_man)
    TextView tv_man;
    @Bind(R.id.tv_woman)
    TextView tv_woman;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    /**
     * Request code passed to the image selector; onActivityResult accepts only results carrying
     * it.
     */
    int REQUEST_CODE = 120;
    private UserItem userItem;

    private RxPermissions rxPermissions;

    /**
     * Path of the photo picked in the selector. While it is empty, the OK tap uploads the
     * preloaded avatar in data instead.
     */
    private String photo = "";
    /**
     * Compressed copy of the picked photo; onDestroy deletes it.
     */
    private String file;
    /**
     * Set by the OK tap when it uploads the preloaded avatar, so uploadPhoto goes on to save the
     * profile once the upload succeeds.
     */
    private boolean random = false;
    private String compressFile;
    private FutureTarget<File> future;
    /**
     * Compressed preloaded avatar path, written only on the UI thread by handler and deleted in
     * onDestroy. The locals named data in onClicks and uploadPhoto hold request bodies, not this
     * path.
     */
    private String data;
    /**
     * Bundled heads for accounts not flagged as WeChat. initView draws the index with nextInt(19),
     * giving 0 to 18; a draw of 4 shows p5.
     */
    public static int[] head = {R.mipmap.p1, R.mipmap.p2, R.mipmap.p3, R.mipmap.p4, R.mipmap.p5, R.mipmap.p6, R.mipmap.p7, R.mipmap.p8, R.mipmap.p9, R.mipmap.p10, R.mipmap.p11, R.mipmap.p12, R.mipmap.p13, R.mipmap.p14,
            R.mipmap.p15, R.mipmap.p16, R.mipmap.p17, R.mipmap.p18, R.mipmap.p19, R.mipmap.p20};
    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on the main thread. data is replaced by every message before what is checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            data = (String) msg.obj;

            if (msg.what == DOWNLOAD_IMG) {
                hideProgressDialog();
            }
        }
    };
    /**
     * Read from the "ISSKIP" extra. After a save, true opens PersonIndexActivity and false just
     * finishes.
     */
    private boolean isSkip = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_organizing_data;
    }

    @Override
    public void initPresenter() {

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void startAction(Activity activity, UserItem userItem, boolean isSkip) {
        Intent intent = new Intent(activity, OrganizingDataActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userItem", userItem);
        bundle.putBoolean("ISSKIP", isSkip);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            userItem = (UserItem) intent.getSerializableExtra("userItem");
            isSkip = intent.getBooleanExtra("ISSKIP", false);
        }
        // Starts the gender at "2", the value the woman button also writes, so a gender is set
        // even if neither button is tapped.
        if (userItem != null) {
            userItem.setGender("2");
        }
        // Accounts flagged iswechat "1" reuse their own avatar URL, and the others get a bundled
        // head. In both branches the download runs on a new thread because future.get() blocks
        // until Glide has the file.
        if (!TextUtils.isEmpty(userItem.getIswechat()) && userItem.getIswechat().equals("1")) {
            final String avatar = userItem.getAvatar();
            ImageLoaderUtils.displayCircle(OrganizingDataActivity.this, iv_user, avatar);
            ImageLoaderUtils.displayBlurImage(this, iv_background, avatar);
            showProgressDialog("头像上传中...");
            new Thread(new Runnable() {
                private File cacheFile;

                @Override
                public void run() {
                    // downloadOnly fetches the image into Glide's cache and yields the cached File
                    // through the future.
                    future = Glide.with(mContext).load(avatar).downloadOnly(100, 100);

                    try {
                        cacheFile = future.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // The compressed path goes through the handler, so data is assigned on the UI
                    // thread, not here. A failed download sends no path, and OK then saves the
                    // profile without an avatar upload.
                    compressFile = cacheFile == null ? null : BaseUtil.compressFile(mContext, cacheFile.getAbsolutePath());
                    Message message = Message.obtain();
                    message.obj = compressFile;
                    message.what = DOWNLOAD_IMG;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            final int i = new Random().nextInt(19);
            ImageLoaderUtils.displayCircleHead(OrganizingDataActivity.this, iv_user, head[i]);
            ImageLoaderUtils.displayBlurImageHead(this, iv_background, head[i]);
            showProgressDialog("头像上传中...");
            new Thread(new Runnable() {
                private File cacheFile;

                @Override
                public void run() {
                    // Same preload as the branch above, but loading the chosen resource id instead
                    // of a URL.
                    future = Glide.with(mContext).load(head[i]).downloadOnly(100, 100);

                    try {
                        cacheFile = future.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    compressFile = cacheFile == null ? null : BaseUtil.compressFile(mContext, cacheFile.getAbsolutePath());
                    Message message = Message.obtain();
                    message.obj = compressFile;
                    message.what = DOWNLOAD_IMG;
                    handler.sendMessage(message);
                }
            }).start();
        }
        // The nickname shown here is copied back into userItem before each save.
        tv_nickname.setText(userItem.getUsername());
        WwyUtil.setButtonStyle1(bt_ok);
        commonTitleBar.setTitle("完善资料");
        commonTitleBar.setLeftAllGone();
        // Any "LOGIN" event closes the page, including the one this page posts after its own save.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_choose, R.id.iv_man, R.id.iv_woman, R.id.bt_ok})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_choose:
                // The single Boolean is true only when both storage and camera are granted.
                // Otherwise a dialog offers the app's settings page.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    BaseUtil.skipImageSelector(OrganizingDataActivity.this, "请选择图片", 1, REQUEST_CODE, true, false);
                                } else {
                                    AskForPermission("当前应用读写手机存储或者相机权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
                                }
                            }
                        });
                break;
            case R.id.iv_man:
                // Highlights the man icon and text, greys out the woman pair and writes "1". The
                // woman case mirrors this with "2".
                iv_man.setImageResource(R.mipmap.icon_nan_pressed);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color._4c4c4c));
                iv_woman.setImageResource(R.mipmap.icon_nv_normal);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
                if (userItem != null) {
                    userItem.setGender("1");
                }
                break;
            case R.id.iv_woman:
                iv_woman.setImageResource(R.mipmap.icon_nv_pressed);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color._4c4c4c));
                iv_man.setImageResource(R.mipmap.icon_nan_normal);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
                if (userItem != null) {
                    userItem.setGender("2");
                }
                break;
            case R.id.bt_ok:
                // The profile is saved only when the gender is "1" or "2"; otherwise a toast asks
                // for one.
                if (userItem.getGender() == "1" || userItem.getGender() == "2") {
                    // If no photo was picked but a preload path exists, the avatar is uploaded
                    // first and random hands the save to uploadPhoto. A picked photo was already
                    // uploaded in onActivityResult, so the save runs directly below.
                    if (WwyUtil.isEmpty(photo) && !WwyUtil.isEmpty(data)) {
                        random = true;
                        uploadPhoto(BaseUtil.endcodeBase64File(data));
                        NimUtil.updatehead(data);
                    }

                    // Skipped when random was just set, so the save in uploadPhoto sends the new
                    // avatar URL rather than racing it.
                    if (!random) {
                        userItem.setUsername(tv_nickname.getText().toString());
                        String data = WwyUtil.setSaveUserData(userItem);
                        mRxManager.add(Api.getDefault(2)
                                .saveUserData(data)
                                .compose(RxHelper.handleResult())
                                .subscribe(new RxSubscriber<Object>(mContext, false) {
                                    @Override
                                    public void onStart() {
                                        // The dialog opens on subscribe and is hidden on both
                                        // success and error.
                                        OrganizingDataActivity.this.showProgressDialog("登录中...");
                                    }

                                    @Override
                                    protected void _onNext(Object o) {
                                        AppApplication.getInstance().setUserItem(userItem);
                                        // Posting "LOGIN" also triggers this page's own listener,
                                        // so with isSkip true the page still finishes after
                                        // starting PersonIndexActivity.
                                        mRxManager.post("LOGIN", "");
                                        OrganizingDataActivity.this.hideProgressDialog();
                                        if (isSkip) {
                                            OrganizingDataActivity.this.startActivitySingle(PersonIndexActivity.class);
                                        } else {
                                            OrganizingDataActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        OrganizingDataActivity.this.showShortToast("保存失败!");
                                        hideProgressDialog();
                                    }
                                }));
                    }
                } else {
                    showShortToast("您还没有选着性别哦！亲");
                }
                break;
        }
    }

    private void AskForPermission(String message) {
        // The "设置" button opens this app's details screen through a "package:" URI built from
        // getPackageName.
        ShowAleryDialog("提示", message, "取消", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Takes only successful selector results with data, and uses the first path in the
        // "result" list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("result");
            if (photos != null && photos.size() > 0) {
                BaseUtil.showProgress(mContext, "图片处理中...");
                // photo is set before compression, so even a failed compression stops OK from
                // uploading the preloaded avatar.
                photo = photos.get(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Compression runs on this worker thread, and the views are touched only
                        // inside runOnUiThread.
                        file = BaseUtil.compressFile(OrganizingDataActivity.this, photo);
                        NimUtil.updatehead(photo);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.dismissProgress();
                                // An empty compression result leaves the current avatar in place
                                // and uploads nothing.
                                if (TextUtils.isEmpty(file)) {
                                    showShortToast("头像错误，请选择其他头像");
                                    return;
                                }
                                ImageLoaderUtils.displayCircle(OrganizingDataActivity.this, iv_user, file);
                                ImageLoaderUtils.displayBlurImage(OrganizingDataActivity.this, iv_background, file);
                                // random is still false on this path, so a successful upload only
                                // stores the avatar URL, and the profile is saved on the OK tap.
                                uploadPhoto(BaseUtil.endcodeBase64File(file));
                            }
                        });
                    }
                }).start();

            }
        }
    }

    /**
     * Sends the base64 image. On success it stores the returned avatar URL, and if random is set
     * it saves the profile next. A failed upload is told and clears random, so the next OK tap
     * saves again (uploading the preloaded avatar first when no photo was picked).
     */
    private void uploadPhoto(String imageBase64) {
        // The request body is built from the base64 text by WwyUtil.setUploadData.
        String data = WwyUtil.setUploadData(imageBase64);
        mRxManager.add(Api.getDefault(2)
                .saveUserHead(data)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<ModifyAvatarResponseBean>(mContext, false) {

                    @Override
                    protected void _onNext(ModifyAvatarResponseBean modifyAvatarResponseBean) {
                        // The server's avatar URL replaces the old one before any save, so the
                        // save that follows sends it.
                        userItem.setAvatar(modifyAvatarResponseBean.getAvatar());
                        AppApplication.getInstance().setUserItem(userItem);

                        if (random) {
                            userItem.setUsername(tv_nickname.getText().toString());
                            String data = WwyUtil.setSaveUserData(userItem);

                            mRxManager.add(Api.getDefault(2)
                                    .saveUserData(data)
                                    .compose(RxHelper.handleResult())
                                    .subscribe(new RxSubscriber<Object>(mContext, false) {
                                        @Override
                                        public void onStart() {
                                            OrganizingDataActivity.this.showProgressDialog("登录中...");
                                        }

                                        @Override
                                        protected void _onNext(Object o) {
                                            AppApplication.getInstance().setUserItem(userItem);
                                            mRxManager.post("LOGIN", "");
                                            hideProgressDialog();
                                            if (isSkip) {
                                                OrganizingDataActivity.this.startActivitySingle(PersonIndexActivity.class);
                                            } else {
                                                OrganizingDataActivity.this.finish();
                                                // The custom exit animation is applied only on this
                                                // branch, not on the direct save in onClicks.
                                                OrganizingDataActivity.this.overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            OrganizingDataActivity.this.showShortToast("保存失败!");
                                            hideProgressDialog();
                                        }
                                    }));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        random = false;
                        showShortToast("头像上传失败!");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both compressed copies made by this page, not the original picked photo.
        if (!StringUtils.isEmpty(file)) {
            new File(file).delete();
        }
        if (!TextUtils.isEmpty(data)) {
            new File(data).delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets a toast and never reaches super, so it does not close the page; the
        // page closes after a save or on a "LOGIN" event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showShortToast("请完善您的用户资料!");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
