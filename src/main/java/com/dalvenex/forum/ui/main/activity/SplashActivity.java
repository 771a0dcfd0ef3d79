/*
 * Runs the launch splash: a first launch is sent to SplashActivity2, while later launches request
 * four runtime permissions and then ask the presenter for ad and boot data. The returned beans are
 * stored and cached, and the ad image is loaded; the skip button, the end of a 3000 ms animator, a
 * failed image load or an empty ad list then set dataLoadFinish. goNext is the normal exit: once
 * ad data, boot data and that flag are all present, it opens MainActivity (unless a deep link or
 * ad click already opened another screen) and finishes. Data in the launch intent may also open a
 * detail screen with its parent stack.
 */
package com.dalvenex.forum.ui.main.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.TaskStackBuilder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.main.contract.SplashContract;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.ui.main.presenter.SplashPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.SkipUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View, SceneRestorable {

    @Bind(R.id.layout_jump)
    RelativeLayout layout_jump;

    @Bind(R.id.load_img)
    ImageView load_img;


    /**
     * Ad data from returnMaindata; goNext will not leave while it is null.
     */
    private AdvBean advbean;
    String tag = SplashActivity.class.getName();
    private BootBean mBootBean;
    /**
     * Set by the first goNext that passes its checks, so MainActivity is started and finish runs
     * only once, although goNext is reached from several callbacks.
     */
    private boolean isStart;
    /**
     * Means the splash may end now; it is set by the skip click, the animator's end, a failed ad
     * image load, or an empty ad list, never by data arrival.
     */
    private boolean dataLoadFinish = false;
    /**
     * True once a deep link or an ad click has started another screen; goNext then finishes
     * without starting MainActivity.
     */
    private boolean isJump;
    /**
     * Set only when the ad image is ready; the skip button stays hidden until then.
     */
    private boolean imageLoadFinished = false;
    private AnimatorSet animatorSet;
    @Override
    public int getLayoutId() {
        //去除电池图标，时间，wifi等文件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_splash;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        hideTitle();
        setSwipeBackEnable(false);

        // A stored count of 0 (an absent key also reads as 0) marks the first launch. It is bumped
        // to 1 and saved with commit, so every later launch takes the permission branch.
        SharedPreferences pref = getSharedPreferences("count1", MODE_PRIVATE);
        int count = pref.getInt("count1", 0);
        if (count == 0) {
            firstStart();
            Intent intent = new Intent(this, SplashActivity2.class);
            startActivity(intent);
            SharedPreferences.Editor editor = pref.edit();
            count++;
            editor.putInt("count1", count);
            editor.commit();
            // finish does not leave initView, so the animator setup and deep-link handling below
            // still run on the first launch.
            finish();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions emits true only when all four permissions are granted. Only then are
            // ad and boot data requested, so after any denial goNext never gets both beans.
            rxPermissions
                    .request(Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                mPresenter.lodeMaindataRequest("");
                                mPresenter.loadbootdataRequest("");
                            } else {
                                // Oups permission denied
                                ShowAleryDialog2("提示", "应用需要存储、电话、相机、麦克风权限,请去设置界面打开，不然无法使用此应用\n打开之后按两次返回键可回到该应用哦", "取消", "设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }
                        }
                    });

        }
        // Alpha and scale both go from 1.0 to 1.0, so nothing changes on screen; the animator acts
        // as a 3000 ms timer whose end calls goNext.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f);
        final ObjectAnimator jumpAnimator = ObjectAnimator.ofPropertyValuesHolder(layout_jump, alpha, scaleX, scaleY);
        // Skipping still leaves only when ad and boot data are both present, since goNext checks
        // them.
        layout_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataLoadFinish = true;
                goNext();
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(jumpAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(3000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, so goNext's own cancel re-enters
                // here; isStart is already true by then, which makes this second call do nothing.
                dataLoadFinish = true;
                goNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String dataString = intent.getDataString();
            // The data is split on '='. With at least three parts, the second part is the id and
            // the third is the target type: for example, "…=42=bbs" gives tid 42 and type bbs.
            if (dataString != null && dataString.split("=").length > 2) {
                String tid = dataString.split("=")[1];
                String type = dataString.split("=")[2];
                Intent it = new Intent();
                if (TextUtils.equals(type, "bbs")) {
                    it.setClass(SplashActivity.this, ThreadInfoActivity.class);
                    it.putExtra("name", "帖子详情");
                } else if (TextUtils.equals(type, "topicdetail")) {
                    it.setClass(SplashActivity.this, TopicActivity.class);
                } else if (TextUtils.equals(type, "topicbbsdetail")) {
                    it.setClass(SplashActivity.this, BiuinfoActivity.class);
                    it.putExtra("name", "详情");
                }
                //h5信息需要打开webview
                if (TextUtils.equals(type, "link")) {
                    it.setClass(SplashActivity.this, ThreadInfoActivity.class);
                    try {
                        it.putExtra("url", URLDecoder.decode(tid, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    it.putExtra("tid", tid);
                }

                // An unknown type leaves no component set, so nothing launches and isJump stays
                // false. A known type is started above its parent stack, and isJump stops goNext
                // from also opening MainActivity.
                if (it.getComponent() != null) {
                    isJump = true;
                    TaskStackBuilder.create(SplashActivity.this)
                            .addNextIntentWithParentStack(it).startActivities();
                }
            }
        }

    }

    private void firstStart() {
        mPresenter.firstStart("");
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


    /**
     * Calls arrive in any order from the data callbacks, the timer, the skip button and the image
     * listener; only the one that finds ad data, boot data and dataLoadFinish all set proceeds.
     */
    private void goNext() {
        if (advbean != null && dataLoadFinish && mBootBean != null) {
            if (!isStart) {
                isStart = true;
                //用于区分是否是错误点击指引至 detail
                if (!isJump) {
                    MainActivity.startAction(SplashActivity.this, mBootBean, advbean);
                }
                if (animatorSet != null && animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
                finish();
                Intent intent = getIntent();
                // After finishing, a message notification extra in the launch intent opens a
                // one-to-one chat for the first message's session.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    IMMessage message = messages.get(0);
                    P2PMessageActivity.start(SplashActivity.this, message.getSessionId(), null, getPackageName());
                }
            }
        }
    }


    /**
     * 广告图片返回
     */
    @Override
    public void returnMaindata(AdvBean bean) {
        // A null bean is ignored, which leaves advbean null so goNext cannot proceed until a
        // non-null bean arrives. The cache write logs only when saveObject reports success.
        if (bean != null) {
            this.advbean = bean;

            showAdv();

            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.ADVBEAN, bean)) {
                LogUtils.logd(tag, CacheConstants.ADVBEAN + "缓存成功");
            }
        }
    }


    @Override
    public void returnBootdata(BootBean bootBean) {
        // mBootBean is set first because notifySubjectColor dereferences it; UpdataUntread then
        // retries goNext and the skip-button check with the boot data in place.
        if (bootBean != null) {
            mBootBean = bootBean;
            notifySubjectColor();
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.BOOTBEAN, bootBean)) {
                LogUtils.logd(tag, CacheConstants.BOOTBEAN + "缓存成功");
            }
            UpdataUntread();
        }
    }


    /**
     * Adds the boot data's unread count to the app's count and stores the sum (for example, 3 from
     * countUnread plus 2 from getUpdataUntread stores 5), then retries goNext and refreshes the
     * skip button.
     */
    private void UpdataUntread() {
        //未读系统消息和云信消息
        int unreadcount = AppApplication.countUnread();
        if (mBootBean != null) {
            unreadcount = unreadcount + mBootBean.getUpdataUntread();
        }
        AppApplication.setUnReadcount(unreadcount);
        goNext();
        initJumpLayout();
    }


    /**
     * Saves the start, end and sub colors with a leading '#' (a startcolor of ff6600 is stored as
     * #ff6600), but only when the boot settings exist and their color field is non-empty.
     */
    private void notifySubjectColor() {
        if (mBootBean.getSetting_Bean() != null && !TextUtils.isEmpty(mBootBean.getSetting_Bean().getColor())) {
            SharedPreferences.Editor sped = getSharedPreferences(BaseUtil.baseShared, MODE_PRIVATE).edit();
            sped.putString(BaseUtil.SHARED_START_COLOR, "#" + mBootBean.getSetting_Bean().getStartcolor());
            sped.putString(BaseUtil.SHARED_END_COLOR, "#" + mBootBean.getSetting_Bean().getEndcolor());
            sped.putString(BaseUtil.SHARED_SUB_COLOR, "#" + mBootBean.getSetting_Bean().getSubcolor());
            sped.commit();
        }
    }


    /**
     * Uses only the first ad of type "13" from BaseUtil.getAdvFromType. A null or empty list sets
     * dataLoadFinish at once, so the splash ends as soon as boot data is also present.
     */
    private void showAdv() {
        final List<AdvBean.Adbean> mAdvbeanList = BaseUtil.getAdvFromType(advbean, "13");
        if (mAdvbeanList != null && mAdvbeanList.size() > 0) {
            Glide.with(this)
                    .load(mAdvbeanList.get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed image load ends the wait directly instead of starting the
                            // timer.
                            dataLoadFinish = true;
                            goNext();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // A null resource calls goNext without setting dataLoadFinish, so it
                            // leaves only if another path has already set the flag.
                            if (resource == null) {
                                goNext();
                            } else {
                                // A shown image reveals the skip button if boot data is in, and
                                // starts the timer unless it is already running.
                                imageLoadFinished = true;
                                initJumpLayout();
                                if (!animatorSet.isStarted()) {
                                    animatorSet.start();
                                }

                            }

                            // Returning false lets Glide go on and put the image into load_img.
                            return false;
                        }
                    })
                    .into(load_img);

            // Tapping the ad opens its target through SkipUtil.adsJump. When that reports a jump,
            // isJump keeps the later goNext from opening MainActivity, though the tap itself does
            // not end the splash.
            load_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvBean.Adbean avertBean = mAdvbeanList.get(0);
                    boolean jumped = SkipUtil.adsJump(avertBean, SplashActivity.this, true);
                    if (jumped) {
                        isJump = true;
                    }
                }
            });
        } else {
            dataLoadFinish = true;
            goNext();
        }
    }


    /**
     * Shows the skip button only when ad data, boot data and the ad image are all ready, and hides
     * it otherwise. It is called after boot data and again after the image loads, so whichever
     * comes second reveals it.
     */
    void initJumpLayout() {
        if (advbean != null && mBootBean != null && imageLoadFinished) {
            if (layout_jump != null) {
                layout_jump.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout_jump != null) {
                layout_jump.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a non-null restored scene's params map as text in a dialog and logs it; a null scene
     * does nothing.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            HashMap<String, Object> mParams = scene.params;
            ShowNomalDialog(mParams.toString());
            LogUtil.e("aaa", mParams.toString());
            if (mParams.containsKey("tag") && mParams.get("tag") != null) {
            }
            if (mParams.containsKey("id") && mParams.get("id") != null) {

            }

        }
    }
}
