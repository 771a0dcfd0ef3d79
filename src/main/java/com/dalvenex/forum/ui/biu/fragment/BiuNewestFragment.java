/*
 * Pages through the share-circle feed by way of the presenter, and loads the hot-post header
 * straight from Api. page goes back to 1 on pull-down refresh and on PUBLISH_SUCCESS, and goes up
 * on load-more while it is below totalpage. returnWfxListDetail replaces the list for page 1 and
 * appends for later pages, and a failed feed load steps page back. showEd stores the reply target
 * and opens the parent's keyboard bar; returnReplayInfo then builds the new comment from the bar
 * text and adds it to the stored row. detailPosition links events posted from the detail screen to
 * the row that was tapped.
 */
package com.dalvenex.forum.ui.biu.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.Biuhotlist;
import com.dalvenex.forum.bean.ReplayBean;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.adapter.BiuNewestAdapter;
import com.dalvenex.forum.ui.biu.contract.BiuNewsetContract;
import com.dalvenex.forum.ui.biu.model.BiuNewestModel;
import com.dalvenex.forum.ui.biu.presenter.BiuNewestPresenter;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.UserLevelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 最新: the share-circle feed with the hot posts header. Like, comment and name taps set the reply
 * target (getTid, getPid, getTo_cid, getToUser, getPosition) that the keyboard bar of
 * BiuMainFragment sends; a sent reply is added to its row's comments.
 */
