/*
 * Binds each video entry to a row that has an inline list player, a thumbnail, a title, a
 * popularity count, a show time and a play length. Tapping a row opens VideoInfoActivity for that
 * entry's cid. It also passes how far the row's player has got, which the player reports through
 * getCurrentPositionWhenPlaying.
 */
package com.dalvenex.forum.ui.main.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.bean.VideoListBean;
import com.dalvenex.forum.ui.main.activity.VideoInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoListAdapter  extends BaseQuickAdapter<VideoListBean.Data.videoList, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.video_list_adpater);

    }
    @Override
    protected void convert(BaseViewHolder helper, final VideoListBean.Data.videoList item) {
        final JCVideoPlayerStandard jcVideoPlayerStandard =helper.getView(R.id.list_jcvideo);
        // Loads the entry's extra field as the player's source, using the list-row screen layout.
        jcVideoPlayerStandard.setUp(item.getExtra(),JCVideoPlayerStandard.SCREEN_LAYOUT_LIST);
        // Only the first image becomes the thumbnail, so every entry needs at least one image.
        ImageLoaderUtils.displayVideoImage2(mContext,jcVideoPlayerStandard.thumbImageView,item.getImg().get(0));
        helper.setText(R.id.list_video_title,item.getTitle());
        helper.setText(R.id.list_video_count,item.getPopularity());
        helper.setText(R.id.list_video_time,item.getShowtime());
        helper.setText(R.id.list_video_lenth,item.getPlay_time());
        // The listener is set for the whole adapter, not for this row. Each bind replaces it with
        // an identical one, and the position it receives picks the entry.
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                intent.putExtra("aid",getData().get(position).getCid());
                // Reads the player inside the tapped view, so the value passed belongs to that
                // row's own player.
                intent.putExtra("position",((JCVideoPlayerStandard) view.findViewById(R.id.list_jcvideo)).getCurrentPositionWhenPlaying());
                mContext.startActivity(intent);
            }
        });
    }
}
