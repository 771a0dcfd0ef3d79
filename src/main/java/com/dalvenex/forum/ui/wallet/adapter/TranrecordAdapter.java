/*
 * Renders wallet transaction records, each a WalltranInfo.TranBean, in tran_item rows. A record
 * with a non-empty month gets a header showing that month and its income and cost totals. Every
 * row then gets an icon, a label and a signed amount chosen by trantype, and finally the start
 * time as its date.
 */
package com.dalvenex.forum.ui.wallet.adapter;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.wallet.bean.WalltranInfo;
import com.dalvenex.forum.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TranrecordAdapter extends BaseQuickAdapter<WalltranInfo.TranBean, BaseViewHolder> {

    public TranrecordAdapter(List<WalltranInfo.TranBean> data) {
        super(R.layout.tran_item, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, WalltranInfo.TranBean item) {

        // The header is hidden first so a reused row view does not keep another record's header.
        // Only a record with a non-empty month turns it back on.
        helper.setVisible(R.id.title_lay, false);
        if (!StringUtils.isEmpty(item.getMonth())) {
            helper.setVisible(R.id.title_lay, true);
            helper.setText(R.id.mon_name, item.getMonth());
            helper.setText(R.id.cost_item, String.format("收入 ¥%s  支出 ¥%s", item.getTotalincome(), item.getTotalcost()));
        }
        // Minus is the default sign, and only trantype "1" and "5" replace it with plus. For
        // example, type "5" with fee "3.00" shows "+3.00" and the label 受赏. Any other unmatched
        // trantype sets neither the icon nor the label.
        helper.setText(R.id.tran_price, "-" + item.getFee());
        if ("1".equals(item.getTrantype())) {
            helper.setImageResource(R.id.item_icon, R.mipmap.tran_in_icon);
            helper.setText(R.id.item_name, "充值");
            helper.setText(R.id.tran_price, "+" + item.getFee());
        } else if ("2".equals(item.getTrantype())) {
            helper.setImageResource(R.id.item_icon, R.mipmap.tran_cast_icon);
            helper.setText(R.id.item_name, "消费");
        } else if ("3".equals(item.getTrantype())) {
            helper.setImageResource(R.id.item_icon, R.mipmap.tran_out_icon);
            helper.setText(R.id.item_name, "提现");
        } else if ("4".equals(item.getTrantype())) {
            helper.setImageResource(R.id.item_icon, R.mipmap.tran_dashang_icon);
            helper.setText(R.id.item_name, "打赏");
        } else if ("5".equals(item.getTrantype())) {
            helper.setImageResource(R.id.item_icon, R.mipmap.tran_shoushang_icon);
            helper.setText(R.id.item_name, "受赏");
            helper.setText(R.id.tran_price, "+" + item.getFee());
        }

        helper.setText(R.id.item_date, item.getStarttime());
    }
}
