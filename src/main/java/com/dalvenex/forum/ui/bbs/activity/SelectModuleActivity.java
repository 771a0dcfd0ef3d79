/*
 * Shows forum section groups in a list on the left and the sections of the selected group on the
 * right, then acts on a tapped section according to the mode read from the launching intent:
 * browse, post or move. initView reads the mode extras, wires both lists and asks the presenter
 * for the catalogue. moduleCallBack fills the group list and selects the first group, and
 * showModule swaps the section list whenever a group is chosen. Follow and move requests go out
 * through the presenter and come back through followCallBack and moveCallBack, with followEntity
 * linking a follow tap to its answer.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.bbs.adapter.ModuleAdapter;
import com.dalvenex.forum.ui.bbs.bean.FollowResBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleChildBean;
import com.dalvenex.forum.ui.bbs.contract.SelectModuleContract;
import com.dalvenex.forum.ui.bbs.model.SelectModuleModel;
import com.dalvenex.forum.ui.bbs.presenter.SelectModulePresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

/**
 * 全部版块: the section groups on the left, the sections of the chosen group on the right, each
 * with a follow button. A tap opens the section; with the boolean extra "post" it opens the
 * editor for a new thread there; with the extras "move", "fid" and "tid" it moves that thread
 * from section fid to the tapped one.
 */
public class SelectModuleActivity extends BaseActivity<SelectModulePresenter, SelectModuleModel> implements SelectModuleContract.View {

    /**
     * Shared with ModuleAdapter as its backing list, so it is changed in place (clear, addAll)
     * rather than replaced.
     */
    private ArrayList<SelectModuleChildBean> mModuleList = new ArrayList<>();
    private ModuleAdapter mModuleAdapter;
    /**
     * Holds the sections of the selected group; showModule swaps its data.
     */
    private ForumAdapter mForumAdapter;
    /**
     * Mode flags are read once in initView. isPost is tested before isMove everywhere, so if both
     * extras are true the screen behaves as the post picker.
     */
    private boolean isPost;
    private boolean isMove;
    /**
     * The source section and the thread to move; these are null unless the launching intent
     * carries "fid" and "tid".
     */
    private String moveFid;
    private String moveTid;
    /**
     * Set only when the move dialog is confirmed; moveCallBack posts it as the second section to
     * refresh.
     */
    private String moveToFid;
    /**
     * The section whose follow request is running.
     */
    private SelectModuleChildBean.ForumlistEntity followEntity;

    /**
     * Each map entry becomes a String extra under the same key; null opens the plain browser.
     */
    public static void startMine(Activity activity, Map<String, String> map) {
        Intent intent = new Intent(activity, SelectModuleActivity.class);
        if (map != null) {
            for (String key : map.keySet()) {
                intent.putExtra(key, map.get(key));
            }
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_module;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras read as false, so an intent with neither flag gives the browse mode.
        isPost = intent.getBooleanExtra("post", false);
        isMove = intent.getBooleanExtra("move", false);
        moveFid = intent.getStringExtra("fid");
        moveTid = intent.getStringExtra("tid");
        if (isPost) {
            commonTitleBar.setTitle("选择发帖版块");
            // In post mode the left button becomes a close icon that finishes with a bottom exit
            // animation.
            commonTitleBar.setLeftImage(R.mipmap.btn_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                }
            });
        } else if (isMove) {
            commonTitleBar.setTitle("移动到版块");
        } else {
            commonTitleBar.setTitle("全部版块");
        }

