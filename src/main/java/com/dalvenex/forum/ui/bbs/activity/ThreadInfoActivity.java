package com.dalvenex.forum.ui.bbs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.Pushbean;
import com.dalvenex.forum.ui.bbs.bean.CollectBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.ShareCallBack_Son;
import com.dalvenex.forum.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two screens in one.
 * <p>Thread mode ("tid"): the thread and its floors as the server's page
 * ({@link #threadUrl}), a reply bar, the reward list and the share menu. The page hands over its
 * share data and author through forumApp.setPageInfo (see X5WebView) and asks for a reply to a
 * floor or a comment through window.forum (see {@link JsBridge}). "juheFlag" marks an
 * aggregated article: its page is on host 6 and answers are comments; "deleteFlag" lets the
 * author or an admin delete the thread from the menu; "view_pid" and "page" open at a floor.
 * <p>Web mode ("url", "title", int "type"): any page. A page opened for a result (the QQ login)
 * hands its answer over with window.forum.returnResult(json), which comes back as the String
 * extra "return".
 */
public class ThreadInfoActivity extends BaseActivity implements ShareCallBack_Son {

    public static final String JS_NAME = "forum";
    public static final int REQ_REPLY = 0x10;
    /**
     * The web type of the links of the logged-in web tab: its pages get the user's headers.
     */
    public static final int TYPE_AUTH_LINK = 6;

    private X5WebView wbvX5;
    private String tid;
    private String url;
    private boolean deleteFlag;
    private boolean juheFlag;
    private boolean isThread;

    @Override
    public int getLayoutId() {
        return R.layout.act_thread_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        wbvX5 = (X5WebView) findViewById(R.id.wbv_thread);
        wbvX5.addJavascriptInterface(new JsBridge(), JS_NAME);
        Intent intent = getIntent();
        tid = intent.getStringExtra("tid");
        url = intent.getStringExtra("url");
        isThread = TextUtils.isEmpty(url) && !TextUtils.isEmpty(tid);
        commonTitleBar.setLeftImage(R.mipmap.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (isThread) {
            initThread(intent);
        } else {
            initWeb(intent);
        }
    }

    private void initThread(Intent intent) {
        deleteFlag = intent.getBooleanExtra("deleteFlag", false);
        juheFlag = intent.getBooleanExtra("juheFlag", false);
        String name = intent.getStringExtra("name");
        commonTitleBar.setTitle(!TextUtils.isEmpty(name) ? name : juheFlag ? "详情" : "帖子详情");
        commonTitleBar.setRightImage(R.mipmap.icon_sandian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });
        findViewById(R.id.layout_thread_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_thread_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReply(juheFlag ? "0" : "", null);
            }
        });
        View reward = findViewById(R.id.txt_thread_reward);
        reward.setVisibility(juheFlag ? View.GONE : View.VISIBLE);
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRewardList();
            }
        });
        Bundle extras = intent.getExtras();
        Object page = extras == null ? null : extras.get("page");
        loadThread(page == null ? null : String.valueOf(page), intent.getStringExtra("view_pid"));
    }

    private void initWeb(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        String title = intent.getStringExtra("title");
        commonTitleBar.setTitle(title == null ? "" : title);
        if (TextUtils.isEmpty(title)) {
            // Without a title the page's own title is shown.
            wbvX5.setmWebViewonLoadListener(new X5WebView.WebViewOnLoadListener() {
                @Override
                public void onLoadFinish(WebView view, String loaded) {
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        commonTitleBar.setTitle(view.getTitle());
                    }
                }
            });
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (type == TYPE_AUTH_LINK) {
            wbvX5.loadUrl(url, BaseUtil.setWebHead());
        } else {
            wbvX5.loadUrl(url);
        }
    }

    /**
     * The thread page: host 2 "index.php?mod=viewthread&tid=" (with "&page=" and "&view_pid=" to
     * open at a floor), or for an aggregated article host 6 "index.php?/article/detail/" + tid.
     */
    public static String threadUrl(String tid, boolean juhe, String page, String viewPid) {
        if (juhe) {
            return ApiConstants.getHost(6) + "index.php?/article/detail/" + tid;
        }
        String threadUrl = ApiConstants.getHost(2) + "index.php?mod=viewthread&tid=" + tid;
        if (!TextUtils.isEmpty(page)) {
            threadUrl += "&page=" + page;
        }
        if (!TextUtils.isEmpty(viewPid)) {
            threadUrl += "&view_pid=" + viewPid;
        }
        return threadUrl;
    }

    private void loadThread(String page, String viewPid) {
        url = threadUrl(tid, juheFlag, page, viewPid);
        wbvX5.loadUrl(url, BaseUtil.setWebHead());
    }

    /**
     * A reply to the thread (pid "") or to a floor, or with juheFlag a comment on the article
     * (pid "0" for a top-level one).
     */
    private void openReply(String pid, String username) {
        if (!BaseUtil.checkLoginForResult(this) || BaseUtil.checkUserMobileOptional(this)) {
            return;
        }
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("pid", pid == null ? "" : pid);
        intent.putExtra("yudujuhe", juheFlag);
        if (juheFlag) {
            intent.putExtra("aid", tid);
        }
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra("titile", username);
        }
        startActivityForResult(intent, REQ_REPLY);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
    }

    private void openRewardList() {
        Intent intent = new Intent(this, RewardListActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * Delete is offered to the thread's author and to admins, when the screen was opened with
     * deleteFlag.
     */
    private void showShareMenu() {
        boolean show = deleteFlag && BaseUtil.isLogin()
                && (TextUtils.equals(AppApplication.getUserItem().getUid(), wbvX5.getBeans().getAuthorid())
                || TextUtils.equals("管理员", AppApplication.getUserItem().getGrouptitle()));
        String link = TextUtils.isEmpty(wbvX5.getShareLink()) ? url : wbvX5.getShareLink();
        setShareMenu(wbvX5.getShareIcon(), wbvX5.getShareTitile(), wbvX5.getShareContent(), link, juheFlag ? null : tid, wbvX5.getBeans().getFid(), wbvX5.getBeans().getAuthorid(), this, show);
    }

    @Override
    public void collect() {
        if (!BaseUtil.checkLogin(this)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ac", "favorite");
            json.put("type", "thread");
            json.put("id", tid);
            json.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(2).collectThread(json.toString())
                .compose(RxHelper.<CollectBean>handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {
                    @Override
                    protected void _onNext(CollectBean bean) {
                        boolean cancelled = bean != null && bean.getData() != null && TextUtils.equals(bean.getData().getStatus(), "0");
                        ToastUitl.showShort(cancelled ? "已取消收藏" : "收藏成功");
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public void delete() {
        ShowDialog("是否删除帖子", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteThread();
            }
        });
    }

    private void deleteThread() {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            json.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(2).deleteThread(json.toString())
                .compose(RxHelper.<CollectBean>handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, true) {
                    @Override
                    protected void _onNext(CollectBean bean) {
                        ToastUitl.showShort("删除成功");
                        mRxManager.post("DELETETHREAD", tid);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_REPLY && data != null && data.hasExtra("content")) {
            if (resultCode == 111) {
                // The new comment, as JSON, goes to the page's addComment.
                wbvX5.loadUrl("javascript:addComment(" + JSONObject.quote(data.getStringExtra("content")) + ")");
            } else if (resultCode == 0 || resultCode == 888) {
                // The page opens again at the new floor.
                loadThread(data.getStringExtra("page"), data.getStringExtra("view_pid"));
                push(data);
            }
        } else if (requestCode == PostActivity.RESULT_EDIT && resultCode == PostActivity.RESULT_EDIT) {
            wbvX5.loadUrl(url, BaseUtil.setWebHead());
        } else if (requestCode == BaseUtil.LOGIN_REQUEST_CODE && resultCode == 1 && isThread) {
            wbvX5.loadUrl(url, BaseUtil.setWebHead());
        }
    }

    /**
     * With pushstatus "1" the thread's author hears of the reply on the devices in devicelist.
     */
    private void push(Intent data) {
        String devicelist = data.getStringExtra("devicelist");
        if (!"1".equals(data.getStringExtra("pushstatus")) || TextUtils.isEmpty(devicelist)) {
            return;
        }
        Pushbean pushbean = new Pushbean();
        pushbean.setUid(AppApplication.getUserItem().getUid());
        pushbean.setTid(tid);
        pushbean.setId(tid);
        pushbean.setAlert(AppApplication.getUserItem().getUsername() + "回复了您的帖子");
        pushbean.setTypes("thread");
        pushbean.setPage(data.getStringExtra("page"));
        pushbean.setView_pid(data.getStringExtra("view_pid"));
        pushbean.setDevicelist(devicelist);
        pushbean.setAuthorid(AppApplication.getUserItem().getUid());
        pushbean.setAuthorName(AppApplication.getUserItem().getUsername());
        pushbean.setMessges(data.getStringExtra("content"));
        pushbean.setContent(wbvX5.getShareTitile());
        BaseUtil.Push(mRxManager, pushbean);
    }

    @Override
    public void onBackPressed() {
        if (!isThread && wbvX5.canGoBack()) {
            wbvX5.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * What the page's JavaScript calls, as window.forum.
     */
    public class JsBridge {

        /**
         * Web mode: the page's answer (JSON text) goes back as the "return" extra and the screen
         * closes.
         */
        @JavascriptInterface
        public void returnResult(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("return", json);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        /**
         * Thread mode: reply to the floor pid of username (an article's page: comment on pid).
         */
        @JavascriptInterface
        public void reply(final String pid, final String username) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isThread) {
                        openReply(pid, username);
                    }
                }
            });
        }

        /**
         * Thread mode: the list of those who rewarded the thread.
         */
        @JavascriptInterface
        public void rewardList() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isThread) {
                        openRewardList();
                    }
                }
            });
        }
    }
}
