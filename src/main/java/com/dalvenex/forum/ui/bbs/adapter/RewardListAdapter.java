/*
 * Fills each row of item_reward_list_adapter from one reward entry: a circular avatar, the name, a
 * formatted time and an amount line tinted with the theme colour from BaseUtil.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.RewardListResponse;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The people who rewarded a thread: avatar, name, time and amount.
 */
public class RewardListAdapter extends BaseQuickAdapter<RewardListResponse.ListEntity, BaseViewHolder> {

    public RewardListAdapter(List<RewardListResponse.ListEntity> data) {
        super(R.layout.item_reward_list_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardListResponse.ListEntity item) {
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.reward_avatar), item.getAvatar());
        helper.setText(R.id.reward_username, item.getUsername());
        // A null dateline shows an empty time instead of being passed to stampToDate.
        helper.setText(R.id.reward_time, item.getDateline() == null ? "" : BaseUtil.stampToDate(item.getDateline()));
        // A null money shows as 0; money "5" gives "打赏 5 元".
        helper.setText(R.id.reward_money, "打赏 " + (item.getMoney() == null ? "0" : item.getMoney()) + " 元");
        helper.setTextColor(R.id.reward_money, BaseUtil.getEndColor_int());
    }
}