public class BiuNewestFragment extends BaseFragment<BiuNewestPresenter, BiuNewestModel> implements
        BiuNewsetContract.View, SwipyRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The header shows at most this many hot posts, even when a page returns more.
     */
    private static final int HOT_COUNT = 3;

    private SwipyRefreshLayout mSwipyRefreshLayout;
    private RecyclerView mRecyclerView;
    private BiuNewestAdapter adapter;
    private UserLevelView userLevelView;
    private LinearLayout ll_hot_topic;

    /**
     * page is the last feed page requested; totalpage comes from the last feed response.
     */
    private int page = 1;
    private int totalpage = 1;
    /**
     * True while a feed page is on its way, so an error can be told from a like or reply error.
     */
    private boolean listLoading;
    /**
     * hotPage runs from 1 to hotTotal and wraps back to 1 when 换一换 is tapped.
     */
    private int hotPage = 1;
    private int hotTotal = 1;

    /**
     * Reply target: post id, the uid and name replied to, the comment replied to, and the row.
     */
    private String tid;
    private String pid;
    private String to_cid;
    private String toUser;
    /**
     * position is a data row without the header offset; addReply adds that offset.
     */
    private int position;

    /**
     * The row whose detail screen is open; its like and reply events update that row.
     */
    private int detailPosition = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biutopic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mSwipyRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        // true makes author and commenter names tappable reply targets.
        adapter = new BiuNewestAdapter(true);
        userLevelView = new UserLevelView(getActivity());
        ll_hot_topic = (LinearLayout) userLevelView.findViewById(R.id.ll_hot_topic);
        userLevelView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLevelView.setVisibility(View.GONE);
            }
        });
        userLevelView.setExchangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hotTotal 3, pages go 1, 2, 3, 1. Before any hot response arrives, hotTotal
                // is 1, so the page stays at 1.
                hotPage = hotPage < hotTotal ? hotPage + 1 : 1;
                loadHot();
            }
        });
        // The header shifts every adapter position by its count, which is why addLike and addReply
        // add getHeaderLayoutCount.
        adapter.addHeaderView(userLevelView);

        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position is used directly as an index into getData.
                dismissBar();
                detailPosition = position;
                WfxlistBean item = adapter.getData().get(position);
                BiuinfoActivity.startAction(getActivity(), item.getMessage(), item.getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                WfxlistBean item = adapter.getData().get(position);
                if (view.getId() == R.id.ll_biu_like) {
                    like(item, position, view);
                } else if (view.getId() == R.id.ll_biu_comment) {
                    // The author id is passed in both uid places and the user name is null, so the
                    // reply targets the post itself rather than a person.
                    mPresenter.toComment(item.getAuthorid(), item.getId(), item.getAuthorid(), null, position, null);
                }
                return true;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The menu shows when scrolling stops and hides while the list is dragged or
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mRxManager.post("SHOW_MENU", "");
                } else {
                    mRxManager.post("HIDE_MENU", "");
                }
            }
        });

        // A like made on the detail screen.
        mRxManager.on("BIU_UPDATALIKE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // addLike ignores -1, so a like event that arrives when no detail screen is open
                // changes nothing.
                adapter.addLike(detailPosition);
            }
        });
        // A reply made on the detail screen.
        mRxManager.on("BIU_UPDATAMSG", new Action1<ReplayBean>() {
            @Override
            public void call(ReplayBean bean) {
                // The range check guards against a list that was reloaded while the detail screen
                // was open.
                if (detailPosition >= 0 && detailPosition < adapter.getData().size()) {
                    addReply(detailPosition, bean);
                }
            }
        });
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Reloading from page 1 replaces the whole list.
                page = 1;
                loadData();
            }
        });

        loadData();
        loadHot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset when this screen comes back to the front, so only events that arrive while the
        // detail screen is up touch that row.
        detailPosition = -1;
    }

    private void loadData() {
        // Set before the request so that showErrorTip can tell a feed failure from a like or reply
        // failure.
        listLoading = true;
        mPresenter.lodeWfxListdataRequest(WwyUtil.setBiuMainData(page));
    }

    /**
     * The first HOT_COUNT posts of the hot list page; 换一换 turns to the next page.
     */
    private void loadHot() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", hotPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Errors are ignored, so the header keeps its earlier posts.
        mRxManager.add(Api.getDefault(3).hotMoreRequest(map.toString())
                .compose(RxHelper.<Biuhotlist>handleResult())
                .subscribe(new RxSubscriber<Biuhotlist>(getActivity(), false) {
                    @Override
                    protected void _onNext(Biuhotlist result) {
                        // Keeping hotTotal at least 1 makes the wrap in the exchange listener fall
                        // back to page 1 when the server reports no pages.
                        hotTotal = Math.max(1, result.getpageCount());
                        showHot(result.getHot_post());
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    private void showHot(List<Biuhotlist.BiuhotBean> hots) {
        // The header layout may lack this container, in which case nothing is shown.
        if (ll_hot_topic == null) {
            return;
        }
        ll_hot_topic.removeAllViews();
        if (hots == null) {
            return;
        }
        // A page of 5 posts shows 3 rows; a page of 2 shows 2.
        for (int i = 0; i < hots.size() && i < HOT_COUNT; i++) {
            final Biuhotlist.BiuhotBean hot = hots.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_biu_hot, ll_hot_topic, false);
            ImageView thumb = (ImageView) view.findViewById(R.id.iv_hot_thumb);
            // The views are freshly inflated, so only the hidden case needs setting.
            if (TextUtils.isEmpty(hot.getThumb())) {
                thumb.setVisibility(View.GONE);
            } else {
                ImageLoaderUtils.display(getActivity(), thumb, hot.getThumb());
            }
            ((TextView) view.findViewById(R.id.tv_hot_content)).setText(hot.getContent());
            ((TextView) view.findViewById(R.id.tv_hot_likes)).setText((TextUtils.isEmpty(hot.getLikes()) ? "0" : hot.getLikes()) + "赞");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BiuinfoActivity.startAction(getActivity(), hot.getContent(), hot.getId());
                }
            });
            ll_hot_topic.addView(view);
        }
    }

    private void like(WfxlistBean item, int position, View view) {
        // Stops here when the login check fails.
        if (!BaseUtil.checkLoginForResult(getActivity())) {
            return;
        }
        // A post already liked is refused locally and no request is sent.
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
        // The row comes back in returnPraiseRequest, which marks that row liked.
        mPresenter.lodePraiseRequest(map.toString(), position, view, item.getMessage(), item.getId());
    }

    private void addReply(int position, ReplayBean reply) {
        WfxlistBean item = adapter.getData().get(position);
        // The reply count goes up by one, for example "4" becomes "5", and the comment is added in
        // place.
        item.setReplies(String.valueOf(BaseUtil.toInt(item.getReplies()) + 1));
        if (item.getComments() == null) {
            item.setComments(new ArrayList<ReplayBean>());
        }
        item.getComments().add(reply);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "reply");
    }

    private XhsEmoticonsKeyBoard getEkBar() {
        Fragment parent = getParentFragment();
        // Null when this fragment is not inside BiuMainFragment; callers then skip all keyboard
        // bar work.
        return parent instanceof BiuMainFragment ? ((BiuMainFragment) parent).getEkBar() : null;
    }

    private void dismissBar() {
        XhsEmoticonsKeyBoard ekBar = getEkBar();
        if (ekBar != null) {
            ekBar.dismiss();
        }
    }

    /**
     * A tap on a name: "name,uid,row" from NameClickListener opens the bar to reply to that user
     * on that row's post.
     */
    public void rePlay(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // For example, "Ann,42,3" gives user Ann, uid 42 and row 3.
        String[] parts = msg.split(",");
        if (parts.length < 3) {
            return;
        }
        String user = parts[0];
        String uid = parts[1];
        int row = BaseUtil.toInt(parts[2]);
        if (row < 0 || row >= adapter.getData().size()) {
            return;
        }
        // && binds tighter than ||, so this refuses an empty uid, or a uid that matches the
        // logged-in user's own.
        if (TextUtils.isEmpty(uid) || BaseUtil.isLogin() && uid.equals(AppApplication.getUserItem().getUid())) {
            ToastUitl.showShort("不能回复自己哦");
            return;
        }
        // The tapped uid is passed in both uid places, together with the row's post id and the
        // user's name.
        mPresenter.toComment(uid, adapter.getData().get(row).getId(), uid, user, row, null);
    }

    @Override
    public void showEd(String author, String tid, String pid, String toUser, int position, String to_cid) {
        this.tid = tid;
        this.pid = pid;
        this.toUser = toUser;
        this.position = position;
        this.to_cid = to_cid;
        XhsEmoticonsKeyBoard ekBar = getEkBar();
        if (ekBar == null) {
            return;
        }
        ekBar.setVisibility(View.VISIBLE);
        // The hint reads "回复 Bob" when replying to a person, otherwise the default prompt.
        ekBar.getEtChat().setHint(TextUtils.isEmpty(toUser) ? "说点什么吧..." : "回复 " + toUser);
        ekBar.getEtChat().requestFocus();
        EmoticonsKeyboardUtils.openSoftKeyboard(ekBar.getEtChat());
    }

    @Override
    public void returnReplayInfo(WfxpraiseInfo infodata) {
        ReplayBean reply = new ReplayBean();
        reply.setAuthor(AppApplication.getUserItem().getUsername());
        reply.setAuthorid(AppApplication.getUserItem().getUid());
        // pid and requtename are only filled for a reply to a person, so only then does the row
        // show "Ann 回复 Bob: …".
        reply.setPid(TextUtils.isEmpty(toUser) ? "" : pid);
        reply.setRequtename(TextUtils.isEmpty(toUser) ? "" : toUser);
        XhsEmoticonsKeyBoard ekBar = getEkBar();
        if (ekBar != null) {
            // The text is read before the field is cleared.
            reply.setMessage(ekBar.getEtChat().getText().toString());
            ekBar.getEtChat().getText().clear();
            ekBar.dismiss();
        }
        // The stored row may no longer exist after a reload.
        if (position >= 0 && position < adapter.getData().size()) {
            addReply(position, reply);
        }
        // The next reply defaults to the post itself; tid, pid and position are kept.
        toUser = null;
        to_cid = null;
    }

    @Override
    public void returnPraiseRequest(WfxpraiseInfo praiseInfo, int position) {
        adapter.addLike(position);
    }

    @Override
    public void returnWfxListDetail(WfxMainBean bean) {
        // Both spinners are stopped and the flag is cleared before the data is applied.
        listLoading = false;
        mSwipyRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        totalpage = bean.getPosts_totalpage();
        // Page 1 replaces the data, even with null; later pages append only when posts are
        // present.
        if (page == 1) {
            adapter.setNewData(bean.getPosts());
        } else if (bean.getPosts() != null) {
            adapter.addData(bean.getPosts());
        }
    }

    @Override
    public void returnWfxTopicDetail(WfxTopiclistBean bean) {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            loadData();
            loadHot();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3 and page 3, this calls loadMoreEnd instead of requesting more.
        if (page < totalpage) {
            page++;
            loadData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading(String title) {
        // The progress dialog appears only for a first-page load that is not a pull-down refresh,
        // which already shows its own spinner.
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
        // Only feed loads roll back. If page 3 fails, page drops to 2, so the next load-more asks
        // for 3 again; loadMoreFail lets the user retry.
        if (listLoading) {
            listLoading = false;
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getTo_cid() {
        return to_cid;
    }

    public String getToUser() {
        return toUser;
    }

    public List<WfxlistBean> getPosts() {
        return adapter.getData();
    }

    public int getPosition() {
        return position;
    }
}
