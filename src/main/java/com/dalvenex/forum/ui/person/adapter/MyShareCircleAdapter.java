/*
 * Renders a timeline of the user's shared posts in item_share_circle, grouping rows by date. A row
 * shows the date header when it is the first row or when its create_time differs from the row
 * above; otherwise it shows a dashed line joining it to the previous row. A year header appears
 * when the year part changes from the row above. create_time is read as a dash-separated year,
 * month and day.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.WfxlistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyShareCircleAdapter extends BaseQuickAdapter<WfxlistBean, BaseViewHolder> {

    /**
     * Context supplied by the caller and used for image loading instead of the adapter's mContext.
     */
    Context context;

    public MyShareCircleAdapter(Context context, List<WfxlistBean> data) {
        super(R.layout.item_share_circle, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, WfxlistBean item) {

        // Full create_time strings are compared, so consecutive rows from the same day share one
        // header.
        if (getPosition(item) == 0 || !getItem(getPosition(item)).getCreate_time().equals(getItem(getPosition(item) - 1).getCreate_time())) {
            helper.getView(R.id.ll_biu_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_space_between).setVisibility(View.VISIBLE);
            helper.getView(R.id.dashview_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_biu_time).setVisibility(View.GONE);
            helper.getView(R.id.view_space_between).setVisibility(View.GONE);
            helper.getView(R.id.dashview_line).setVisibility(View.VISIBLE);
        }

        // Row 0 never shows the year header, although it does show the date header.
        if (!(getPosition(item) == 0) && !getItem(getPosition(item)).getCreate_time().split("-")[0].equals(getItem(getPosition(item) - 1).getCreate_time().split("-")[0])) {
            helper.getView(R.id.ll_biu_year).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_biu_year).setVisibility(View.GONE);
        }

        // create_time needs at least three dash-separated parts, and 月 is appended to the middle
        // one. The card click goes to the adapter's child click listener and is not handled here.
        helper.setText(R.id.tv_biu_year, item.getCreate_time().split("-")[0])
                .setText(R.id.tv_biu_month, item.getCreate_time().split("-")[1] + "月")
                .setText(R.id.tv_biu_day, item.getCreate_time().split("-")[2])
                .setText(R.id.tv_image_size, item.getSortlist().size() + "图")
                .setText(R.id.tv_biu_time, item.getShowtime())
                .setText(R.id.tv_biu_title, item.getMessage())
                .addOnClickListener(R.id.AutoCardView);
        // Loads the first image's thumbnail, so sortlist must hold at least one entry.
        ImageLoaderUtils.display(context, (ImageView) helper.getView(R.id.iv_biu), item.getSortlist().get(0).getThumb());
    }
}
