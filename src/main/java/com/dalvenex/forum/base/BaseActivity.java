/*
 * Base for the app's activities, with a fixed start-up order in onCreate. It registers the
 * activity with AppManager, wraps the layout under a CommonTitleBar, binds views with ButterKnife,
 * and creates the presenter and model from the subclass's type arguments via TUtil. It then hands
 * over to initPresenter() and initView(). It keeps one progress dialog and one tracked alert at a
 * time, and builds the share menus that feed a SharechildAdapter inside a NormalShareDialog.
 * onDestroy undoes the start-up steps: it closes the dialogs, destroys the presenter, clears the
 * Rx subscriptions, unbinds the views and removes the activity from AppManager.
 */
package com.dalvenex.forum.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.baseapp.AppManager;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.ShareBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.main.adapter.SharechildAdapter;
import com.dalvenex.forum.utils.ShareCallBack_Son;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wevey.selector.dialog.NormalShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's screens: puts the screen's layout under a title bar, binds its views,
 * makes the presenter and model named by the type arguments, then calls initPresenter() and
 * initView(). Also the progress and dialog helpers the screens share.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * This is null when the subclass's first type argument is not a concrete class; otherwise it
     * is set before initPresenter runs.
     */
    public T mPresenter;
    public E mModel;
    public Context mContext;
    /**
     * There is one RxManager per activity, and it is cleared in onDestroy so its subscriptions end
     * with the screen.
     */
    public RxManager mRxManager;
    /**
     * This is created in setContentView and null until then, so hideTitle needs setContentView to
     * have run.
     */
    public CommonTitleBar commonTitleBar;
    private ProgressDialog progressDialog;
    /**
     * This is the one alert tracked at a time; show() dismisses it before making the next.
     */
    private AlertDialog dialog;
    /**
     * Starts true and is only stored and read back in this class.
     */
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because ButterKnife looks up views inside the
        // layout just set, and that layout now sits under the title bar.
        ButterKnife.bind(this);
        // Index 0 is the presenter type argument and index 1 the model. Each gets a fresh instance
        // from its no-argument constructor, or null when the argument is not a concrete class.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Setting the context here makes it available by the time initPresenter and initView
            // run.
            mPresenter.mContext = this;
        }
        // The subclass hooks run last, once views, presenter and model are ready.
        this.initPresenter();
        this.initView();
    }

    /**
     * The screen's layout under the shared title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // A vertical column holds the title bar first and the screen's own layout second.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        commonTitleBar = new CommonTitleBar(this);
        root.addView(commonTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // With attachToRoot true, the inflated layout is added to root after the title bar, so it
        // is child 1.
        getLayoutInflater().inflate(layoutResID, root, true);
        View content = root.getChildAt(1);
        // A height of 0 with weight 1 lets the content take all the height the title bar leaves,
        // whatever height the layout file asked for.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        content.setLayoutParams(params);
        // Hands the wrapper to the framework version; calling this class's own setContentView here
        // would recurse.
        super.setContentView(root);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void hideTitle() {
        // GONE removes the bar from the column, so the weighted content then fills the whole
        // screen.
        commonTitleBar.setVisibility(View.GONE);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivitySingle(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // With CLEAR_TOP plus SINGLE_TOP, if the target is already in the task, the activities
        // above it are finished and the existing instance receives the intent in onNewIntent
        // instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void showProgressDialog(String msg) {
        // The dialog is created once and reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(msg);
        // Showing is skipped while the activity is finishing and its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void stopProgressDialog() {
        hideProgressDialog();
    }

    /**
     * A question with two buttons; empty texts fall back to 取消 and 确定.
     */
    public void ShowDialog(String message, String negative, String positive, DialogInterface.OnClickListener listener) {
        // A null title gives a dialog with only the message and the two buttons.
        ShowAleryDialog(null, message, negative, positive, listener);
    }

    public void ShowNomalDialog(String message) {
        // This dialog stays cancelable, and its 确定 button only closes it.
        show(new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null));
    }

    public void ShowAleryDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        // Not cancelable, so neither back nor an outside tap closes it; only the button does,
        // running listener, and a null listener just closes.
        show(new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(button) ? "确定" : button, listener));
    }

    public void ShowAleryDialog(String title, String message, String negative, String positive, DialogInterface.OnClickListener listener) {
        // The negative button has no listener and only closes; this dialog stays cancelable.
        show(new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setNegativeButton(TextUtils.isEmpty(negative) ? "取消" : negative, null)
                .setPositiveButton(TextUtils.isEmpty(positive) ? "确定" : positive, listener));
    }

    /**
     * Two buttons with a listener each: the first listener for the second button, the other for
     * the first.
     */
    public void ShowAleryDialog2(String title, String message, String first, String second, DialogInterface.OnClickListener secondListener, DialogInterface.OnClickListener firstListener) {
        // The first text goes on the negative button with firstListener, the second on the
        // positive button with secondListener. Unlike the other helpers, null or empty texts are
        // used as given, with no fallback.
        show(new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton(first, firstListener)
                .setPositiveButton(second, secondListener));
    }

    private void show(AlertDialog.Builder builder) {
        // Closes any alert still showing, so at most one tracked alert is up at a time.
        dismiss();
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The share menu of a share-circle post: the share platforms, copy link and report, and
     * delete (handed to son) when showDelete is true.
     */
    public void setShareMenubiu(String iconurl, String title, String content, String url, ShareCallBack_Son son, boolean showDelete) {
        // shareBeans returns a fresh list on each call, so appending here never changes another
        // menu.
        List<ShareBean> beans = shareBeans();
        beans.add(new ShareBean(R.color.share_report, "举报", "report"));
        if (showDelete) {
            beans.add(new ShareBean(R.drawable.ic_delete, "删除", "delete"));
        }
        // Passing no tid or fid gives the adapter a null share type.
        showShareMenu(beans, iconurl, title, content, url, null, null, son);
    }

    /**
     * The share menu of a thread: the share platforms, copy link, collect (handed to son) and
     * report; edit for its author or an admin; push to the home pool and move to another section
     * for an admin; delete (handed to son) when showDelete is true. Without a tid it is the menu
     * of setShareMenubiu.
     */
    public void setShareMenu(String iconurl, String title, String content, String url, String tid, String fid, String authorid, ShareCallBack_Son son, boolean showDelete) {
        // A null tid and an empty one both fall back to the share-circle menu.
        if (TextUtils.isEmpty(tid)) {
            setShareMenubiu(iconurl, title, content, url, son, showDelete);
            return;
        }
        UserItem user = AppApplication.getUserItem();
        // Admin is recognised only by the exact group title text 管理员, and with no logged-in user
        // it is always false.
        boolean admin = user != null && TextUtils.equals("管理员", user.getGrouptitle());
        List<ShareBean> beans = shareBeans();
        beans.add(new ShareBean(R.mipmap.icon_like_red, "收藏", "collect"));
        beans.add(new ShareBean(R.color.share_report, "举报", "report"));
        // Because && binds tighter than ||, this reads as admin, or a logged-in user whose uid
        // equals a non-empty authorid. For example, uid "12" with authorid "12" gets edit, while
        // an empty authorid never matches.
        if (admin || user != null && !TextUtils.isEmpty(authorid) && TextUtils.equals(user.getUid(), authorid)) {
            beans.add(new ShareBean(R.mipmap.icon_post_tag, "编辑", "edit"));
        }
        if (admin) {
            beans.add(new ShareBean(R.mipmap.icon_follow, "推送", "push"));
            beans.add(new ShareBean(R.mipmap.icon_move, "移动", "move"));
        }
        if (showDelete) {
            beans.add(new ShareBean(R.drawable.ic_delete, "删除", "delete"));
        }
        // The thread's tid and fid go to the adapter, and its share type becomes "thread".
        showShareMenu(beans, iconurl, title, content, url, tid, fid, son);
    }

    /**
     * The share platforms and copy link.
     */
    private List<ShareBean> shareBeans() {
        // Five share platforms come first, then copy link; callers append their extra actions
        // after these.
        List<ShareBean> beans = new ArrayList<>();
        beans.add(new ShareBean(R.drawable.ic_login_wx, "微信", SHARE_MEDIA.WEIXIN));
        beans.add(new ShareBean(R.color.share_moments, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        beans.add(new ShareBean(R.drawable.ic_login_qq, "QQ", SHARE_MEDIA.QQ));
        beans.add(new ShareBean(R.color.share_qzone, "QQ空间", SHARE_MEDIA.QZONE));
        beans.add(new ShareBean(R.color.share_sina, "新浪微博", SHARE_MEDIA.SINA));
        beans.add(new ShareBean(R.color.share_copy, "复制链接", "copy"));
        return beans;
    }

    private void showShareMenu(List<ShareBean> beans, String iconurl, String title, String content, String url, String tid, String fid, ShareCallBack_Son son) {
        NormalShareDialog shareDialog = new NormalShareDialog.Builder(this)
                .setTitleText("分享到")
                .setCancleButtonText("取消")
                .setCanceledOnTouchOutside(true)
                .build();
        // The share callbacks only show a toast for success, failure or cancel, and onStart does
        // nothing.
        SharechildAdapter adapter = new SharechildAdapter(this, beans, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUitl.showShort("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUitl.showShort("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUitl.showShort("分享取消");
            }
        }, shareDialog);
        // The share type is "thread" whenever tid is non-null and null otherwise; the last
        // argument is always null here.
        adapter.setShareData(iconurl, url, title, content, tid == null ? null : "thread", tid, fid, null);
        adapter.setSharedSon(son);
        shareDialog.setAdapter(adapter);
        // The share dialog is separate from the tracked alert, so dismiss() leaves it alone; it
        // closes through its cancel button or a tap outside.
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // After super, this class's cleanup runs roughly in reverse of the start-up steps.
        super.onDestroy();
        hideProgressDialog();
        dismiss();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        ButterKnife.unbind(this);
        // Pairs with addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }
}
