/*
 * Binds headline rows and opens a tapped one in ThreadInfoActivity. The row's cid goes in the tid
 * extra, with juheFlag set to true.
 */
package com.dalvenex.forum.ui.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.HeadLineBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Headline rows: title, time and popularity, with the first picture on the right. A tap opens
 * the aggregated post by its cid.
 */
public class HeadLineAdapter extends BaseQuickAdapter<HeadLineBean.DataBean.ListBean, BaseViewHolder> {

    public HeadLineAdapter() {
        super(R.layout.item_head_line_adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                // The post is looked up by the tapped position in the adapter's own data list.
                intent.putExtra("tid", getData().get(position).getCid());
                intent.putExtra("juheFlag", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadLineBean.DataBean.ListBean item) {
        helper.setText(R.id.head_title, item.getTitle());
        helper.setText(R.id.head_time, item.getShowtime());
        helper.setText(R.id.head_popularity, item.getPopularity());
        ImageView image = helper.getView(R.id.head_image);
        // Recycled rows need the visibility set both ways; the first picture is used only when
        // BaseUtil.isList is false.
        if (BaseUtil.isList(item.getImg())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, image, item.getImg().get(0));
        }
    }
}
