/*
 * Binds one notice into a notice_adapter row, showing its dateline and note text exactly as
 * received, with no date formatting and no click handling.
 */
package com.dalvenex.forum.ui.person.adapter;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.person.bean.NoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.InfoBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.notice_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.InfoBean bean) {
        helper.setText(R.id.textTime, bean.getDateline());
        helper.setText(R.id.textInfo, bean.getNote());
    }
}
