/*
 * Collects text and media on screen, then runs a send as a chain of presenter calls whose results
 * return through the return callbacks below. The fields sending, aids and uploadIndex hold that
 * chain's state: send resets them, each upload callback extends aids, and returnPostMessageDetail
 * or stopLoading clears sending. Photos can be sent only after returnPhotoCompressDetail fills
 * photos; the topic tags built in returnDataAddview edit the text field in place.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.bean.WfxImgsBean;
import com.dalvenex.forum.ui.biu.contract.BiuPublishContract;
import com.dalvenex.forum.ui.biu.model.BiuPublishModel;
import com.dalvenex.forum.ui.biu.presenter.BiuPublishPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.MultiImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a share-circle post: text, then either photos ("CAMERA_DATA" one path, "showPhotos" a
 * path list; compressed first) or a video ("data" its path). Sending uploads the photos one by one
 * or the video, then posts the text with the upload ids and tells the feed by PUBLISH_SUCCESS.
 * Recommended topics are offered as tags that insert "#topic#".
 */
public class BiuPublishActivity extends BaseActivity<BiuPublishPresenter, BiuPublishModel> implements BiuPublishContract.View {

    /**
     * Part types for fileBody: photos go up as JPEG, the video as MP4.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_MP4 = MediaType.parse("video/mp4");

    private EditText et_content;
    private MultiImageView miv_photos;
    private LinearLayout ll_topics;

    /**
     * Replaced whole by returnPhotoCompressDetail; empty until then, so a send made earlier treats
     * the post as having no photos.
     */
    private List<String> photos = new ArrayList<>();
    private String videoPath;
    /**
     * Upload ids in upload order; postMessage sends them as the aids array.
     */
    private List<String> aids = new ArrayList<>();
    /**
     * Index into photos of the upload in progress; returnPhotoUploadDetail moves it forward.
     */
    private int uploadIndex;
    /**
     * True from the start of a send until the post succeeds or stopLoading reports a failure; it
     * blocks a second tap on the title button from starting a parallel send.
     */
    private boolean sending;

