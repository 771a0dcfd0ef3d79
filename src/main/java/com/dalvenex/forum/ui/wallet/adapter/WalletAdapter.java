/*
 * Shows the wallet menu rows from Walletbean items, each with a name and an icon background.
 * Tapping a row opens a wallet screen. The screen depends only on the tapped position, not on the
 * item. The data list must therefore be ordered as recharge, withdrawals, transaction records,
 * account, password, phone for each row to open its matching activity.
 */
package com.dalvenex.forum.ui.wallet.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.wallet.activity.AccountActivity;
import com.dalvenex.forum.ui.wallet.activity.EdPhoneActivity;
import com.dalvenex.forum.ui.wallet.activity.EdpwdActivity;
import com.dalvenex.forum.ui.wallet.activity.RechargeActivity;
import com.dalvenex.forum.ui.wallet.activity.TranrecordActivity;
import com.dalvenex.forum.ui.wallet.activity.WithdrawalsActivcity;
import com.dalvenex.forum.ui.wallet.bean.Walletbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<Walletbean, BaseViewHolder> {

    public WalletAdapter(List<Walletbean> data) {
        super(R.layout.wallet_item, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, Walletbean item) {

        helper.setText(R.id.item_name, item.getName());
        helper.setBackgroundRes(R.id.item_icon, item.getImgid());
        // The listener belongs to the adapter, not to this row. Each bind installs a fresh one
        // that replaces the previous one, and all of them behave the same.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // Positions 0 to 5 each start one activity from mContext. Any other position falls
                // through the switch, and nothing opens.
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, RechargeActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:

                        intent = new Intent(mContext, WithdrawalsActivcity.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mContext, TranrecordActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mContext, AccountActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(mContext, EdpwdActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:

                        intent = new Intent(mContext, EdPhoneActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

    }
}
