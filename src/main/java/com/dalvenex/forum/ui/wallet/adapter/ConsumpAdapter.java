/*
 * Binds each Consumpbean into a consump_item row, showing its name and its value as two text
 * fields. The list passed to the constructor goes straight to BaseQuickAdapter as its data.
 */
package com.dalvenex.forum.ui.wallet.adapter;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.wallet.bean.Consumpbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConsumpAdapter extends BaseQuickAdapter<Consumpbean, BaseViewHolder> {


    public ConsumpAdapter(List<Consumpbean> data) {
        super(R.layout.consump_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Consumpbean item) {
        helper.setText(R.id.item_name, item.getName());
        helper.setText(R.id.item_value, item.getValue());
    }
}
