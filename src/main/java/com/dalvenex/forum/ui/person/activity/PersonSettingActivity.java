/*
 * Lets the user change notification switches, open help pages, clear the image cache and sign out.
 * The switch states start from the OPEN_PUSH and OPEN_LAUD_PUSH shared preferences. They are
 * written back only when the user confirms saving from the title bar's save text, its back arrow
 * or the hardware back key; each of these runs the same write and then restarts or closes push
 * through UmengMessageHandler. The two switch callbacks turn push on when like turns on, and turn
 * like off when push is turned off. Sign-out clears session state in a set order before returning
 * to the main screen, and the presenter callback either syncs the like switch from the server or
 * saves and closes.
 */
package com.dalvenex.forum.ui.person.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.MessageHandler.UmengMessageHandler;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.LaudManagerReponseBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.contract.PersonSettingContract;
import com.dalvenex.forum.ui.person.model.PersonSettingModel;
import com.dalvenex.forum.ui.person.presenter.PersonSettingPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.GlideCacheUtil;
import com.dalvenex.forum.widget.SwitchButton;
import com.google.gson.JsonObject;

/**
 *
 * 个人设置
 */
public class PersonSettingActivity extends BaseActivity<PersonSettingPresenter, PersonSettingModel> implements View.OnClickListener, PersonSettingContract.View, SwitchButton.OnStateChangedListener {


    /**
     * Filled by the generated ViewBinder, so these field names must match the ones it assigns and
     * nulls.
     */
    @Bind(R.id.layoutManager)
    RelativeLayout layoutManager;
    @Bind(R.id.btn_push)
    SwitchButton btn_push;
    @Bind(R.id.btn_like)
    SwitchButton btn_like;
    @Bind(R.id.userFeedback)
    RelativeLayout userFeedback;
    @Bind(R.id.layoutWarn)
    RelativeLayout layoutWarn;
    @Bind(R.id.layoutTechnical)
    RelativeLayout layoutTechnical;

    @Bind(R.id.layoutAbout)
    RelativeLayout layoutAbout;
    @Bind(R.id.layoutCach)
    RelativeLayout layoutCach;
    @Bind(R.id.txt_cache_size)
    TextView txt_cache_size;
    @Bind(R.id.versioncode)
    TextView versioncode;
    @Bind(R.id.btnExit)
    TextView btnExit;

    private static final String LAUD_STATE_PUSH = "1";//点赞开启接收消息状态
    private static final String LAUD_STATE_UNPUSH = "0";//点赞关闭接收消息状态


    /**
     * Request kinds that pick the branch taken in laudPushStateManagerCall: a status read, or a
     * change to the like-push setting.
     */
    private static final int GET_LAUD_PUSH_STATE = 1;//点赞状态管理
    private static final int LAUD_UNPUSH = 2; //点赞关闭接收消息
    private static final int LAUD_PUSH = 3; //点赞开启接收消息

    /**
     * Decides how laudPushStateManagerCall reads a reply. While it holds GET_LAUD_PUSH_STATE, a
     * reply only syncs the like switch and does not close the screen.
     */
    private int mCurrentType = GET_LAUD_PUSH_STATE;


    @Override
    public int getLayoutId() {
        return R.layout.person_setting_acty;
    }

