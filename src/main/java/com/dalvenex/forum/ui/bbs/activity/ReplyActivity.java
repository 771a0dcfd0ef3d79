/*
 * Composes and sends a reply. initView reads the launching intent, then sets up either plain text
 * input, chosen by the boolean extra yudujuhe, or emoji input with a four-column grid of attached
 * images; the title bar's send button posts the text. In plain mode the text goes out as JSON
 * through queryComment; otherwise a multipart form with text and images goes to the presenter,
 * which answers in replyCallBack. Picked photos return through onActivityResult, are compressed on
 * a worker thread and added to mImageList, the adapter's list. Both send paths end by putting a
 * result on the launching intent and closing with a slide animation.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.ReplyResponseBean;
import com.dalvenex.forum.ui.bbs.adapter.ReplyAdapter;
import com.dalvenex.forum.ui.bbs.bean.CollectBean;
import com.dalvenex.forum.ui.bbs.contract.ReplyContract;
import com.dalvenex.forum.ui.bbs.model.ReplyModel;
import com.dalvenex.forum.ui.bbs.presenter.ReplyPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.widget.ReplyEmojiLayout;
import com.google.gson.Gson;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Description: 帖子 回复
 */

public class ReplyActivity extends BaseActivity<ReplyPresenter, ReplyModel> implements ReplyContract.View, FuncLayout.OnFuncKeyBoardListener {
    /**
     * Request code checked in onActivityResult; only results with this code are treated as picked
     * photos.
     */
    public static final int REQ_SELECT_PHOTO = 0x01;
    /**
     * Every attached file is sent under this type, whatever its actual image format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Bind(R.id.mEmojiLayout)
    ReplyEmojiLayout mEmojiLayout;
    @Bind(R.id.edt_content)
    EmoticonsEditText edtContent;
    @Bind(R.id.rcv_images)
    RecyclerView rcvImages;

    public String tid;
    private String pid;
    private String aid;
    /**
     * Read from the intent in initView; when true the reply goes through queryComment as JSON
     * instead of the multipart form, and the image grid and face button are hidden.
     */
    private Boolean yudujuhe = false;
    /**
     * Image paths shown by mReplyAdapter; a trailing empty string is the slot for adding more, so
     * real paths are the non-empty entries before it.
     */
    private List<String> mImageList;
    private ReplyAdapter mReplyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Extra keys read here: titile, tid, pid and aid as strings and yudujuhe as a boolean; a
        // missing string extra comes back null.
        String tidTitle = getIntent().getStringExtra("titile");
        tid = getIntent().getStringExtra("tid");
        pid = getIntent().getStringExtra("pid");
        aid = getIntent().getStringExtra("aid");
        yudujuhe = getIntent().getBooleanExtra("yudujuhe",false);
        if (yudujuhe){
            rcvImages.setVisibility(View.GONE);
            mEmojiLayout.getmBtnFace().setVisibility(View.GONE);
            BaseUtil.showInput(this);
        }else {
            rcvImages.setVisibility(View.VISIBLE);
            initEmojy();
        }
        // initData runs in both modes, so mImageList is never null by the time the send button can
        // be pressed.
        initData();
        setSwipeBackEnable(false);
        commonTitleBar.setTitle("回复" + (TextUtils.isEmpty(tidTitle) ? "" : tidTitle));
        commonTitleBar.setLeftImage(R.mipmap.btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFinish();
            }
        });
        commonTitleBar.setRightText1("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty; both send paths submit the trimmed text.
                if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
                    ToastUitl.showShort("回复内容不能为空！");
                } else {
                    if (yudujuhe){
                        queryComment();
                    }else {
                        // The form carries the thread id, the user's auth token, the quoted post
                        // id as repquote and the trimmed text, plus the fixed fields adddynamic,
                        // platform and types.
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.addFormDataPart("tid", tid);
                        builder.setType(MultipartBody.FORM);
                        builder.addFormDataPart("auth", AppApplication.getUserItem().getAuth());
                        builder.addFormDataPart("repquote", pid);
                        builder.addFormDataPart("message", edtContent.getText().toString().trim());
                        builder.addFormDataPart("adddynamic", "yes");
                        builder.addFormDataPart("platform", "android");
                        builder.addFormDataPart("types", "thread");
                        // numsize counts only non-empty paths, leaving out the add slot. For
                        // example [a.png, b.png, ""] gives numsize 2 and parts file0 and file1;
                        // since the slot sits only at the end, part names run from file0 without
                        // gaps.
                        int numsize = 0;
                        for (String path : mImageList) {
                            numsize += TextUtils.isEmpty(path) ? 0 : 1;
                        }
                        builder.addFormDataPart("numsize", numsize + "");
                        if (mImageList != null && mImageList.size() > 0) {
                            for (int i = 0; i < mImageList.size(); i++) {
                                if (!TextUtils.isEmpty(mImageList.get(i))) {
                                    File mFile = new File(mImageList.get(i));
                                    builder.addFormDataPart("file" + i, mFile.getName(), RequestBody.create(MEDIA_TYPE_PNG, mFile));
                                }
                            }
                        }
                        // The presenter's answer comes back in replyCallBack.
                        mPresenter.replyRequest(builder.build());
                    }
                }
            }
        });
    }

    /**
     * Plain-mode send: posts aid, pid, the logged-in user's name, uid and avatar (under both
     * avatar and user_portrait) and the text as one JSON string. A JSONException only prints its
     * trace, and the request is still sent with whatever keys were put.
     */
    private void queryComment() {
        JSONObject map = new JSONObject();
        try {
            map.put("aid",aid);
            map.put("pid",pid);
            map.put("user_name",AppApplication.getUserItem().getUsername());
            map.put("uid",AppApplication.getUserItem().getUid());
            map.put("avatar",AppApplication.getUserItem().getAvatar());
            map.put("user_portrait",AppApplication.getUserItem().getAvatar());
            map.put("content",edtContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(6)
                .videoComment(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext,false){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(CollectBean collectBean) {

                        // On success the returned data goes back as JSON under content with result
                        // code 111 and the screen closes; errors and completion do nothing, so the
                        // screen stays open.
                        Intent intent = getIntent();
                        intent.putExtra("content", new Gson().toJson(collectBean.getData()));
                        setResult(111, intent);
                        animateFinish();
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Resets mImageList to a single empty entry, the add slot, and attaches a fresh adapter over
     * that same list, so later changes to mImageList show after notifyDataSetChanged.
     */
    void initData() {
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        } else {
            mImageList.clear();
        }
        //开始size为0，添加一张空白图showAddBitmap
        mImageList.add("");
        mReplyAdapter = new ReplyAdapter(R.layout.item_reply_image, mImageList);
        rcvImages.setItemAnimator(new DefaultItemAnimator());
        // The grid has four columns; onActivityResult puts the add slot back only while the list
        // holds fewer than four entries.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        rcvImages.setLayoutManager(mGridLayoutManager);
        rcvImages.setAdapter(mReplyAdapter);
    }

    /**
     * Emoji mode only: connects edtContent and the emoji panel; clicks on panel items reach
     * emoticonClickListener and panel open and close events reach OnFuncPop and OnFuncClose.
     */
    void initEmojy() {
        SimpleCommonUtils.initEmoticonsEditText(edtContent);
        mEmojiLayout.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        mEmojiLayout.addOnFuncKeyBoardListener(this);
        mEmojiLayout.setBackNotmiss(true);
        mEmojiLayout.setnEtChat(edtContent);
    }

    /**
     * The panel's delete key removes text through SimpleCommonUtils.delClick; any other item
     * inserts its text at the cursor. Items that are neither EmojiBean nor EmoticonEntity, or
     * whose text is empty, are ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(edtContent);
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                int index = edtContent.getSelectionStart();/*光标位置*/
                Editable editable = edtContent.getText();
                // Inserting at the selection start places the emoji at the cursor rather than at
                // the end; any selected text is kept, not replaced.
                editable.insert(index, content);
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mEmojiLayout.reset();
    }

    @Override
    protected void onDestroy() {
        // Deletes every file whose path is in mImageList, which after a pick are the paths
        // returned by BaseUtil.compressFile; the empty add slot names no existing file and is
        // skipped by the exists check.
        if (mImageList != null && !mImageList.isEmpty()) {
            for (String mUrl : mImageList) {
                File mFile = new File(mUrl);
                if (mFile.exists()) {
                    mFile.delete();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SELECT_PHOTO:
                //相册选择图片返回
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The picker returns its chosen paths as a string list under the key result.
                    final List<String> pathList = data.getStringArrayListExtra("result");
                    //判断结合
                    if (mImageList == null) {
                        mImageList = new ArrayList<>();
                    }
                    // The trailing add slot is removed before new paths are appended, so it can be
                    // put back at the end afterwards.
                    if (mImageList.size() > 0 && TextUtils.isEmpty(mImageList.get(mImageList.size() - 1))) {
                        mImageList.remove(mImageList.size() - 1);
                    }
                    if (pathList != null && pathList.size() > 0) {
                        BaseUtil.showProgress(mContext, "图片处理中...");
                        // Compression runs off the main thread. mImageList, the adapter's list, is
                        // changed only on the UI thread, where the adapter is told about it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final List<String> newUrls = new ArrayList<>();
                                for (String mUrl : pathList) {
                                    String newUrl = BaseUtil.compressFile(ReplyActivity.this, mUrl);
                                    // Paths whose compression returns an empty string are dropped,
                                    // so fewer images than were picked may be added.
                                    if (!TextUtils.isEmpty(newUrl)) {
                                        newUrls.add(newUrl);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mImageList.addAll(newUrls);
                                        // The slot is put back while fewer than four entries exist
                                        // and the last one is a real path. For [a, ""] and two
                                        // picks: the slot is removed, giving [a, b, c], size 3, so
                                        // "" is added again; [a, b, c, ""] plus one pick becomes
                                        // four images with no slot. An empty list is tested
                                        // against a non-empty string so it too gets a slot.
                                        if (mImageList.size() < 4 && !TextUtils.isEmpty(mImageList.size() > 0 ? mImageList.get(mImageList.size() - 1) : "NotNull")) {
                                            mImageList.add("");
                                        }
                                        mReplyAdapter.notifyDataSetChanged();
                                        BaseUtil.dismissProgress();
                                    }
                                });
                            }
                        }).start();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * overridePendingTransition after finish sets the exit animation for this close; every close
     * in this class goes through here.
     */
    void animateFinish() {
        finish();
        overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    @Override
    public void replyCallBack(ReplyResponseBean mReplyResponseBean) {
        // Error codes 0 and 888 are both handled as success: the server message is shown, the
        // result set and the screen closed. Any other code leaves the screen open with no message.
        if (mReplyResponseBean.getErrcode() == 0 || mReplyResponseBean.getErrcode() == 888) {
            ToastUitl.showShort(mReplyResponseBean.getErrmsg());
            mSetResult(mReplyResponseBean.getErrcode(), mReplyResponseBean);
        }
        if (mReplyResponseBean.getErrcode() == 0 || mReplyResponseBean.getErrcode() == 888) {
            animateFinish();
        }
    }

    /**
     * Reuses the launching intent, so its extras go back along with the untrimmed text, the new
     * post id under view_pid, page, devicelist and pushstatus. The server error code itself
     * becomes the result code.
     */
    private void mSetResult(int result, ReplyResponseBean mReplyResponseBean) {
        Intent intent = getIntent();
        intent.putExtra("content", edtContent.getText().toString());
        try {
            intent.putExtra("view_pid", mReplyResponseBean.getPid());
            intent.putExtra("page", mReplyResponseBean.getPage());
            intent.putExtra("devicelist", mReplyResponseBean.getDevicelist());
            intent.putExtra("pushstatus", mReplyResponseBean.getPushstatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(result, intent);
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
     * Puts each map entry in as a string extra, so keys must match those initView reads, then
     * starts the screen with a slide-in transition; an exception from setting the transition is
     * printed and ignored.
     */
    public static void startMine(Activity contentxt, Map<String,String> map) {
        Intent intent = new Intent(contentxt, ReplyActivity.class);
        if (map!=null){
            for (String key : map.keySet()){
                intent.putExtra(key,map.get(key));
            }
        }
        contentxt.startActivity(intent);
        try {
            contentxt.overridePendingTransition(R.anim.bottom_in,R.anim.bottom_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
