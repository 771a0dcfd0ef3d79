/*
 * Binds forum feed entries of BootBean.ContentBean to one shared row layout. The layout holds
 * every variant (left image, right image, multi-image, video, image ad and topic ad), and each
 * bind makes exactly one of them visible. The pool_status field picks the rendering path: "0"
 * sends rows through setNews, any other non-empty value through setPool, and an empty value leaves
 * the row unbound. Clicks branch on the entry's adtype and type fields to open a thread, biu or
 * video detail screen, or to hand the ad to SkipUtil. Topic-ad rows that lack a participant count
 * ask IndexPresenter to load it, passing the row's index in the data list.
 */
package com.dalvenex.forum.ui.main.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.main.activity.VideoInfoActivity;
import com.dalvenex.forum.ui.main.presenter.IndexPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SkipUtil;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.LevelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexchildAdapter extends BaseQuickAdapter<BootBean.ContentBean, BaseViewHolder> {
    private DisplayMetrics dm;
    /**
     * Chooses between the two binding paths in convert and the thread fallback on click; it must
     * be set through setPool_status before rows are bound, or convert draws nothing.
     */
    private String pool_status;
    /**
     * Receives lodeTopicRequest calls for topic-ad rows whose involcount is still empty.
     */
    private IndexPresenter mPresenter;
    private RxManager mRxManager;
    /**
     * Holds the topic id most recently parsed from an ad's typedata; it is shared by all rows, so
     * a row whose JSON fails to parse reuses the previous row's id.
     */
    private String tid;
    private String count;

    /**
     * All row variants live in the single index_page_adapter layout, so binding shows or hides
     * sections instead of choosing a view type.
     */
    public IndexchildAdapter(IndexPresenter mPresenter, RxManager mRxManager) {
        super(R.layout.index_page_adapter);
        this.mPresenter = mPresenter;
        this.mRxManager = mRxManager;
    }

    /**
     * Runs for each row as it is bound; when pool_status is null or empty, the row's views keep
     * whatever state they had and no click listener is installed.
     */
    @Override
    protected void convert(BaseViewHolder holder, BootBean.ContentBean contentBean) {

        dm = new DisplayMetrics();


        // "0" selects the news layout; every other non-empty status, not only one specific value,
        // goes to the pool layout.
        if (!StringUtils.isEmpty(pool_status)) {
            if (TextUtils.equals(pool_status, "0"))
                setNews(holder, contentBean);
            else
                setPool(holder, contentBean);

            // Each bind installs a new adapter-wide listener that replaces the previous one, and
            // it reads pool_status and getData() at click time, so it reflects the current list
            // and status.
            setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent;
                    // A plain post has an empty adtype and a non-empty type, and the type picks
                    // the target: "2" opens BiuinfoActivity, "3" opens ThreadInfoActivity with
                    // juheFlag, and any other type opens ThreadInfoActivity; all three pass
                    // getCid() as "tid".
                    if (BaseUtil.isEmpty(getData().get(position).getAdtype()) && !BaseUtil.isEmpty(getData().get(position).getType())) {

                        if (TextUtils.equals(getData().get(position).getType(), "2")) {
                            intent = new Intent(mContext, BiuinfoActivity.class);
                            intent.putExtra("name", "详情");
                            intent.putExtra("tid", getData().get(position).getCid());
                            mContext.startActivity(intent);
                        } else if (TextUtils.equals(getData().get(position).getType(), "3")) {
                            //聚合帖的详情
                            intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getCid());
                            intent.putExtra("juheFlag", true);
                            mContext.startActivity(intent);
                        } else {
                            //普通帖子的详情

                            intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getCid());
                            mContext.startActivity(intent);
                        }


                    } else if (!BaseUtil.isEmpty(getData().get(position).getAdtype()) && BaseUtil.isEmpty(getData().get(position).getType())) {
                        //广告跳转
                        if (TextUtils.equals(getData().get(position).getAdtype(), "adv")) {
                            // Only adtype "adv" navigates; any other adtype with an empty type
                            // does nothing on click.
                            SkipUtil.adsJump(getData().get(position).getAdvean(), mContext, false);
                        }


                    } else {
                        // Reached when adtype and type are both empty or both set; only the news
                        // layout reacts, opening the thread by getTid() rather than getCid() as
                        // the branches above do.
                        if (TextUtils.equals(pool_status, "0")) {
                            intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getTid());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
        }

    }

    /**
     * 普通布局处理
     */
    private void setNews(BaseViewHolder holder, BootBean.ContentBean contentBean) {

        // An empty adtype means a normal post, laid out by how many entries getPics() holds; any
        // adtype routes to the ad branch below.
        if (BaseUtil.isEmpty(contentBean.getAdtype())) {
            // One or two pictures use the left-image layout and show only the first; zero or three
            // or more fall through to the multi-image layout.
            if (contentBean.getPics().size() == 1 || contentBean.getPics().size() == 2) {
                //左图布局
                holder.getView(R.id.index_image_left).setVisibility(View.VISIBLE);
                holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                LevelView levelView = holder.getView(R.id.left_level_view);
                // An empty author shows the "匿名" label, hides the level badge, and loads
                // getDefault_avatar() instead of the author's avatar.
                if (BaseUtil.isEmpty(contentBean.getAuthor())) {
                    holder.setText(R.id.left_text_name, "匿名");
                    levelView.setVisibility(View.GONE);
                    ImageLoaderUtils.display(mContext, (ImageView) holder.getView(R.id.left_image_user), contentBean.getDefault_avatar());
                } else {
                    holder.setText(R.id.left_text_name, contentBean.getAuthor());
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setData(contentBean.getUsergroup());
                    ImageLoaderUtils.display(mContext, (ImageView) holder.getView(R.id.left_image_user), contentBean.getAvatar());
                }

                holder.setText(R.id.left_text_title, contentBean.getSubject());
                holder.setText(R.id.left_text_views, "阅读 " + contentBean.getViews());
                // In this branch getPics() holds one or two entries, so index 0 always exists.
                ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.left_image_pic)), contentBean.getPics().get(0));

                holder.setText(R.id.left_text_time, contentBean.getTime());


            } else {
                //多图布局
                holder.getView(R.id.index_image_left).setVisibility(View.GONE);
                holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                holder.getView(R.id.index_image_multi).setVisibility(View.VISIBLE);
                holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                LevelView levelView = holder.getView(R.id.multi_level_view);
                if (BaseUtil.isEmpty(contentBean.getAuthor())) {
                    holder.setText(R.id.multi_text_name, "匿名");
                    levelView.setVisibility(View.GONE);
                    ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.multi_image_user), contentBean.getDefault_avatar());
                } else {
                    holder.setText(R.id.multi_text_name, contentBean.getAuthor());
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setData(contentBean.getUsergroup());
                    ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.multi_image_user), contentBean.getAvatar());
                }

                holder.setText(R.id.multi_text_title, contentBean.getSubject());
                holder.setText(R.id.multi_text_views, "阅读 " + contentBean.getViews());


                holder.setText(R.id.multi_text_time, contentBean.getTime());
                // The three thumbnails are hidden first because recycled rows may still show them
                // from an earlier bind; they reappear only when exactly three pictures exist, so
                // rows with zero or four or more pictures show none.
                holder.getView(R.id.multi_img_0).setVisibility(View.GONE);
                holder.getView(R.id.multi_img_1).setVisibility(View.GONE);
                holder.getView(R.id.multi_img_2).setVisibility(View.GONE);
                if (contentBean.getPics().size() == 3) {
                    holder.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
                    holder.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);

                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_0)), contentBean.getPics().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_1)), contentBean.getPics().get(1));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_2)), contentBean.getPics().get(2));
                }
            }

        } else {
            // Only adtype "adv" is drawn; for any other non-empty adtype no section's visibility
            // changes here, so a recycled row keeps its old layout.
            if (TextUtils.equals(contentBean.getAdtype(), "adv")) {
                // A "topicdetail" ad shows the topic card; every other typename uses the
                // full-width image ad.
                if (TextUtils.equals(contentBean.getAdvean().getTypename(), "topicdetail")) {
                    //话题广告
                    holder.getView(R.id.index_image_left).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                    holder.getView(R.id.index_topic_ad).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayNoPlaceholder(mContext, (ImageView) holder.getView(R.id.iv_topic_ad), contentBean.getAdvean().getImage());
                    try {
                        // typedata is parsed as a JSON object and its "id" is read with optString,
                        // which yields an empty string when the key is absent; a parse failure
                        // only logs and leaves tid unchanged.
                        JSONObject jsonObject = new JSONObject(contentBean.getAdvean().getTypedata());
                        tid = jsonObject.optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //加载话题更多的数据
                    String postdataParams = WwyUtil.setTopicAdData(tid);
                    // The count request is sent only while involcount is empty, and it passes the
                    // row's index in getData() with the request parameters built from tid.
                    if (contentBean.getAdvean() == null || TextUtils.isEmpty(contentBean.getAdvean().getInvolcount()))
                        mPresenter.lodeTopicRequest(postdataParams, getData().indexOf(contentBean));

                    // Shows whatever involcount holds right now, which is empty until it is filled
                    // and the row is bound again.
                    holder.setText(R.id.tv_topic_number, contentBean.getAdvean().getInvolcount());
                    holder.setText(R.id.tv_topic_title, contentBean.getAdvean().getTitle());
                } else {
                    //单图布局
                    holder.getView(R.id.index_image_left).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_ad).setVisibility(View.VISIBLE);
                    // The bitmap is loaded at its original size so that its real width and height
                    // can set the view's aspect ratio.
                    Glide.with(mContext).load(contentBean.getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageW = resource.getWidth();
                            int imageH = resource.getHeight();
                            // The target width comes from BaseUtil.AutoPX applied to 960, and the
                            // height keeps the bitmap's proportions.
                            int width = (int) BaseUtil.AutoPX(960, mContext);
                            // Integer arithmetic with the multiplication done first: a 600x300
                            // bitmap with width 1080 gives 300*1080/600 = 540.
                            int height = imageH * width / imageW;        //按图片比例计算高度
                            ViewGroup.LayoutParams para;
                            // The existing LayoutParams object is changed in place, and
                            // setImageBitmap below triggers the layout pass that applies the new
                            // size.
                            para = ((ImageView) holder.getView(R.id.ad_image_pic)).getLayoutParams();
                            para.height = height;
                            para.width = width;

                            ((ImageView) holder.getView(R.id.ad_image_pic)).setImageBitmap(resource);
                        }

                    });

                    holder.setText(R.id.ad_text_title, contentBean.getAdvean().getTitle());
                }
            }
        }


    }

    /**
     * 瀑布流处理
     */
    private void setPool(BaseViewHolder holder, BootBean.ContentBean contentBean) {
        // The left-image section is never used in the pool layout, so it is hidden once up front
        // and the branches below leave it alone.
        holder.getView(R.id.index_image_left).setVisibility(View.GONE);
        if (BaseUtil.isEmpty(contentBean.getAdtype())) {
            // Type "4" marks a video entry; any other type is laid out by the size of getImg().
            if (TextUtils.equals(contentBean.getType(), "4")) {
                //视频布局
                holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_video).setVisibility(View.VISIBLE);
                holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                holder.setText(R.id.video_text_title, contentBean.getTitle());
                holder.setText(R.id.video_text_count, contentBean.getPopularity());
                holder.setText(R.id.video_text_time, contentBean.getShowtime());
                holder.setText(R.id.video_text_lenth, contentBean.getLengthtime());
                JCVideoPlayerStandard jcVideoPlayerStandard = holder.getView(R.id.jcVideoPlayerStandard);
                // The player is set up only when getExtra() is non-empty, BaseUtil.isList returns
                // false for getImg(), and getImg() has at least one entry; otherwise a recycled
                // player keeps its earlier source and thumbnail.
                if (!BaseUtil.isEmpty(contentBean.getExtra()) && !BaseUtil.isList(contentBean.getImg()) && contentBean.getImg().size() > 0) {
                    jcVideoPlayerStandard.setUp(contentBean.getExtra(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL);
                    ImageLoaderUtils.displayVideoImage(mContext, jcVideoPlayerStandard.thumbImageView, contentBean.getImg().get(0));
                }

                //视频跳转详情
                holder.getView(R.id.layoutVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the video detail screen with getCid() as "aid" and the player's
                        // current position, so playback can continue from the same point.
                        Intent intent = new Intent(mContext, VideoInfoActivity.class);
                        intent.putExtra("aid", contentBean.getCid());
                        intent.putExtra("position", jcVideoPlayerStandard.getCurrentPositionWhenPlaying());
                        mContext.startActivity(intent);
                    }
                });
                // setJcUserAction is static, so one handler serves every player, and each video
                // bind replaces it with one that captures this row's holder and bean.
                JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        switch (type) {
                            case JCUserAction.ON_CLICK_START_ICON:
                            case JCUserAction.ON_CLICK_RESUME:
                            case JCUserActionStandard.ON_CLICK_START_THUMB:
                                // Start, resume and thumbnail-start clicks tag the row view with
                                // its 1-based index, e.g. a bean at index 4 gives the tag
                                // "video_5".
                                holder.getConvertView()
                                        .setTag("video" + "_" + (getData().indexOf(contentBean) + 1));
                                break;

                        }
                    }
                });

            } else if (contentBean.getImg().size() == 1 || contentBean.getImg().size() == 2) {
                //右边图加左边文字布局
                holder.getView(R.id.index_image_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                // One or two images use the right-image layout and show only the first image.
                ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.right_image_pic)), contentBean.getImg().get(0));
                holder.setText(R.id.right_text_title, contentBean.getTitle());
                holder.setText(R.id.right_text_time, contentBean.getShowtime());
                holder.setText(R.id.right_text_views, "阅读 " + contentBean.getPopularity());
                // The image-count badge appears only when total is non-empty and not "0", e.g.
                // total "7" shows "7 图".
                if (!BaseUtil.isEmpty(contentBean.getTotal()) && !TextUtils.equals(contentBean.getTotal(), "0")) {
                    holder.getView(R.id.right_text_count).setVisibility(View.VISIBLE);
                    holder.setText(R.id.right_text_count, contentBean.getTotal() + " 图");
                } else {
                    holder.getView(R.id.right_text_count).setVisibility(View.GONE);
                }

            } else {
                //多图布局
                holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                holder.getView(R.id.index_image_multi).setVisibility(View.VISIBLE);
                holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                // The pool's multi-image rows hide the author bar that setNews fills in the news
                // layout.
                holder.getView(R.id.multi_layour_user).setVisibility(View.GONE);
                holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                holder.setText(R.id.multi_text_title, contentBean.getTitle());
                holder.setText(R.id.multi_text_views, "阅读 " + contentBean.getPopularity());
                holder.setText(R.id.multi_text_time, contentBean.getShowtime());
                holder.getView(R.id.multi_img_0).setVisibility(View.GONE);
                holder.getView(R.id.multi_img_1).setVisibility(View.GONE);
                holder.getView(R.id.multi_img_2).setVisibility(View.GONE);
                // As in setNews, thumbnails show only when exactly three images exist; other
                // counts leave all three hidden.
                if (contentBean.getImg().size() == 3) {
                    holder.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
                    holder.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);

                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_0)), contentBean.getImg().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_1)), contentBean.getImg().get(1));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, ((ImageView) holder.getView(R.id.multi_img_2)), contentBean.getImg().get(2));
                }
            }
        } else {
            //广告布局
            if (TextUtils.equals(contentBean.getAdtype(), "adv")) {
                // Same topic-ad handling as in setNews, except that the left-image section was
                // already hidden at the top of this method.
                if (TextUtils.equals(contentBean.getAdvean().getTypename(), "topicdetail")) {
                    //话题广告
                    holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                    holder.getView(R.id.index_topic_ad).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayNoPlaceholder(mContext, (ImageView) holder.getView(R.id.iv_topic_ad), contentBean.getAdvean().getImage());
                    try {
                        // A parse failure leaves tid at the value from the previous topic-ad bind.
                        JSONObject jsonObject = new JSONObject(contentBean.getAdvean().getTypedata());
                        tid = jsonObject.optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //加载话题更多的数据
                    String postdataParams = WwyUtil.setTopicAdData(tid);
                    // The count is requested again on each bind until involcount becomes
                    // non-empty.
                    if (contentBean.getAdvean() == null || TextUtils.isEmpty(contentBean.getAdvean().getInvolcount()))
                        mPresenter.lodeTopicRequest(postdataParams, getData().indexOf(contentBean));

                    holder.setText(R.id.tv_topic_number, contentBean.getAdvean().getInvolcount());
                    holder.setText(R.id.tv_topic_title, contentBean.getAdvean().getTitle());
                } else {
                    //单图布局
                    holder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    holder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    holder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                    holder.getView(R.id.index_mode_ad).setVisibility(View.VISIBLE);
                    // The image-ad sizing matches setNews: the full-size bitmap sets the height in
                    // proportion to the width derived from BaseUtil.AutoPX.
                    Glide.with(mContext).load(contentBean.getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageW = resource.getWidth();
                            int imageH = resource.getHeight();
                            int width = (int) BaseUtil.AutoPX(960, mContext);
                            // The height comes from integer arithmetic, so fractions are dropped;
                            // e.g. a 500x333 bitmap at width 1000 gives 333*1000/500 = 666.
                            int height = imageH * width / imageW;        //按图片比例计算高度
                            ViewGroup.LayoutParams para;
                            para = ((ImageView) holder.getView(R.id.ad_image_pic)).getLayoutParams();
                            para.height = height;
                            para.width = width;

                            ((ImageView) holder.getView(R.id.ad_image_pic)).setImageBitmap(resource);
                        }

                    });

                    holder.setText(R.id.ad_text_title, contentBean.getAdvean().getTitle());
                }
            }
        }
    }

    /**
     * Returns the status that picks the news or pool layout in convert and in the click handler.
     */
    public String getPool_status() {
        return pool_status;
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setPool_status(String pool_status) {
        this.pool_status = pool_status;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