    /**
     * Hands this activity and the model to the presenter, which calls back through
     * laudPushStateManagerCall.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    /**
     * The loading and error callbacks draw nothing, so a failed request leaves the switches
     * unchanged and shows no message.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Wires the title bar, fills the switches and the cache size from stored values, then
     * registers the listeners. Right after this runs the switches match the prefs, so an immediate
     * back press closes the screen without a dialog.
     */
    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("设置");
        // The right-hand text uses this activity as its listener; onClick handles it under
        // R.id.lay_tv_right.
        commonTitleBar.setRightText("保存", this);
        commonTitleBar.lay_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // == binds left to right, so each side reads (state == STATE_ON) == saved flag. Each
                // side is true when that switch still matches its stored pref. If nothing changed,
                // the screen closes without asking.
                if (SwitchButton.STATE_ON == btn_push.getState() == BaseUtil.getSp().getBoolean("OPEN_PUSH", true)
                        && SwitchButton.STATE_ON == btn_like.getState() == BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true)) {
                    finish();
                } else {

                    // The button roles differ from their labels: the positive button, labelled 取消,
                    // closes without saving, and the negative one, labelled 确定, writes both prefs
                    // before closing.
                    AlertDialog dialog = new AlertDialog.Builder(PersonSettingActivity.this).setTitle("提示")
                            .setMessage("确定保存设置吗")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();

                                }
                            })
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // commit writes synchronously, so both values are stored
                                    // before the push handler is chosen and the screen closes.
                                    BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", (SwitchButton.STATE_ON == btn_push.getState())).commit();
                                    BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", (SwitchButton.STATE_ON == btn_like.getState())).commit();
                                    // Re-enables or closes push through a new UmengMessageHandler,
                                    // chosen by BaseUtil.isPushenable() after the save.
                                    if (BaseUtil.isPushenable())
                                        new UmengMessageHandler(mContext).afterCloseOpenPush();
                                    else
                                        new UmengMessageHandler(mContext).closePush();

                                    finish();

                                }
                            })
                            .create();

                    // Outside taps do not dismiss the dialog, so the choice normally goes through
                    // one of its buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // getButton is called after show because AlertDialog creates its buttons only
                    // when shown and returns null before that.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
                }
            }
        });


        // Prefixing an empty string turns the getVerName result into a String for setText.
        versioncode.setText("" + BaseUtil.getVerName(this));


        layoutManager.setOnClickListener(this);
        layoutWarn.setOnClickListener(this);
        layoutTechnical.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutCach.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        userFeedback.setOnClickListener(this);


        // Both switches default to on when the pref has never been saved, matching the true
        // defaults used by the back-path checks.
        btn_push.setState(BaseUtil.getSp().getBoolean("OPEN_PUSH", true));
        btn_like.setState(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true));
        // Shows the Glide cache size text; the cache-clear dialog in onClick refreshes it after
        // clearing.
        txt_cache_size.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));

        initButton(btnExit);

        // The listeners are attached only after the initial setState calls above, so those calls
        // reach no listener of this activity.
        btn_push.setOnStateChangedListener(this);
        btn_like.setOnStateChangedListener(this);

    }

    /**
     * Gives the view a new rounded background with a 12-pixel radius, filled with
     * BaseUtil.getEndColor_int(); any earlier background is replaced.
     */
    void initButton(View view) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(12);
        mGradientDrawable.setColor(BaseUtil.getEndColor_int());
        view.setBackground(mGradientDrawable);
    }

    /**
     * When the like switch turns on, the push switch is forced on too, so like-push is not left on
     * while general push is off. The push switch turning on changes nothing else.
     */
    @Override
    public void toggleToOn(final View mView) {
        switch (mView.getId()) {
            case R.id.btn_like:
                btn_push.setState(true);
                break;
            default:

        }
    }


    /**
     * Asks for confirmation when a switch turns off, with a message chosen by which switch moved;
     * any other id leaves the message empty. 继续开启 sets that switch back on. 残忍关闭 leaves the switch
     * alone, and if it was the push switch it also turns the like switch off.
     */
    @Override
    public void toggleToOff(final View mView) {

        String msg = "";
        switch (mView.getId()) {
            case R.id.btn_push:
                msg = "关闭推送您将错过重要推送信息（群发消息，回复，点赞）";
                break;
            case R.id.btn_like:
                msg = "关闭推送您将错过点赞互动信息";
                break;
            default:

        }

        AlertDialog dialog = new AlertDialog.Builder(PersonSettingActivity.this).setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("继续开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mView instanceof SwitchButton) {
                            ((SwitchButton) mView).setState(true);
                        }
                    }
                })
                .setNegativeButton("残忍关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mView.getId() == R.id.btn_push) {
                            btn_like.setState(false);
                        }
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());


    }

    /**
     * The back key goes through the same unsaved-change check as the title bar's back arrow.
     * Returning true consumes the key, so the default handling does not close the screen while the
     * dialog is open. Other keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (SwitchButton.STATE_ON == btn_push.getState() == BaseUtil.getSp().getBoolean("OPEN_PUSH", true)
                    && SwitchButton.STATE_ON == btn_like.getState() == BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true)) {
                finish();
                // The screen is already finishing, so the key is reported as not handled.
                return false;
            } else {

                AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("确定保存设置吗")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();


                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", (SwitchButton.STATE_ON == btn_push.getState())).commit();
                                BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", (SwitchButton.STATE_ON == btn_like.getState())).commit();


                                if (BaseUtil.isPushenable())
                                    new UmengMessageHandler(mContext).afterCloseOpenPush();
                                else
                                    new UmengMessageHandler(mContext).closePush();


                                finish();

                            }
                        })
                        .create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());

            }


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the title bar's save text and the row clicks registered in initView. One Intent is
     * built up front, but only the three web-page rows fill and use it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lay_tv_right:
                // The listener passed to ShowDialog repeats the save steps of the back dialogs' 确定
                // button: write both prefs, restart or close push, then finish.
                ShowDialog("确定保存设置吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", (SwitchButton.STATE_ON == btn_push.getState())).commit();
                        BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", (SwitchButton.STATE_ON == btn_like.getState())).commit();
                        if (BaseUtil.isPushenable())
                            new UmengMessageHandler(mContext).afterCloseOpenPush();
                        else
                            new UmengMessageHandler(mContext).closePush();


                        finish();

                    }
                });
                break;
            case R.id.layoutManager:
                startActivity(AccountManagerActivity.class);
                break;
            case R.id.userFeedback:
                startActivity(UserFeedbackActivity.class);
                break;
            case R.id.layoutWarn:
                // Three rows open ThreadInfoActivity with a title and a url extra. Only the page
                // differs between them, and the technical-support address is written inline
                // instead of coming from ApiConstants.
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "免责声明");
                intent.putExtra("url", ApiConstants.mianzeshengming);
                startActivity(intent);
                break;
            case R.id.layoutTechnical:
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "技术支持");
                intent.putExtra("url", "http://common.api.forum-host.example/ios/3.0/tech_support");
                startActivity(intent);
                break;
            case R.id.layoutAbout:
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", ApiConstants.aboutus);
                startActivity(intent);
                break;
            case R.id.layoutCach:
                ShowDialog("确定要清除缓存吗？", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing starts first, and the listener is attached to the returned
                        // object afterwards. onClearFinish goes through runOnUiThread so that the
                        // size text, measured after clearing, is only touched on the main thread.
                        GlideCacheUtil.getInstance().clearImageAllCache(mContext).setmClearListener(new GlideCacheUtil.ClearListener() {
                            @Override
                            public void onClearFinish() {
                                PersonSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txt_cache_size.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
                                    }
                                });
                            }
                        });


                    }
                });

                break;
            case R.id.btnExit:
                // Sign-out order matters: kkLoginOut reads AppApplication.getUserItem() to build
                // its request, and deleteUser receives the same item, so both must run before
                // setUserItem(null).
                ShowDialog("确定退出登录吗？", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 退出友盟Push
                         */
                        new UmengMessageHandler(PersonSettingActivity.this).PushUnRegister();
                        /**
                         * 退出IM
                         */
                        try {
                            // Caught so that an IM logout failure still lets the remaining live
                            // and local session cleanup run.
                            NimUtil.logout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        /**
                         * 退出kklogin
                         */
                        kkLoginOut();
                        // Cleared at once, although kkLoginOut's callbacks clear it again when its
                        // request finishes later.
                        AppApplication.setLiveUserInfo(null);
                        // 清除已经缓存的钱包首页数据
                        AppApplication.setWalletHead(null, 0);
                        // Deletes the stored group messages and resets the unread count, so they
                        // are not shown after sign-out.
                        AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().deleteAll();
                        AppApplication.setUnReadcount(0);
                        // 清除数据库中已登录账号信息
                        AppApplication.getInstance().deleteUser(AppApplication.getUserItem());
                        AppApplication.setUserItem(null);
                        AppApplication.setWalletItem(null);
                        // Posts LOGIN_OUT through mRxManager for any subscribers of that event
                        // before the main screen is brought forward.
                        mRxManager.post("LOGIN_OUT", "");

                        startActivitySingle(MainActivity.class);
                    }
                });
                break;

        }
    }

    /**
     * Does nothing when no user is stored. Otherwise it posts the access token and uid as a JSON
     * string through Api.getDefault(8), with the subscription held by mRxManager. Whether the call
     * succeeds or fails, the live user info ends up null.
     */
    void kkLoginOut() {
        UserItem mUserItem = AppApplication.getUserItem();
        if (mUserItem != null) {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("access_token", ApiConstants.access_token);
            mJsonObject.addProperty("uid", mUserItem.getUid());

            mRxManager.add(Api.getDefault(8).LiveLoginOut(mJsonObject.toString())
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscriber<Object>(mContext, false) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(Object bean) {
                            AppApplication.setLiveUserInfo(null);
                        }

                        @Override
                        protected void _onError(String message) {

                            AppApplication.setLiveUserInfo(null);
                        }
                    }));
        }
    }

    //修改点赞状态回调
    @Override
    public void laudPushStateManagerCall(LaudManagerReponseBean bean) {

        // A reply with a nonzero errcode is ignored. For a status read, a server status of "1"
        // (any case) means open, and anything else, empty or null included, means closed. For
        // example, status "1" with the like switch off stores true and turns the switch on. The
        // other request kinds store the switch's current state, show a success toast and close the
        // screen.
        if (bean.getErrcode() == 0) {
            switch (mCurrentType) {
                case GET_LAUD_PUSH_STATE: //点赞

                    boolean mIsOpen = false;

                    if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equalsIgnoreCase("1")) {
                        mIsOpen = true;
                    }

                    // The pref and switch are written only when the switch differs from the server.
                    if (btn_like.getState() != (mIsOpen ? SwitchButton.STATE_ON : SwitchButton.STATE_OFF)) {
                        BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", mIsOpen).commit();
                        btn_like.setState(mIsOpen);
                    }
                    break;
                case LAUD_UNPUSH: //关闭点赞推送
                case LAUD_PUSH: //开启点赞推送
                default:
                    BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", (SwitchButton.STATE_ON == btn_like.getState())).commit();
                    ToastUitl.showShort("保存成功!");
                    finish();
                    break;
            }
        }
    }
}