    @Override
    public int getLayoutId() {
        return R.layout.act_biu_publish;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setBack();
        commonTitleBar.setTitle("发布");
        commonTitleBar.setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        et_content = (EditText) findViewById(R.id.et_publish_content);
        miv_photos = (MultiImageView) findViewById(R.id.miv_publish_photos);
        ll_topics = (LinearLayout) findViewById(R.id.ll_publish_topics);

        // A camera path wins over the picked list; with neither, an empty list is still passed for
        // compression.
        List<String> picked = new ArrayList<>();
        String camera = getIntent().getStringExtra("CAMERA_DATA");
        ArrayList<String> showPhotos = getIntent().getStringArrayListExtra("showPhotos");
        if (!TextUtils.isEmpty(camera)) {
            picked.add(camera);
        } else if (showPhotos != null) {
            picked.addAll(showPhotos);
        }
        mPresenter.lodePhotoCompressRequest(picked);

        // Shows the video row only when a path was given; postMessage and send test the same field
        // to pick type and upload.
        videoPath = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(videoPath)) {
            findViewById(R.id.ll_publish_video).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_publish_video)).setText(new File(videoPath).getName());
        }

        mPresenter.lodeAdtopicDataRequest(WwyUtil.setBiuMainData(1));
    }

    private void send() {
        // Ignores taps while a send is still running.
        if (sending) {
            return;
        }
        // Stops when checkLoginForResult returns false or checkUserMobileOptional returns true,
        // before any state is changed.
        if (!BaseUtil.checkLoginForResult(this) || BaseUtil.checkUserMobileOptional(this)) {
            return;
        }
        // Text made only of spaces counts as empty, so "   " with no photos and no video shows the
        // toast and sends nothing.
        if (TextUtils.isEmpty(et_content.getText().toString().trim()) && photos.isEmpty() && TextUtils.isEmpty(videoPath)) {
            ToastUitl.showShort("发布内容不能为空！");
            return;
        }
        // State is reset before the first request so a retry after a failure starts from photo 0
        // with no leftover ids.
        sending = true;
        aids.clear();
        uploadIndex = 0;
        showLoading("发布中...");
        // Photos take priority: with two photos and a video, only the photos are uploaded and the
        // post goes out as type "1".
        if (!photos.isEmpty()) {
            uploadPhoto();
        } else if (!TextUtils.isEmpty(videoPath)) {
            mPresenter.lodeVideoUploadDataRequest(fileBody(new File(videoPath), MEDIA_TYPE_MP4));
        } else {
            postMessage();
        }
    }

    private void uploadPhoto() {
        // Uploads only the photo at uploadIndex; the next one is sent from
        // returnPhotoUploadDetail, so uploads run one at a time in list order.
        mPresenter.lodePhotoUploadDataRequest(fileBody(new File(photos.get(uploadIndex)), MEDIA_TYPE_JPG));
    }

    /**
     * Multipart form: "auth" and the file as "file".
     */
    private RequestBody fileBody(File file, MediaType type) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The auth token is sent as a form field beside the file, not as a header.
        builder.addFormDataPart("auth", AppApplication.getUserItem().getAuth());
        builder.addFormDataPart("file", file.getName(), RequestBody.create(type, file));
        return builder.build();
    }

    /**
     * {"auth", "message", "type": "0" text / "1" photos / "2" video, "aids": [upload ids]}.
     */
    private void postMessage() {
        JSONObject map = new JSONObject();
        try {
            map.put("auth", AppApplication.getUserItem().getAuth());
            map.put("message", et_content.getText().toString().trim());
            // Photos outrank a video and a video outranks text; with neither, type is "0" and aids
            // is an empty array.
            map.put("type", !photos.isEmpty() ? "1" : !TextUtils.isEmpty(videoPath) ? "2" : "0");
            map.put("aids", new JSONArray(aids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.lodePostMessageDataRequest(map.toString());
    }

    @Override
    public void returnPhotoCompressDetail(List<String> fileList) {
        // Copies the list so later changes to fileList do not change what send uploads.
        photos = new ArrayList<>(fileList);
        List<WfxImgsBean> list = new ArrayList<>();
        for (String path : photos) {
            WfxImgsBean bean = new WfxImgsBean();
            bean.setThumb(path);
            bean.setThumb_image(path);
            list.add(bean);
        }
        miv_photos.setList(list);
        miv_photos.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void returnPhotoUploadDetail(UploadPhotoResponseBean responseBean) {
        // Chains the uploads: with three photos, indexes 0, 1 and 2 are uploaded in turn, and when
        // uploadIndex reaches 3 the post goes out with three ids in the same order.
        aids.add(responseBean.getAid());
        uploadIndex++;
        if (uploadIndex < photos.size()) {
            uploadPhoto();
        } else {
            postMessage();
        }
    }

    @Override
    public void returnVideoUploadDetail(UploadPhotoResponseBean responseBean) {
        // A video is a single upload, so its id is added and the post follows at once.
        aids.add(responseBean.getAid());
        postMessage();
    }

    @Override
    public void returnPostMessageDetail(PostResponseBean responseBean) {
        // Cleared before the dialog is closed so that a later stopLoading does not take this send
        // for a failure.
        sending = false;
        stopProgressDialog();
        ToastUitl.showShort("发布成功");
        // Notifies RxManager subscribers on "PUBLISH_SUCCESS" with an empty payload before the
        // screen closes.
        mRxManager.post("PUBLISH_SUCCESS", "");
        finish();
    }

    @Override
    public void returnDataAddview(List<String> titles) {
        ll_topics.removeAllViews();
        // Eight density-independent pixels in screen pixels: at density 2.0, pad is 16, so tags
        // get 24 px side padding, 8 px top and bottom padding and a 16 px gap.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (final String title : titles) {
            TextView tag = new TextView(this);
            tag.setText("#" + title + "#");
            tag.setTextSize(13);
            tag.setTextColor(BaseUtil.getEndColor_int());
            tag.setBackgroundDrawable(BaseUtil.createShape(1, 30, BaseUtil.getEndColor_int(), 0xFFFFFFFF));
            tag.setPadding(pad * 3 / 2, pad / 2, pad * 3 / 2, pad / 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = pad;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String topic = "#" + title + "#";
                    Editable text = et_content.getText();
                    // A topic already in the text is not added again; otherwise it goes in at the
                    // cursor, and a selection start of -1 is clamped to 0 so it lands at the
                    // start.
                    if (!text.toString().contains(topic)) {
                        text.insert(Math.max(0, et_content.getSelectionStart()), topic);
                    }
                }
            });
            ll_topics.addView(tag, lp);
        }
    }

    @Override
    public void showLoading(String title) {
        // Falls back to a default loading text when no title is given.
        showProgressDialog(TextUtils.isEmpty(title) ? "加载中..." : title);
    }

    /**
     * Called after the post is through, or when an upload or the post fails.
     */
    @Override
    public void stopLoading() {
        stopProgressDialog();
        // sending still set means the chain stopped before returnPostMessageDetail, so the failure
        // toast is shown and sending is cleared to allow a new try.
        if (sending) {
            sending = false;
            ToastUitl.showShort("发布失败，请重试");
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Closes the dialog and shows msg only when it is not empty; the sending flag is left as
        // it is.
        stopProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }
}
