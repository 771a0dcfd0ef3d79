/*
 * Shows one post's detail page in an X5 web view and lets the user reply, like, share or delete it
 * through the emoticon keyboard bar ekBar. initView loads WFX_Detail_IP followed by the tid from
 * the intent, and the page's onLoadFinish decides whether the bar and the title-bar menu stay
 * visible. A reply target arrives as an RxManager "BIU_TOREPLAY" event that fills pid, toUsername,
 * toCount and to_cid. Sending passes them to the presenter, and returnReplayInfo pushes the new
 * reply into the page by a JavaScript call, broadcasts it and then resets the target. onResume
 * hands the logged-in uid and auth token to the page through get_uids and get_auths.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.ReplayBean;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.ui.biu.contract.BiuNewsetContract;
import com.dalvenex.forum.ui.biu.model.BiuNewestModel;
import com.dalvenex.forum.ui.biu.presenter.BiuNewestPresenter;
import com.dalvenex.forum.ui.biu.view.AnimHelper;
import com.dalvenex.forum.ui.biu.view.PulseAnimator;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.ShareCallBack_Son;
import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.widget.SimpleUserdefEmoticonsKeyBoard;
import com.dalvenex.forum.x5.X5WebView;
import com.sj.emoji.EmojiBean;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class BiuinfoActivity extends BaseActivity<BiuNewestPresenter , BiuNewestModel > implements BiuNewsetContract.View, FuncLayout.OnFuncKeyBoardListener, ShareCallBack_Son {

    @Bind(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;

    @Bind(R.id.wbv_x5)
    X5WebView wbvX5;

    /**
     * Starts empty; the first logged-in onResume stores the current uid here and clears
     * toUsername, and nothing in this class changes it afterwards.
     */
    private String lastUid="";

    private String url;
    private String tid;
    /**
     * Uid of the user a reply is aimed at, sent as to_uid; set from a BIU_TOREPLAY event, and
     * after each successful reply reset to the post author's id.
     */
    private String pid;

    /**
     * toCount and to_cid come from the third and fourth parts of a BIU_TOREPLAY message; toCount
     * goes to the presenter with the reply, and to_cid goes into the request JSON and is cleared
     * after each reply.
     */
    private String toCount;
    /**
     * Name of the reply target, shown in the bar and sent as to_username; null means no named
     * target.
     */
    private String toUsername;
    private String to_cid;

    @Override
    public int getLayoutId() {
        return R.layout.biuinfo_lay;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ekBar.reset();
    }

    /**
     * Only tid is put into the extras, stored as a Serializable under "tid" and read back in
     * initView with getStringExtra.
     */
    public static void startAction(Activity activity , String title, String tid){
        Intent intent = new Intent(activity , BiuinfoActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("tid", tid);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        tid = getIntent().getStringExtra("tid");

        commonTitleBar.setTitle("详情");
        commonTitleBar.setBack();

        url = ApiConstants.WFX_Detail_IP + tid;


        // The page is loaded with the headers from BaseUtil.setWebHead(); the load listener set
        // just below reacts once it finishes.
        wbvX5.loadUrl(url , BaseUtil.setWebHead());

        // When the page finishes, the progress dialog is stopped and the page's isIshide flag
        // picks the layout: if set, the reply bar is dismissed and the title-bar right button
        // hidden; otherwise the right button opens the share menu.
        wbvX5.setmWebViewonLoadListener(new X5WebView.WebViewOnLoadListener() {
            @Override
            public void onLoadFinish(WebView view, String url) {
                stopProgressDialog();
                if(wbvX5.isIshide()){
                    ekBar.dismiss();
                    commonTitleBar.hidRight();
                }else{

                    commonTitleBar.setRightImage(R.mipmap.icon_sandian, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The share menu gets its extra options (show true) when a logged-in
                            // user is either the post's author or in the 管理员 group; && binds
                            // tighter than ||, so both branches require login.
                            boolean show = BaseUtil.isLogin()&&TextUtils.equals(AppApplication.getUserItem().getUid(),wbvX5.getBeans().getAuthorid())
                                    ||BaseUtil.isLogin()&&TextUtils.equals("管理员",AppApplication.getUserItem().getGrouptitle());
                            setShareMenubiu(wbvX5.getShareIcon(), wbvX5.getShareTitile(), wbvX5.getShareContent(), wbvX5.getShareLink(), BiuinfoActivity.this,show);

                        }
                    });

                }
            }
        });


        initEmoticonsKeyBoardBar();


        // The message is split on commas into target uid, user name, count and cid; for example
        // "17,user,3,88" gives pid 17, name "user", toCount "3" and to_cid "88". An empty message
        // opens the bar with no target name.
        mRxManager.on("BIU_TOREPLAY", new Action1<String>() {
            @Override
            public void call(String msg) {
                if(!StringUtils.isEmpty(msg)){
                    String pid = msg.split(",")[0];
                    String user = msg.split(",")[1];
                    // toCount and to_cid are stored before the self check below, so they change
                    // even when the reply is refused; pid and toUsername change only when the
                    // target is accepted.
                    toCount = msg.split(",")[2];
                    to_cid = msg.split(",")[3];
                    // An empty target uid, or one equal to the logged-in user's uid, is refused
                    // with a toast instead of opening the bar.
                    if(StringUtils.isEmpty(pid)|| pid.equals(AppApplication.getUserItem().getUid())){
                        ToastUitl.showShort("不能回复自己哦");
                    }else{
                        ekBar.Show(user);
                        BiuinfoActivity.this.toUsername = user;
                        BiuinfoActivity.this.pid = pid;
                    }

                }else {
                    ekBar.Show(null);
                }
            }
        });

        // Any BIU_UPDATAICON event turns the like button red, whatever its payload.
        mRxManager.on("BIU_UPDATAICON", new Action1<Boolean>() {
            @Override
            public void call(Boolean msg) {
                ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_red);
            }
        });


        // Every touch on the page resets the keyboard bar; returning false lets the web view still
        // handle the touch itself.
        wbvX5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ekBar.reset();
                return false;
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // On every resume with a logged-in user, the page is given the uid and auth again, so it
        // receives them even after a login made on another screen.
        if (BaseUtil.isLogin()) {
            toGiveuid();
            toGiveonauth();
            // Only while lastUid is empty is it recorded and toUsername dropped; later resumes
            // leave both alone.
            if(StringUtils.isEmpty(lastUid)){
                lastUid=AppApplication.getUserItem().getUid();
                toUsername=null;
            }

        }
    }



    /**
     * Handles taps in the emoticon panel: the delete key goes to SimpleCommonUtils.delClick on the
     * chat field, an EmojiBean inserts its emoji text and an EmoticonEntity its content; null
     * items, other types and empty content are ignored.
     */
    EmoticonClickListener emoticonClickListener =  new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                //emoji表情
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Text is inserted at the selection start, so it lands at the cursor rather than
                // at the end.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };


    /**
     * Sets up the bar: emoticon support on the chat field, the shared emoticon adapter wired to
     * emoticonClickListener, this activity as function-keyboard listener, the accent colour, and
     * click handlers for send, share and like.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.setEnableCol(BaseUtil.getEndColor_int());

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {


            }
        });


        ekBar.setBackNotmiss(true);


        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Send acts only when checkLoginForResult passes; an empty message gets a toast,
                // and only when checkUserMobileOptional returns false is setEnable_1s called and
                // the reply sent to the current pid.
                if (BaseUtil.checkLoginForResult(BiuinfoActivity.this)) {
                    String msg = ekBar.getEtChat().getText().toString();
                    if(StringUtils.isEmpty(msg)){
                        ToastUitl.showShort("回复内容不能为空！");
                    }else{
                        if(!BaseUtil.checkUserMobileOptional(BiuinfoActivity.this)){
                            ekBar.setEnable_1s();
                            Replay(msg, pid);
                        }
                    }

                }
            }
        });

        ekBar.getBtn_share().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same author-or-administrator rule as the title-bar menu to decide the
                // extra share options.
                boolean show = BaseUtil.isLogin()&&TextUtils.equals(AppApplication.getUserItem().getUid(),wbvX5.getBeans().getAuthorid())
                        ||BaseUtil.isLogin()&&TextUtils.equals("管理员",AppApplication.getUserItem().getGrouptitle());
                setShareMenubiu(wbvX5.getShareIcon(), wbvX5.getShareTitile(), wbvX5.getShareContent(), wbvX5.getShareLink(), BiuinfoActivity.this, show);
            }
        });

        ekBar.getBtn_like().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a user with a non-empty auth token, otherwise the login screen
                // opens; the request is sent only while the page bean's getPraid() is "0", and any
                // other value gives a toast saying the post is already liked.
                if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                    if("0".equals(wbvX5.getBeans().getPraid())){
                        JSONObject map = new JSONObject();
                        try {
                            map.put("postid", tid);
                            map.put("to_uid", wbvX5.getBeans().getAuthorid());
                            map.put("auth", AppApplication.userItem.getAuth());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Passes -1 as the position and null as the fourth argument, together with
                        // the share content and tid.
                        mPresenter.lodePraiseRequest(map.toString(), -1, null, wbvX5.getShareContent(), tid);
                    }else{
                        ToastUitl.showShort("您已经点过赞了！");
                    }

                } else {
                    mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
                }
            }
        });
    }

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }


    /**
     * Calls the page's get_uids function with the current uid, or an empty string when it is
     * empty, on the UI thread through runOnUiThread.
     */
    public void toGiveuid(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbvX5.loadUrl("javascript:get_uids('" + (StringUtils.isEmpty(AppApplication.getUserItem().getUid()) ? "" : AppApplication.getUserItem().getUid()) + "')");
            }

        });
    }
    /**
     * Same as toGiveuid, but passes the auth token to get_auths.
     */
    public void toGiveonauth(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbvX5.loadUrl("javascript:get_auths('" + (StringUtils.isEmpty(AppApplication.getUserItem().getAuth()) ? "" : AppApplication.getUserItem().getAuth()) + "')");
            }

        });
    }


    /**
     * Escapes a value for a single-quoted JavaScript string literal; backslashes are doubled first
     * so the later escapes are not doubled again. A null or empty value gives "". For example a'b
     * followed by a newline becomes a\'b\n with a literal backslash-n.
     */
    public static String jsToString(String values) {
        if (StringUtils.isEmpty(values)) {
            return "";
        }
        return values.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }





    /**
     * Builds the reply JSON (post id, target uid, name, cid, text, auth) and hands it to the
     * presenter with tid, the raw text and toCount; a null toUsername or to_cid leaves its key
     * out, because JSONObject.put removes a key given a null value.
     */
    private void Replay(String msg,  String pid){

        JSONObject map = new JSONObject();
        try {
            map.put("postid", tid);
            map.put("to_uid", pid);
            map.put("to_username", toUsername);
            map.put("to_cid", to_cid);
            map.put("comment", msg);
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPresenter.Replay(map.toString(), tid , msg , toCount);
    }

    @Override
    public void returnWfxListDetail(WfxMainBean mbean) {

    }

    /**
     * After a successful like, BIU_UPDATALIKE is posted for other listeners, the button turns red
     * and a one-second pulse plays on it.
     */
    @Override
    public void returnPraiseRequest(WfxpraiseInfo bean, int position) {
        mRxManager.post("BIU_UPDATALIKE",true);
        ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_red);

        AnimHelper.with(new PulseAnimator())
                .duration(1000)
                .playOn(ekBar.getBtn_like());

    }

    @Override
    public void showEd(String author, String tid, String pid, String toUser, int position, String to_cid) {



    }


    /**
     * Runs after the server accepts a reply; the postParameter call and the ReplayBean both read
     * the chat text, pid and toUsername, so the field is cleared and the target reset only
     * afterwards.
     */
    @Override
    public void returnReplayInfo(WfxpraiseInfo bean) {
        ekBar.reset();
        // Passes new id, uid, user name, target uid, target name and text to postParameter; all
        // but the id and uid go through jsToString so quotes or newlines stay inside the quoted
        // arguments.
        wbvX5.loadUrl("javascript:postParameter('"+bean.getNew_id()+"" +
                "','"+AppApplication.getUserItem().getUid()+"" +
                "','"+jsToString(AppApplication.getUserItem().getUsername())+"" +
                "','"+jsToString(StringUtils.isEmpty(pid)?"":pid)+"" +
                "','"+jsToString(StringUtils.isEmpty(toUsername)?"":toUsername)+"" +
                "','"+jsToString(ekBar.getEtChat().getText().toString())+"')");

        ReplayBean info = new ReplayBean();
        info.setAuthor(AppApplication.getUserItem().getUsername());
        info.setAuthorid(AppApplication.getUserItem().getUid());
        info.setMessage(ekBar.getEtChat().getText().toString());
        info.setPid(StringUtils.isEmpty(pid)?"":pid);
        info.setRequtename(StringUtils.isEmpty(toUsername)?"":toUsername);

        ekBar.getEtChat().getText().clear();

        // BIU_UPDATAMSG carries the new reply to its listeners.
        mRxManager.post("BIU_UPDATAMSG",info);


        // The target falls back to the post author's uid with no name or cid, so the next send
        // goes to the author.
        pid = wbvX5.getBeans().getAuthorid();
        toUsername = null;
        to_cid = null;
    }



    @Override
    public void returnWfxTopicDetail(WfxTopiclistBean topicListBean) {

    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
    }

    @Override
    public void collect() {

    }

    @Override
    public void delete() {
        // The listener handed to ShowDialog calls to_delete.
        ShowDialog("是否删除帖子", "取消","确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                to_delete();

            }
        });
    }

    /**
     * Sends the post id and auth to todelete on Api.getDefault(3); errors show their message as a
     * toast, and on success a dialog whose button dismisses, finishes the activity and posts
     * PUBLISH_SUCCESS.
     */
    private void to_delete(){
        JSONObject map = new JSONObject();
        try {
            map.put("postid", tid);
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getDefault(3).todelete(map.toString())
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscriber<Object>(mContext , false) {
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }



                    @Override
                    protected void _onNext(Object result) {
                        ShowAleryDialog("提示", "删除成功", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                                finish();
                                mRxManager.post("PUBLISH_SUCCESS", "");
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // When the login screen returns with result code 1, checkUserMobileOptional runs again
            // for the new user; other request codes are ignored.
            case BaseUtil.LOGIN_REQUEST_CODE:
                if(resultCode==1){
                    BaseUtil.checkUserMobileOptional(this);
                }
                break;
        }
    }
}
