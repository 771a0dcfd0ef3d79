/*
 * Builds and sends a forum thread, new or an edit of an existing post, from the editable rows in
 * mRows shown by PostAdapter. initView reads the intent extras, seeds the title and body rows,
 * limits drag and swipe to the body rows, and asks the presenter for the section's types (new
 * thread) or the post's contents (edit). The callbacks then insert the selector and tab rows and,
 * for an edit, rebuild the rows from the stored message. Pictures are compressed on a worker
 * thread, inserted as rows and uploaded one request each, and uploadCallBack fills in each one's
 * attachment id and url. send() holds back while any local picture lacks an id, then posts JSON
 * for an edit or a multipart form for a new thread.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.PostTypeChildBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.ui.bbs.adapter.PostAdapter;
import com.dalvenex.forum.ui.bbs.bean.ComplexTextBean;
import com.dalvenex.forum.ui.bbs.contract.PostContract;
import com.dalvenex.forum.ui.bbs.itemtouch.DefaultItemTouchHelpCallback;
import com.dalvenex.forum.ui.bbs.itemtouch.DefaultItemTouchHelper;
import com.dalvenex.forum.ui.bbs.model.PostModel;
import com.dalvenex.forum.ui.bbs.presenter.PostPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.EmojiLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发帖 and 编辑帖子. The editor is a list of rows (see PostAdapter): the thread-type selectors
 * (-2, when the section has thread types), the title (1), the body (1), then pictures (0) each
 * followed by a text block (1), and last the classified-info tabs (2, when the section has them).
 * A picture is uploaded as soon as it is added; in the message it stands as [img]url[/img].
 * A new thread takes "fid" (and "name"); an edit takes "efid", "etid", "epid" and answers 110.
 */
public class PostActivity extends BaseActivity<PostPresenter, PostModel> implements PostContract.View {

    /**
     * Row height of the pictures while the rows are being reordered.
     */
    public static int SMALL_HEIGHT = 200;
    /**
     * Request code handed to the image selector and matched again in onActivityResult.
     */
    public static final int REQ_SELECT_PHOTO = 0x01;
    /**
     * Result code put on the launching intent after a saved edit.
     */
    public static final int RESULT_EDIT = 110;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Non-greedy, so each [img]…[/img] pair matches on its own and group 1 is the text between the
     * tags; "a[img]x.png[/img]b" yields x.png.
     */
    private static final Pattern IMG_TAG = Pattern.compile("\\[img\\](.*?)\\[/img\\]");

