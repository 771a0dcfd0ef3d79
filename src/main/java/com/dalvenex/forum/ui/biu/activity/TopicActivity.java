/*
 * Shows one topic's posts through BiuNewestAdapter with a header for the topic, fetching pages
 * through BiuNewestPresenter and receiving them in returnWfxTopicDetail. Pulling down resets to
 * page one and replaces the rows; load-more asks for the next page until totalpage, and a failed
 * list request rolls the page back. Tapping a row opens BiuinfoActivity and records its index, so
 * like and reply events posted on the RxManager bus while that screen is open update the right
 * row.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.HottopicInfo;
import com.dalvenex.forum.bean.ReplayBean;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.ui.biu.adapter.BiuNewestAdapter;
import com.dalvenex.forum.ui.biu.contract.BiuNewsetContract;
import com.dalvenex.forum.ui.biu.model.BiuNewestModel;
import com.dalvenex.forum.ui.biu.presenter.BiuNewestPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One topic: its cover and counts, then its posts page by page. Reached with "title" and "tid", with
 * only "tid" (deep link) or with only the topic's "name" (a #topic# tag).
 */
public class TopicActivity extends BaseActivity<BiuNewestPresenter, BiuNewestModel> implements
        BiuNewsetContract.View, SwipyRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipyRefreshLayout mSwipyRefreshLayout;
    private BiuNewestAdapter adapter;
    private ImageView iv_topic_cover;
    private TextView tv_topic_title;
    private TextView tv_topic_count;

    /**
     * Filled from the first response when the screen was opened with only a name, so later pages
     * query by topicid.
     */
    private String tid;
    private String name;
    private int page = 1;
    /**
     * Replaced by every response; load-more stops once page reaches it.
     */
    private int totalpage = 1;
    /**
     * Set only around list requests, so showErrorTip can tell a failed page load from a failed
     * like.
     */
    private boolean listLoading;
    /**
     * The row whose detail screen is open; its like and reply events update that row.
     */
    private int detailPosition = -1;

    /**
     * Passes id as "tid", so the title text is used only for display.
     */
    public static void startAction(Activity activity, String title, String id) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tid", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_biutopic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tid = getIntent().getStringExtra("tid");
        // The "title" extra wins over "name"; with neither, the title bar shows a fixed fallback
        // until a response supplies a title.
        name = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("name");
        }
        commonTitleBar.setBack();
        commonTitleBar.setTitle(TextUtils.isEmpty(name) ? "话题" : "#" + name + "#");

        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View head = LayoutInflater.from(this).inflate(R.layout.head_biu_topic, mRecyclerView, false);
        iv_topic_cover = (ImageView) head.findViewById(R.id.iv_topic_cover);
        tv_topic_title = (TextView) head.findViewById(R.id.tv_topic_title);
        tv_topic_count = (TextView) head.findViewById(R.id.tv_topic_count);

        adapter = new BiuNewestAdapter(false);
        adapter.addHeaderView(head);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                openDetail(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The like button sends a like; any other clickable child opens the detail screen
                // like a row tap.
                if (view.getId() == R.id.ll_biu_like) {
                    like(adapter.getData().get(position), position, view);
                } else {
                    openDetail(position);
                }
                // Returns true so the child click is treated as handled.
                return true;
            }
        });

        mRxManager.on("BIU_UPDATALIKE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Uses the index set in openDetail; it is -1 again after this screen resumes.
                adapter.addLike(detailPosition);
            }
        });
        mRxManager.on("BIU_UPDATAMSG", new Action1<ReplayBean>() {
            @Override
            public void call(ReplayBean bean) {
                // The bounds check drops events that come in when no detail screen is recorded or
                // the list changed size.
                if (detailPosition >= 0 && detailPosition < adapter.getData().size()) {
                    WfxlistBean item = adapter.getData().get(detailPosition);
                    // Reply count kept as text: "12" becomes "13".
                    item.setReplies(String.valueOf(BaseUtil.toInt(item.getReplies()) + 1));
                    // detailPosition indexes the data, while the adapter counts the header too:
                    // with one header, data row 3 is redrawn at position 4.
                    adapter.notifyItemChanged(detailPosition + adapter.getHeaderLayoutCount(), "reply");
                }
            }
        });

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the recorded row on return, so like and reply events that come afterwards no
        // longer change a row.
        detailPosition = -1;
    }

    /**
     * {"page", "topicid" or "title", "auth" when logged in}.
     */
    private void loadData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            // A known tid is sent as "topicid"; otherwise the topic is looked up by its title.
            if (!TextUtils.isEmpty(tid)) {
                map.put("topicid", tid);
            } else {
                map.put("title", name);
            }
            // auth is added only when logged in.
            if (BaseUtil.isLogin()) {
                map.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Marks the request as a list load before it starts, so an error can roll back page.
        listLoading = true;
        mPresenter.lodeWfxTopicdataRequest(map.toString());
    }

    private void openDetail(int position) {
        // Recorded before launching so the detail screen's events find this row.
        detailPosition = position;
        WfxlistBean item = adapter.getData().get(position);
        BiuinfoActivity.startAction(this, item.getMessage(), item.getId());
    }

    private void like(WfxlistBean item, int position, View view) {
        if (!BaseUtil.checkLoginForResult(this)) {
            return;
        }
        // A post already liked gets a toast and no request.
        if (BiuNewestAdapter.isLiked(item)) {
            ToastUitl.showShort("您已经点过赞了！");
            return;
        }
        JSONObject map = new JSONObject();
        try {
            map.put("postid", item.getId());
            map.put("to_uid", item.getAuthorid());
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // position and view go along with the request so returnPraiseRequest can update the same
        // row.
        mPresenter.lodePraiseRequest(map.toString(), position, view, item.getMessage(), item.getId());
    }

    @Override
    public void returnWfxTopicDetail(WfxTopiclistBean bean) {
        // Each response ends both the pull-down spinner and the load-more footer, whichever
        // started it.
        listLoading = false;
        mSwipyRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        totalpage = bean.getPosts_totalpage();
        HottopicInfo topic = bean.getTopic();
        if (topic != null) {
            // Keeps an existing tid and fills it only when the screen had just a name.
            if (TextUtils.isEmpty(tid)) {
                tid = topic.getId();
            }
            if (!TextUtils.isEmpty(topic.getTitle())) {
                name = topic.getTitle();
                commonTitleBar.setTitle("#" + name + "#");
            }
            // With no name known the header shows just the two # signs; missing counts show as 0.
            tv_topic_title.setText("#" + (name == null ? "" : name) + "#");
            tv_topic_count.setText((topic.getInvolcount() == null ? "0" : topic.getInvolcount()) + "人参与  "
                    + (topic.getPiccount() == null ? "0" : topic.getPiccount()) + "张图片");
            ImageLoaderUtils.displayRoundedCorners(this, iv_topic_cover, topic.getListimg());
        }
        // Page one replaces the rows, as after a pull-down; later pages are appended, and a null
        // list on them is skipped.
        if (page == 1) {
            adapter.setNewData(bean.getPosts());
        } else if (bean.getPosts() != null) {
            adapter.addData(bean.getPosts());
        }
    }

    @Override
    public void returnPraiseRequest(WfxpraiseInfo praiseInfo, int position) {
        // position is the data index passed in like, the same indexing addLike gets from the bus
        // events.
        adapter.addLike(position);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; paging downwards goes through the adapter's load-more.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, load-more fetches pages 2 and 3, then the next request ends loading.
        if (page < totalpage) {
            page++;
            loadData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading(String title) {
        // The dialog is used only for a first-page load that the pull-down spinner is not already
        // showing.
        if (page == 1 && !mSwipyRefreshLayout.isRefreshing()) {
            startProgressDialog();
        }
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
        mSwipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String msg) {
        stopProgressDialog();
        mSwipyRefreshLayout.setRefreshing(false);
        if (listLoading) {
            listLoading = false;
            // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page;
            // page one stays at 1.
            if (page > 1) {
                page--;
            }
            // Lets the user retry the load from the adapter's footer.
            adapter.loadMoreFail();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }

    @Override
    public void returnWfxListDetail(WfxMainBean wfxMainBean) {

    }

    @Override
    public void showEd(String author, String tid, String pid, String toUser, int position, String to_cid) {

    }

    @Override
    public void returnReplayInfo(WfxpraiseInfo infodata) {

    }
}
