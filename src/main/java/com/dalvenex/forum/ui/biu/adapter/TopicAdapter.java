/*
 * Binds HottopicInfo items to the topic_item layout in a BaseQuickAdapter list, and the issearch
 * flag chooses between two row forms. In normal mode a row shows the participant count, the
 * picture count and a rounded cover. In search mode the counts block is hidden, and a participant
 * count of "-1" marks a row that offers to add a topic. When clable is set, tapping a row opens
 * TopicActivity for that topic.
 */
package com.dalvenex.forum.ui.biu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.HottopicInfo;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TopicAdapter extends BaseQuickAdapter<HottopicInfo, BaseViewHolder> {

    Context context;
    private boolean clable;
    /**
     * Selects the search-mode row form. It can be changed later through setIssearch, and each row
     * uses the new value the next time it is bound.
     */
    private boolean issearch;

    public TopicAdapter(Context context, List<HottopicInfo> topics, boolean clable, boolean issearch) {
        super(R.layout.topic_item, topics);
        this.context = context;
        this.clable = clable;
        this.issearch = issearch;
    }

    public boolean isIssearch() {
        return issearch;
    }

    public void setIssearch(boolean issearch) {
        this.issearch = issearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, HottopicInfo item) {
        // The title is wrapped in hash marks, so a title of news is shown as #news#.
        helper.setText(R.id.tv_title, "#" + item.getTitle() + "#");

        if (!issearch) {
            helper.setText(R.id.tv_person, item.getInvolcount());
            helper.setText(R.id.tv_amount, item.getPiccount());
            TextView tv_person = (TextView) helper.getView(R.id.tv_person);
            // The participant count is tinted with the colour from BaseUtil.getEndColor_int.
            tv_person.setTextColor(BaseUtil.getEndColor_int());

            helper.getView(R.id.ll_noSearch).setVisibility(View.VISIBLE);

            ImageLoaderUtils.displayRoundedCorners(context, (ImageView) helper.getView(R.id.iv_cover), item.getListimg());

        } else {
            helper.getView(R.id.ll_noSearch).setVisibility(View.GONE);
            ImageLoaderUtils.displayRoundedCorners(context, (ImageView) helper.getView(R.id.iv_cover), item.getListimg());

            // Only a participant count of exactly "-1" takes this branch: it shows tv_addTopic and
            // replaces the cover just loaded with the fixed wfx_typeicon, center-cropped and
            // rounded with radius 12 on all corners. The null check sends a missing count to the
            // else branch.
            if(item.getInvolcount() != null && item.getInvolcount().equals("-1")){
                helper.getView(R.id.tv_addTopic).setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.wfx_typeicon).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_empty_picture).centerCrop()
                        .bitmapTransform(new RoundedCornersTransformation(context, 12, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getView(R.id.iv_cover));
            }else{
                helper.getView(R.id.tv_addTopic).setVisibility(View.GONE);
            }
        }

        // When clable is true, every bind sets the same adapter-wide listener again; when it is
        // false, no listener is set here.
        if (clable)
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Finds the tapped topic in getData() by position and casts mContext to Activity,
                // so that context must be an Activity.
                TopicActivity.startAction((Activity) mContext, getData().get(position).getTitle(), getData().get(position).getId());
            }
        });
    }
}
