/*
 * Binds system-message beans to the sys_msg row layout. Each row shows the description, a title
 * and a relative age, and a tap hands the item's custom content string to SkipUtil.checkClick. The
 * age is worked out in convert from the bean's time field against the device clock.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.view.View;

import com.dalvenex.forum.R;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.utils.SkipUtil;
import com.dalvenex.forum.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SystemMsgBean, BaseViewHolder> {
    public SysMsgAdapter(List<SystemMsgBean> data) {
        super(R.layout.sys_msg, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is looked up by position in the adapter's current data, so a tap reads
                // the item shown at that row.
                SkipUtil.checkClick(mContext,getData().get(position).getCustomContentString());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean bean) {
        helper.setText(R.id.textInfo, bean.getDescription());
        // When test3 is blank, the title falls back to the description, so that bean shows the
        // same text in both views.
        helper.setText(R.id.textTitle, StringUtils.isBlank(bean.getTest3()) ? bean.getDescription() : bean.getTest3());
        // The time field is read as seconds since the epoch, and the difference is cast to int
        // before the division by 60. For example, 7,500 seconds ago gives 125 minutes and 59
        // seconds ago gives 0. A non-numeric time makes Long.parseLong throw.
        int minutes = (int) (System.currentTimeMillis() / 1000 - Long.parseLong(bean.getTime())) / 60;
        String time;
        // Exactly 60 minutes stays in minutes. From 61 to 1,440 minutes the age shows whole hours,
        // so 125 gives 2 and 1,440 gives 24. From 1,441 up it shows whole days, so 2,880 gives 2.
        if (minutes <= 60) {
            time = minutes + "分钟之前";
        } else if (60 <= minutes && minutes <= 60 * 24) {
            time = minutes / 60 + "小时之前";
        } else time = minutes / 60 / 24 + "天之前";
        // Anything under a minute old produces the zero-minute text, and that text is replaced by
        // the "just now" wording.
        if ("0分钟之前".equals(time)) time = "刚刚";
        helper.setText(R.id.textTime,time);
    }
}
