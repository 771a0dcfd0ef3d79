/*
 * Lets a user push a piece of content, given by the "type" and "tid" extras, or cancel its push.
 * Both buttons go through request, which builds one JSON body and hands it to
 * PushContentPresenter. The answer comes back in returnPoolData, which toasts the server's message
 * and closes the screen only when status is "1". The loading callbacks do nothing, so no progress
 * is shown while the request runs.
 */
package com.dalvenex.forum.ui.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.manage.bean.PushBean;
import com.dalvenex.forum.ui.manage.contract.PushContentContract;
import com.dalvenex.forum.ui.manage.model.PushContentModel;
import com.dalvenex.forum.ui.manage.presenter.PushContentPresenter;
import com.dalvenex.forum.utils.WwyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a thread into the home feed's pool, under its own title or a new one, or takes it out.
 * Extras: "type" the kind of content, "tid" its id.
 */
public class PushContentActivity extends BaseActivity<PushContentPresenter, PushContentModel> implements PushContentContract.View {
    private EditText etTitle;
    private String type;
    private String tid;

    /**
     * Both extras are read back in initView and put into every request; a missing extra is null,
     * and put then drops that key from the body.
     */
    public static void startAction(Activity activity, String type, String tid) {
        Intent intent = new Intent(activity, PushContentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_push_content;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("推送");
        type = getIntent().getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        etTitle = (EditText) findViewById(R.id.push_title);
        TextView tvSubmit = (TextView) findViewById(R.id.push_submit);
        WwyUtil.setButtonStyle1(tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push and cancel send the same body apart from "action", and a typed title is
                // sent with either.
                request("push");
            }
        });
        TextView tvCancel = (TextView) findViewById(R.id.push_cancel);
        WwyUtil.setButtonStyle2(tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request("cancel");
            }
        });
    }

    /**
     * {"auth","type","tid","action":"push"|"cancel","title"}; title only when one is typed.
     */
    private void request(String action) {
        JSONObject map = new JSONObject();
        try {
            // The auth token is added only for a logged-in user; otherwise the body carries just
            // type, tid, action and maybe title.
            if (AppApplication.getUserItem() != null) {
                map.put("auth", AppApplication.getUserItem().getAuth());
            }
            map.put("type", type);
            map.put("tid", tid);
            map.put("action", action);
            // Trimmed, so a title of only spaces is left out just like an empty one.
            String title = etTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                map.put("title", title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed; the body then holds only the keys put before the failure.
        mPresenter.poolActionDataRequest(map.toString());
    }

    @Override
    public void returnPoolData(PushBean response) {
        // A null answer is ignored: there is no toast, and the screen stays open.
        if (response == null) {
            return;
        }
        // Only the exact string "1" counts as success; a null or any other status is a failure.
        boolean success = TextUtils.equals(response.getStatus(), "1");
        // The server's msg wins, and the fixed success or failure text is shown only when msg is
        // null or empty.
        ToastUitl.showShort(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : (success ? "操作成功" : "操作失败"));
        if (success) {
            // Only success closes the screen, so after a failure the user can edit the title and
            // try again.
            finish();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors from the presenter are only toasted, and the screen stays open.
        ToastUitl.showShort(msg);
    }
}
