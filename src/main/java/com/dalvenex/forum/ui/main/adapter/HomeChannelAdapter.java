package com.dalvenex.forum.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.Mods;
import com.dalvenex.forum.utils.SkipUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The home channel buttons: icon over title. The round style (round icons on the page colour) is
 * the padded five-column grid; the default is white cells for the four-column grid with
 * dividers. A tap opens the channel's target the way an ad's opens.
 */
public class HomeChannelAdapter extends BaseQuickAdapter<Mods, BaseViewHolder> {
    private final boolean mRound;

    public HomeChannelAdapter() {
        this(false);
    }

    public HomeChannelAdapter(boolean round) {
        super(R.layout.item_home_channel_adapter);
        mRound = round;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Mods mods = getData().get(position);
                AdvBean.Adbean target = new AdvBean.Adbean();
                target.setId(mods.getId());
                target.setTitle(mods.getTitle());
                target.setTypename(mods.getTypename());
                target.setTypedata(mods.getTypedata());
                SkipUtil.adsJump(target, mContext, false);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Mods item) {
        ImageView icon = helper.getView(R.id.channel_icon);
        if (mRound) {
            ImageLoaderUtils.displayCircle(mContext, icon, item.getIcon());
        } else {
            helper.setBackgroundColor(R.id.channel_layout, mContext.getResources().getColor(R.color.white));
            ImageLoaderUtils.display(mContext, icon, item.getIcon());
        }
        helper.setText(R.id.channel_title, item.getTitle());
    }
}