    private RecyclerView rcvPost;
    private EmojiLayout mEmojiLayout;
    private PostAdapter mPostAdapter;
    private DefaultItemTouchHelper mItemTouchHelper;
    /**
     * The very list the adapter was built on, so every insert, remove or swap here must be
     * followed by a notify call on mPostAdapter.
     */
    private final List<ComplexTextBean> mRows = new ArrayList<>();
    /**
     * Pictures in the order they were sent for upload; the upload callback's position indexes
     * this list.
     */
    private final List<ComplexTextBean> mUploads = new ArrayList<>();
    /**
     * Paths of the compressed copies made for upload; onDestroy deletes them.
     */
    private final List<String> mLocalFiles = new ArrayList<>();
    /**
     * Picture row height outside reordering, kept at least one pixel above SMALL_HEIGHT so
     * comparing the adapter's height with SMALL_HEIGHT tells the two modes apart.
     */
    private int normalHeight;
    private String fid;
    private String etid;
    private String epid;
    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return R.layout.act_post;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        etid = intent.getStringExtra("etid");
        epid = intent.getStringExtra("epid");
        // An edit is recognised only by a non-empty etid; efid then replaces fid as the section
        // id.
        isEdit = !TextUtils.isEmpty(etid);
        fid = isEdit ? intent.getStringExtra("efid") : intent.getStringExtra("fid");
        String name = intent.getStringExtra("name");
        // A new thread in a named section shows e.g. "发帖 · name"; without a name just "发帖".
        commonTitleBar.setTitle(isEdit ? "编辑帖子" : TextUtils.isEmpty(name) ? "发帖" : "发帖 · " + name);
        commonTitleBar.setLeftImage(R.mipmap.btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonTitleBar.setRightText(isEdit ? "保存" : "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // SMALL_HEIGHT is static and is recomputed each time the screen opens; the max keeps it at
        // least 1.
        SMALL_HEIGHT = Math.max(1, (int) BaseUtil.AutoPX(240, this));
        normalHeight = Math.max(SMALL_HEIGHT + 1, (int) BaseUtil.AutoPX(600, this));

        rcvPost = (RecyclerView) findViewById(R.id.rcv_post);
        mEmojiLayout = (EmojiLayout) findViewById(R.id.emoji_post);
        rcvPost.setLayoutManager(new LinearLayoutManager(this));
        // Title row, then one empty body row; a later selectors row at index 0 shifts both down by
        // one.
        mRows.add(new ComplexTextBean("", null, 1));
        mRows.add(new ComplexTextBean("", null, 1));
        mPostAdapter = new PostAdapter(mRows, this, normalHeight, mRxManager, mEmojiLayout);
        mItemTouchHelper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int adapterPosition) {
                // Only rows after the first body block and before the tab row can be swiped away,
                // so the title, the first body block and the tabs always remain.
                if (adapterPosition > bodyIndex() && adapterPosition <= lastContentIndex()) {
                    mRows.remove(adapterPosition);
                    mPostAdapter.notifyItemRemoved(adapterPosition);
                }
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                // Only the body rows move; the selectors, the title and the tabs stay put.
                if (srcPosition < bodyIndex() || targetPosition < bodyIndex()
                        || srcPosition > lastContentIndex() || targetPosition > lastContentIndex()) {
                    return false;
                }
                Collections.swap(mRows, srcPosition, targetPosition);
                mPostAdapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }
        });
        // Both gestures start off; the helper is then given to the adapter.
        mItemTouchHelper.setDragEnable(false);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(rcvPost);
        mPostAdapter.setItemTouchHelper(mItemTouchHelper);
        mPostAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap ends the reordering that a long press on a picture's handle started.
                if (mPostAdapter.getHeight() == SMALL_HEIGHT) {
                    mPostAdapter.setHeight(normalHeight, null);
                }
            }
        });
        rcvPost.setAdapter(mPostAdapter);

        findViewById(R.id.txt_post_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtil.skipImageSelector(PostActivity.this, "选择图片", 9, REQ_SELECT_PHOTO, false, true);
            }
        });
        findViewById(R.id.txt_post_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel takes the keyboard's place; a focus change in the rows hides it.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rcvPost.getWindowToken(), 0);
                    mEmojiLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both loads send the same JSON; tid and pid are added only for an edit.
        JSONObject json = new JSONObject();
        try {
            json.put("fid", fid);
            json.put("auth", AppApplication.getUserItem().getAuth());
            if (isEdit) {
                json.put("tid", etid);
                json.put("pid", epid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isEdit) {
            mPresenter.getEditPostInfo(json.toString());
        } else {
            mPresenter.getPostType(json.toString());
        }
    }

    /**
     * The title is at 0, or at 1 once the adapter holds thread-type data, which setTypes sets in
     * the same step that inserts the selectors row at 0.
     */
    private int titleIndex() {
        return mPostAdapter.getmSubjectTypeData() == null ? 0 : 1;
    }

    private int bodyIndex() {
        return titleIndex() + 1;
    }

    /**
     * setTypes appends the tab row at the end, and addPictures inserts before it, so it stays
     * last.
     */
    private boolean hasTypeRow() {
        return !mRows.isEmpty() && mRows.get(mRows.size() - 1).getIsPic() == 2;
    }

    /**
     * Example: rows [selectors, title, body, pic, text, tabs] have size 6, so the last content row
     * is at index 4.
     */
    private int lastContentIndex() {
        return mRows.size() - 1 - (hasTypeRow() ? 1 : 0);
    }

    /**
     * Adds the selectors row and the classified-info tabs that the section asks for.
     */
    private void setTypes(PostTypeResponseBean bean) {
        PostTypeResponseBean.ThreadtypesEntity threadtypes = bean.getThreadtypes();
        // The null check on the adapter's data keeps a second call from inserting another
        // selectors row at 0.
        if (threadtypes != null && mPostAdapter.getmSubjectTypeData() == null
                && (!BaseUtil.isList(threadtypes.getTypes()) || threadtypes.getTypelists() != null)) {
            mPostAdapter.setmSubjectTypeData(threadtypes);
            mRows.add(0, new ComplexTextBean(null, null, -2));
        }
        // hasTypeRow keeps the tab row from being appended twice.
        if (bean.getFronttypes() != null && !BaseUtil.isList(bean.getFronttypes().getTypes()) && !hasTypeRow()) {
            mPostAdapter.setPostParentTypeData(bean.getFronttypes().getTypes());
            mRows.add(new ComplexTextBean(null, null, 2));
        }
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPostTypeCallBack(PostTypeResponseBean postTypeResponseBean) {
        if (postTypeResponseBean != null) {
            setTypes(postTypeResponseBean);
        }
    }

    /**
     * The post being edited: its types, its title and its message split back into text blocks
     * and pictures.
     */
    @Override
    public void getEditPostInfoCallBack(PostTypeResponseBean postTypeResponseBean) {
        if (postTypeResponseBean == null) {
            return;
        }
        setTypes(postTypeResponseBean);
        // setTypes has already run, so titleIndex counts any selectors row just inserted.
        mRows.get(titleIndex()).setText(postTypeResponseBean.getSubject() == null ? "" : postTypeResponseBean.getSubject());
        String message = postTypeResponseBean.getMessage() == null ? "" : postTypeResponseBean.getMessage();
        Matcher matcher = IMG_TAG.matcher(message);
        int start = 0;
        boolean first = true;
        // The first text block reuses the existing body row; each later block and each picture is
        // inserted right after the previous one.
        int insert = bodyIndex();
        // Example: "hi\n[img]u1[/img]\nbye" gives body "hi", a picture row for u1, then a text row
        // "bye".
        while (matcher.find()) {
            String text = trimLines(message.substring(start, matcher.start()));
            if (first) {
                mRows.get(insert).setText(text);
                first = false;
            } else {
                mRows.add(++insert, new ComplexTextBean(text, null, 1));
            }
            // The url serves as both the text and the image; with no aid, send uploads such a row
            // only if that string names an existing file.
            ComplexTextBean pic = new ComplexTextBean(matcher.group(1), matcher.group(1), 0);
            mRows.add(++insert, pic);
            start = matcher.end();
        }
        // Text after the last tag, or the whole message when there is no tag, becomes the final
        // block.
        String rest = trimLines(message.substring(start));
        if (first) {
            mRows.get(insert).setText(rest);
        } else {
            mRows.add(++insert, new ComplexTextBean(rest, null, 1));
        }
        mPostAdapter.setNoPic(!hasPicture());
        mPostAdapter.notifyDataSetChanged();
    }

    private static String trimLines(String text) {
        // Only leading and trailing newlines go; spaces and inner newlines stay, so "\n\na\nb\n"
        // becomes "a\nb".
        return text.replaceAll("^\\n+", "").replaceAll("\\n+$", "");
    }

    private boolean hasPicture() {
        for (ComplexTextBean row : mRows) {
            if (row.getIsPic() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body rows as the message: text blocks as they are, pictures as [img]url[/img], one
     * block a line.
     */
    private String buildMessage() {
        StringBuilder message = new StringBuilder();
        // Walks the first body row up to the row before the tabs; text rows that are empty or only
        // whitespace are skipped, so [text "hi", pic u, text ""] gives "hi\n[img]u[/img]".
        for (int i = bodyIndex(); i <= lastContentIndex(); i++) {
            ComplexTextBean row = mRows.get(i);
            String block;
            if (row.getIsPic() == 0) {
                block = "[img]" + row.getText() + "[/img]";
            } else if (row.getIsPic() == 1 && !TextUtils.isEmpty(row.getText()) && !TextUtils.isEmpty(row.getText().trim())) {
                block = row.getText();
            } else {
                continue;
            }
            if (message.length() > 0) {
                message.append("\n");
            }
            message.append(block);
        }
        return message.toString();
    }

    /**
     * Attachment ids of the picture rows that have one, in row order and comma-joined, e.g.
     * "12,15"; empty when none.
     */
    private String buildAids() {
        StringBuilder aids = new StringBuilder();
        for (ComplexTextBean row : mRows) {
            if (row.getIsPic() == 0 && !TextUtils.isEmpty(row.getAid())) {
                if (aids.length() > 0) {
                    aids.append(",");
                }
                aids.append(row.getAid());
            }
        }
        return aids.toString();
    }

    /**
     * The sort id of the chosen classified-info tab: the first tab until another is picked.
     */
    private String sortId() {
        String sortid = mPostAdapter.getmParentTypeID();
        // No chosen tab yields an empty string, which send reads as "no classified info".
        return sortid == null ? "" : sortid;
    }

    private void send() {
        // Leaves reordering mode first.
        if (mPostAdapter.getHeight() == SMALL_HEIGHT) {
            mPostAdapter.setHeight(normalHeight, null);
        }
        // A picture whose upload failed is sent again; the post waits for it.
        boolean uploading = false;
        for (ComplexTextBean row : mRows) {
            // A picture without an aid whose image is an existing file is uploaded again; while
            // any such row exists nothing is sent, and the user presses send again after the
            // uploads return.
            if (row.getIsPic() == 0 && TextUtils.isEmpty(row.getAid()) && !TextUtils.isEmpty(row.getImage()) && new File(row.getImage()).exists()) {
                upload(row);
                uploading = true;
            }
        }
        if (uploading) {
            ToastUitl.showShort("图片上传中，请稍后再发布");
            return;
        }
        // The subject is trimmed and may be empty; only the message is required.
        String subject = mRows.get(titleIndex()).getText() == null ? "" : mRows.get(titleIndex()).getText().trim();
        String message = buildMessage();
        if (TextUtils.isEmpty(message)) {
            ToastUitl.showShort("请输入正文");
            return;
        }
        PostTypeResponseBean.ThreadtypesEntity threadtypes = mPostAdapter.getmSubjectTypeData();
        // A thread type is demanded only when the required flag parses as "true" (in any case) and
        // no type id has been chosen.
        if (threadtypes != null && Boolean.parseBoolean(threadtypes.getRequired())
                && !BaseUtil.isList(threadtypes.getTypes()) && TextUtils.isEmpty(mPostAdapter.getmSubjecttypeID())) {
            ToastUitl.showShort("请选择帖子类型");
            return;
        }
        String sortid = sortId();
        JSONObject typeoption = new JSONObject();
        if (!TextUtils.isEmpty(sortid) && mPostAdapter.getmPostChildTypeData() != null) {
            for (PostTypeChildBean option : mPostAdapter.getmPostChildTypeData()) {
                // The flag counts as "1" or "true" in any case; options are checked in list order,
                // so the toast names the first empty required one and nothing is sent.
                boolean required = "1".equals(option.getRequired()) || "true".equalsIgnoreCase(option.getRequired());
                if (required && TextUtils.isEmpty(option.getValue())) {
                    ToastUitl.showShort("请填写" + option.getTitle());
                    return;
                }
                try {
                    // Each value is keyed by the option's identifier, with null becoming "".
                    typeoption.put(option.getIdentifier(), option.getValue() == null ? "" : option.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String auth = AppApplication.getUserItem().getAuth();
        // An edit goes as one JSON string with action "save"; a new thread goes as a multipart
        // form.
        if (isEdit) {
            JSONObject json = new JSONObject();
            try {
                json.put("action", "save");
                json.put("fid", fid);
                json.put("tid", etid);
                json.put("pid", epid);
                json.put("auth", auth);
                json.put("subject", subject);
                json.put("message", message);
                json.put("aids", buildAids());
                // The type ids are put here even when empty, unlike the form below, which skips
                // empty ones through addPart.
                json.put("typeid", mPostAdapter.getmSubjecttypeID());
                json.put("type1", mPostAdapter.getmSubjecttypeIDS());
                json.put("type2", mPostAdapter.getmSubjecttypeIDT());
                if (!TextUtils.isEmpty(sortid)) {
                    json.put("sortid", sortid);
                    json.put("typeoption", typeoption);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.EditPostInfo(json.toString());
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("fid", fid);
            builder.addFormDataPart("auth", auth);
            builder.addFormDataPart("subject", subject);
            builder.addFormDataPart("message", message);
            builder.addFormDataPart("aids", buildAids());
            builder.addFormDataPart("platform", "android");
            addPart(builder, "typeid", mPostAdapter.getmSubjecttypeID());
            addPart(builder, "type1", mPostAdapter.getmSubjecttypeIDS());
            addPart(builder, "type2", mPostAdapter.getmSubjecttypeIDT());
            if (!TextUtils.isEmpty(sortid)) {
                builder.addFormDataPart("sortid", sortid);
                builder.addFormDataPart("typeoption", typeoption.toString());
            }
            mPresenter.postRequest(builder.build());
        }
    }

    /**
     * Adds a form field only when its value is non-empty.
     */
    private static void addPart(MultipartBody.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.addFormDataPart(name, value);
        }
    }

    private void upload(ComplexTextBean row) {
        // A row enters mUploads only once, so retries keep its first index; that index travels
        // with the request and returns in uploadCallBack.
        if (!mUploads.contains(row)) {
            mUploads.add(row);
        }
        File file = new File(row.getImage());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("auth", AppApplication.getUserItem().getAuth());
        builder.addFormDataPart("platform", "android");
        // Declared as image/png whatever format the compressed file has.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        mPresenter.uploadPhoto(mUploads.indexOf(row), builder.build());
    }

    @Override
    public void uploadCallBack(int position, UploadPhotoResponseBean photoResponseBean) {
        stopProgressDialog();
        // An out-of-range position or a null response leaves the row without an aid, so the next
        // send retries it.
        if (position >= 0 && position < mUploads.size() && photoResponseBean != null) {
            ComplexTextBean row = mUploads.get(position);
            row.setAid(photoResponseBean.getAid());
            // From here on the row's text is the server url, which buildMessage wraps in img tags.
            row.setText(photoResponseBean.getUrl());
        }
    }

    /**
     * The new thread's section list reloads and the pickers that led here close.
     */
    @Override
    public void postCallBack(PostResponseBean postResponseBean) {
        ToastUitl.showShort("发布成功");
        // The section to reload is the fid from the response when present, else this screen's fid.
        mRxManager.post("POST_REFESH_SECTIN", postResponseBean != null && !TextUtils.isEmpty(postResponseBean.getFid()) ? postResponseBean.getFid() : fid);
        mRxManager.post("FINISHMODULE", postResponseBean);
        finish();
    }

    @Override
    public void EditPostInfoCallBack(PostTypeResponseBean entity) {
        ToastUitl.showShort("编辑成功");
        mRxManager.post("POST_REFESH_SECTIN", fid);
        // Hands the launching intent back with RESULT_EDIT.
        setResult(RESULT_EDIT, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is handled.
        if (requestCode != REQ_SELECT_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        final List<String> pathList = data.getStringArrayListExtra("result");
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        BaseUtil.showProgress(mContext, "图片处理中...");
        // Compression runs on a worker thread; paths whose compressed path comes back empty are
        // dropped, and the rows are added back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> files = new ArrayList<>();
                for (String path : pathList) {
                    String newUrl = BaseUtil.compressFile(PostActivity.this, path);
                    if (!TextUtils.isEmpty(newUrl)) {
                        files.add(newUrl);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.dismissProgress();
                        addPictures(files);
                    }
                });
            }
        }).start();
    }

    /**
     * Each picture goes after the last body row, followed by an empty text block, and is
     * uploaded at once.
     */
    private void addPictures(List<String> files) {
        // Compression may end after the screen has begun finishing; then no rows are added.
        if (isFinishing() || files.isEmpty()) {
            return;
        }
        // Example: with rows [title, body, tabs] the first picture goes to 2 and its text to 3,
        // pushing the tabs to 4.
        int insert = lastContentIndex() + 1;
        for (String file : files) {
            mLocalFiles.add(file);
            ComplexTextBean pic = new ComplexTextBean(null, file, 0);
            mRows.add(insert++, pic);
            mRows.add(insert++, new ComplexTextBean("", null, 1));
            upload(pic);
        }
        mPostAdapter.setNoPic(false);
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first ends reordering mode and stays on the screen.
        if (mPostAdapter.getHeight() == SMALL_HEIGHT) {
            mPostAdapter.setHeight(normalHeight, null);
            return;
        }
        // Asks for confirmation only when there is a message or a title.
        if (!TextUtils.isEmpty(buildMessage()) || !TextUtils.isEmpty(mRows.get(titleIndex()).getText())) {
            ShowDialog("确定放弃" + (isEdit ? "编辑" : "发帖") + "吗？", "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    animateFinish();
                }
            });
        } else {
            animateFinish();
        }
    }

    private void animateFinish() {
        finish();
        overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Removes the compressed copies from disk.
        for (String file : mLocalFiles) {
            new File(file).delete();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        ToastUitl.showShort(msg);
    }
}
