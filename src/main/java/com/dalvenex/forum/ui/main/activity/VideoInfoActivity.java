/*
 * Shows one video post: it posts the article id, plus the login auth when there is one, to the
 * video-info call. It fills the player, text, like button and comment list from the answer and
 * keeps that answer in info. The like button sends the same body to the like call and, on success,
 * updates info locally and redraws itself without reloading. When the list passed a playing
 * position, the player starts at once from that point; pausing the screen stops all playback.
 */
package com.dalvenex.forum.ui.main.activity;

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
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.bbs.bean.CollectBean;
import com.dalvenex.forum.ui.bbs.bean.VideoInfoBean;
import com.dalvenex.forum.utils.BaseUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video with its text, likes and comments. Extras: "aid" the article id, "position" the
 * playing position in ms of the list the user came from; playing goes on from there.
 */
public class VideoInfoActivity extends BaseActivity {
    private JCVideoPlayerStandard player;
    private TextView tvTitle;
    private TextView tvViews;
    private TextView tvTime;
    private TextView tvLike;
    private TextView tvContent;
    private TextView tvNoComment;
    private LinearLayout layoutComments;

    private String aid;
    /**
     * Play position in ms from the caller; 0, the default when the extra is missing, means the
     * player is set up but not started.
     */
    private int position;
    /**
     * The last loaded answer; it is null until loadInfo succeeds, and like() does nothing while it
     * is null.
     */
    private VideoInfoBean info;

    @Override
    public int getLayoutId() {
        return R.layout.act_video_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("视频详情");
        aid = getIntent().getStringExtra("aid");
        position = getIntent().getIntExtra("position", 0);
        player = (JCVideoPlayerStandard) findViewById(R.id.video_info_player);
        tvTitle = (TextView) findViewById(R.id.video_info_title);
        tvViews = (TextView) findViewById(R.id.video_info_views);
        tvTime = (TextView) findViewById(R.id.video_info_time);
        tvLike = (TextView) findViewById(R.id.video_info_like);
        tvContent = (TextView) findViewById(R.id.video_info_content);
        tvNoComment = (TextView) findViewById(R.id.video_info_nocomment);
        layoutComments = (LinearLayout) findViewById(R.id.video_info_comments);
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        loadInfo();
    }

    /**
     * One body serves both the info and the like request; auth is left out for a guest.
     */
    private String body() {
        JSONObject map = new JSONObject();
        try {
            map.put("aid", aid);
            if (AppApplication.getUserItem() != null) {
                map.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map.toString();
    }

    private void loadInfo() {
        mRxManager.add(Api.getDefault(6).videoinfo(body()).compose(RxHelper.<VideoInfoBean>handleResult())
                .subscribe(new RxSubscriber<VideoInfoBean>(mContext, true) {
                    @Override
                    protected void _onNext(VideoInfoBean bean) {
                        // A null answer is dropped, so the screen stays empty and info stays null.
                        if (bean != null) {
                            showInfo(bean);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void showInfo(VideoInfoBean bean) {
        info = bean;
        tvTitle.setText(bean.getTitle());
        tvViews.setText(bean.getPopularity());
        tvTime.setText(bean.getShowtime());
        tvContent.setText(bean.getContent());
        showLike();
        player.setUp(bean.getExtra(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, bean.getTitle());
        // The first picture becomes the player's thumbnail; when BaseUtil.isList is true, nothing
        // is loaded and get(0) is not reached.
        if (!BaseUtil.isList(bean.getImg())) {
            ImageLoaderUtils.displayVideoImage(this, player.thumbImageView, bean.getImg().get(0));
        }
        // The list was playing: go on from its position.
        if (position > 0 && !TextUtils.isEmpty(bean.getExtra())) {
            // The player begins that many ms in, e.g. 15000 starts it 15 s in; this needs a video
            // address in extra.
            player.seekToInAdvance = position;
            player.startVideo();
        }
        // Cleared first so that a second load does not add the comments twice.
        layoutComments.removeAllViews();
        if (BaseUtil.isList(bean.getComments())) {
            tvNoComment.setVisibility(View.VISIBLE);
            return;
        }
        tvNoComment.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (VideoInfoBean.CommentBean comment : bean.getComments()) {
            // Each row is inflated against the list for its layout params but added by hand; a
            // missing dateline shows as empty time text.
            View item = inflater.inflate(R.layout.item_video_comment, layoutComments, false);
            ImageLoaderUtils.displayCircle(this, (ImageView) item.findViewById(R.id.comment_avatar), comment.getAvatar());
            ((TextView) item.findViewById(R.id.comment_name)).setText(comment.getUsername());
            ((TextView) item.findViewById(R.id.comment_content)).setText(comment.getContent());
            ((TextView) item.findViewById(R.id.comment_time)).setText(
                    comment.getDateline() == null ? "" : BaseUtil.stampToDate(comment.getDateline()));
            layoutComments.addView(item);
        }
    }

    private void showLike() {
        // An islike of "1" means liked: e.g. islike "1" with likes "12" shows 已赞 12 in the end
        // colour. Anything else shows 赞 with the count in grey, and empty likes shows 0.
        boolean liked = TextUtils.equals(info.getIslike(), "1");
        tvLike.setText((liked ? "已赞 " : "赞 ") + (TextUtils.isEmpty(info.getLikes()) ? "0" : info.getLikes()));
        tvLike.setTextColor(liked ? BaseUtil.getEndColor_int() : getResources().getColor(R.color.gray_4C));
    }

    private void like() {
        if (info == null || !BaseUtil.checkLogin(this)) {
            return;
        }
        // Already liked, so no request is sent.
        if (TextUtils.equals(info.getIslike(), "1")) {
            ToastUitl.showShort("您已经点过赞了！");
            return;
        }
        mRxManager.add(Api.getDefault(6).videoLike(body()).compose(RxHelper.<CollectBean>handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {
                    @Override
                    protected void _onNext(CollectBean bean) {
                        // The count is raised locally, e.g. "12" becomes "13", and islike is set
                        // to "1" so a second tap stops at the check above.
                        info.setIslike("1");
                        info.setLikes(String.valueOf(BaseUtil.toInt(info.getLikes()) + 1));
                        showLike();
                        ToastUitl.showShort("点赞成功");
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player takes the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
