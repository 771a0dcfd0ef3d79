/*
 * Binds each SubBean of a section to one row of section_sub_adapter, writing only its name into
 * textSub.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SectionSubAdapter extends BaseQuickAdapter<SectionListBean.SubBean,BaseViewHolder> {

    private Context context;
    private List<SectionListBean.SubBean> arrayBean = new ArrayList<>();

    /**
     * The list is handed to BaseQuickAdapter as its data, and the same reference is kept in
     * arrayBean alongside the context.
     */
    public SectionSubAdapter(Context context , List<SectionListBean.SubBean> bean) {
        super(R.layout.section_sub_adapter,bean);
        this.context = context;
        this.arrayBean = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionListBean.SubBean bean) {
        helper.setText(R.id.textSub,bean.getName());
    }
}