        ListView lvModule = (ListView) findViewById(R.id.lv_module);
        mModuleAdapter = new ModuleAdapter(this, mModuleList);
        lvModule.setAdapter(mModuleAdapter);
        lvModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showModule(position);
            }
        });

        RecyclerView rcvForum = (RecyclerView) findViewById(R.id.rcv_forum);
        rcvForum.setLayoutManager(new LinearLayoutManager(this));
        mForumAdapter = new ForumAdapter();
        rcvForum.setAdapter(mForumAdapter);
        mForumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list last passed
                // in by showModule.
                onForumClick(mForumAdapter.getData().get(position));
            }
        });

        // A thread posted from here closes the picker.
        mRxManager.on("FINISHMODULE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        // The catalogue request body is an empty JSON object when logged out, and {"auth": ...}
        // when logged in.
        JSONObject json = new JSONObject();
        try {
            if (BaseUtil.isLogin()) {
                json.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.loadDataRequest(json.toString());
    }

    private void showModule(int position) {
        // Passes the tapped position to the group adapter, then redraws it so the selection mark
        // moves.
        mModuleAdapter.setcIndex(position);
        mModuleAdapter.notifyDataSetChanged();
        SelectModuleChildBean module = mModuleList.get(position);
        // A group with a null forumlist gets an empty list, so the right side is cleared instead
        // of keeping the previous group's sections.
        mForumAdapter.setNewData(module.getForumlist() == null ? new ArrayList<SelectModuleChildBean.ForumlistEntity>() : module.getForumlist());
    }

    private void onForumClick(final SelectModuleChildBean.ForumlistEntity forum) {
        // Post mode: the picker stays open under PostActivity until the FINISHMODULE event closes
        // it.
        if (isPost) {
            Intent intent = new Intent(this, PostActivity.class);
            intent.putExtra("fid", forum.getFid());
            intent.putExtra("name", forum.getName());
            startActivity(intent);
        } else if (isMove) {
            // Tapping the thread's current section only shows a toast and sends nothing.
            // TextUtils.equals also counts two nulls as equal.
            if (TextUtils.equals(forum.getFid(), moveFid)) {
                ToastUitl.showShort("帖子已在该版块");
                return;
            }
            ShowDialog("确定将帖子移动到「" + forum.getName() + "」吗？", "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Assigned only on confirmation, so cancelling the dialog leaves moveToFid
                    // unchanged.
                    moveToFid = forum.getFid();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("action", "move");
                        json.put("tid", moveTid);
                        json.put("fid", moveFid);
                        json.put("moveto", moveToFid);
                        // For example: {"action":"move","tid":moveTid,"fid":moveFid,"moveto":the
                        // tapped fid,"auth":...}.
                        json.put("auth", AppApplication.getUserItem().getAuth());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.followMoveRequest(json.toString());
                }
            });
        } else {
            // Browse mode opens the section's thread list.
            Intent intent = new Intent(this, SectionListActivity.class);
            intent.putExtra("fid", forum.getFid());
            startActivity(intent);
        }
    }

    private void follow(SelectModuleChildBean.ForumlistEntity forum) {
        // When checkLogin returns false, the method stops before followEntity is touched or a
        // request is sent.
        if (!BaseUtil.checkLogin(this)) {
            return;
        }
        // Only one pending follow is tracked; a tap on another row before the answer arrives
        // replaces it.
        followEntity = forum;
        JSONObject json = new JSONObject();
        try {
            json.put("fid", forum.getFid());
            json.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same request goes out whether the row shows 关注 or 已关注; the status in the answer
        // tells followCallBack which state resulted.
        mPresenter.followModuleRequest(json.toString());
    }

    @Override
    public void moduleCallBack(SelectModuleBean selectModuleBean) {
        // Clearing and refilling keeps the list object that ModuleAdapter holds. With a null bean
        // or catlist the groups end up empty, showModule is not called, and the section list keeps
        // whatever it showed before.
        mModuleList.clear();
        if (selectModuleBean != null && selectModuleBean.getCatlist() != null) {
            mModuleList.addAll(selectModuleBean.getCatlist());
        }
        mModuleAdapter.notifyDataSetChanged();
        if (!mModuleList.isEmpty()) {
            // The first group is selected automatically so the right side is never blank after a
            // load with groups.
            showModule(0);
        }
    }

    /**
     * status "1": the section is followed now; anything else: no longer followed.
     */
    @Override
    public void followCallBack(FollowResBean followBean) {
        // An answer that arrives with no pending section is ignored.
        if (followEntity == null || followBean == null) {
            return;
        }
        boolean followed = TextUtils.equals(followBean.getStatus(), "1");
        // The bean's focus is rewritten, and notifyDataSetChanged below re-runs convert, which
        // redraws the button text and style from it.
        followEntity.setFocus(followed ? "1" : "0");
        ToastUitl.showShort(followed ? "关注成功" : "已取消关注");
        // Cleared so that a second answer for the same tap changes nothing.
        followEntity = null;
        mForumAdapter.notifyDataSetChanged();
    }

    /**
     * The thread has left section fid for moveToFid: both sections' lists reload.
     */
    @Override
    public void moveCallBack(FollowResBean moveBean) {
        ToastUitl.showShort("移动成功");
        // Both sections get a refresh event. For example, a move from "12" to "30" posts "12" and
        // then "30".
        mRxManager.post("POST_REFESH_SECTIN", moveFid);
        mRxManager.post("POST_REFESH_SECTIN", moveToFid);
        finish();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
        // Both stopLoading and showErrorTip dismiss the progress dialog; showLoading does nothing.
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        ToastUitl.showShort(msg);
    }

    /**
     * The sections of one group: icon, name, description and the follow button (hidden while
     * picking a section to post in or to move to).
     */
    class ForumAdapter extends BaseQuickAdapter<SelectModuleChildBean.ForumlistEntity, BaseViewHolder> {

        ForumAdapter() {
            super(R.layout.item_select_forum);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SelectModuleChildBean.ForumlistEntity item) {
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.img_forum_icon), item.getIcon());
            helper.setText(R.id.txt_forum_name, item.getName());
            // Without a description the row shows counts, with null counts read as 0. For example,
            // threads "120" and todayposts null give "主题 120  今日 0".
            helper.setText(R.id.txt_forum_desc, TextUtils.isEmpty(item.getDescription())
                    ? "主题 " + (item.getThreads() == null ? "0" : item.getThreads()) + "  今日 " + (item.getTodayposts() == null ? "0" : item.getTodayposts())
                    : item.getDescription());
            TextView txtFollow = helper.getView(R.id.txt_forum_follow);
            // In post and move modes the follow button is hidden and gets no listener.
            if (isPost || isMove) {
                txtFollow.setVisibility(View.GONE);
                return;
            }
            // Visibility is set back on every bind because rows are recycled and may have been
            // hidden.
            txtFollow.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getFocus(), "1")) {
                txtFollow.setText("已关注");
                WwyUtil.setButtonStyle2(txtFollow);
            } else {
                txtFollow.setText("关注");
                WwyUtil.setButtonStyle1(txtFollow);
            }
            // The listener is rebound on each bind so that a recycled row follows the item it now
            // shows.
            txtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(item);
                }
            });
        }
    }
}
