/*
 * Binds one row of the find page, which can hold up to three parts: a block of channel cells laid
 * out four to a line, one ad picture and one floor banner. Each part is hidden when its data is
 * missing. Channel cells and the floor both go through openLink, which wraps a title and URL into
 * a link-type ad so that SkipUtil.adsJump opens them like any ad; the ad picture passes its own ad
 * to the same call. Rows are recycled, so every part has its views and visibility reset on each
 * bind.
 */
package com.dalvenex.forum.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.FindBean;
import com.dalvenex.forum.bean.FindListBean;
import com.dalvenex.forum.utils.SkipUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Rows of the find page: the channel grid (four to a line) with the first ad under it, or one
 * floor (title over picture). Channels and floors open their links, the ad opens as ads do.
 */
public class FindAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {
    /**
     * Cells per line in the channel block; it sets both where a new line starts and how many empty
     * cells pad the last one.
     */
    private static final int COLUMNS = 4;

    public FindAdapter(int layoutResId, List<FindListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindListBean item) {
        LinearLayout channels = helper.getView(R.id.find_channels);
        // A recycled row still holds the previous item's lines, so they are dropped before
        // rebuilding.
        channels.removeAllViews();
        List<FindBean.ChannelEntity> channelList = item.getmMocuzChannel();
        channels.setVisibility(channelList == null || channelList.isEmpty() ? View.GONE : View.VISIBLE);
        if (channelList != null) {
            LinearLayout row = null;
            for (int i = 0; i < channelList.size(); i++) {
                // A new line starts at indexes 0, 4, 8 and so on, so row is never null when a cell
                // is added.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(mContext);
                    channels.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // Width 0 with weight 1 gives each cell an equal share of the line.
                row.addView(channelCell(row, channelList.get(i)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // Empty cells keep the last line's cells as wide as the others.
            for (int i = channelList.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }

        ImageView adv = helper.getView(R.id.find_adv);
        final AdvBean.Adbean adbean = item.getmAdvBean();
        // Visibility is set in both branches because the view may come from a row that showed an
        // ad.
        if (adbean == null) {
            adv.setVisibility(View.GONE);
        } else {
            adv.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, adv, adbean.getImage());
            adv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtil.adsJump(adbean, mContext, false);
                }
            });
        }

        View floor = helper.getView(R.id.find_floor);
        final FindBean.FloorChannelEntity floorChannel = item.getmFloor_channel();
        if (floorChannel == null) {
            floor.setVisibility(View.GONE);
        } else {
            floor.setVisibility(View.VISIBLE);
            helper.setText(R.id.find_floor_title, floorChannel.getTitle());
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.find_floor_image), floorChannel.getImage());
            floor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(floorChannel.getTitle(), floorChannel.getUrl());
                }
            });
        }
    }

    private View channelCell(LinearLayout row, final FindBean.ChannelEntity channel) {
        View cell = LayoutInflater.from(mContext).inflate(R.layout.item_home_channel_adapter, row, false);
        ImageLoaderUtils.display(mContext, (ImageView) cell.findViewById(R.id.channel_icon), channel.getIcon());
        ((TextView) cell.findViewById(R.id.channel_title)).setText(channel.getTitle());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(channel.getTitle(), channel.getUrl());
            }
        });
        return cell;
    }

    private void openLink(String title, String url) {
        // The link is built as an ad of type SkipUtil.TYPE_LINK with typedata {"url": url}, so the
        // page opens the way an ad of that type does.
        AdvBean.Adbean link = new AdvBean.Adbean();
        link.setTitle(title);
        link.setTypename(SkipUtil.TYPE_LINK);
        try {
            link.setTypedata(new JSONObject().put("url", url).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SkipUtil.adsJump(link, mContext, false);
    }
}
