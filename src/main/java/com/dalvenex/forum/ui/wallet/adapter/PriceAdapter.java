/*
 * Binds each Pricebean to a themed CheckBox in a price_item row. A tap publishes the row's
 * position on an RxManager bus under "NOTIFY_ADAPTER". The bean's ischeck flag sets the checked
 * state at every bind. The tag carries the item's value for code that reads the view.
 */
package com.dalvenex.forum.ui.wallet.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.wallet.bean.Pricebean;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<Pricebean, BaseViewHolder> {


    public PriceAdapter(List<Pricebean> data) {
        super(R.layout.price_item, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, final Pricebean item) {
        CheckBox ck = helper.getView(R.id.ck);
        // Both colours come from BaseUtil.getEndColor() through Color.parseColor, which throws
        // IllegalArgumentException if that string is not a valid colour.
        ck.setBackground(BaseUtil.addStateDrawable(DeviceConfig.context,
                BaseUtil.createShape(1, 8, Color.parseColor(BaseUtil.getEndColor()), Color.parseColor("#ffffff")),
                BaseUtil.createShape(1, 8, mContext.getResources().getColor(R.color.white), Color.parseColor(BaseUtil.getEndColor())),
                BaseUtil.createShape(1, 8, mContext.getResources().getColor(R.color.white), Color.parseColor(BaseUtil.getEndColor()))
        ));
        ck.setTextColor(BaseUtil.createColorStateList(Color.parseColor(BaseUtil.getEndColor()), mContext.getResources().getColor(R.color.white)));
        ck.setText(item.getName());
        ck.setTag(item.getVlue());
        // Setting the state from the bean on each bind keeps the box matched to the data. The
        // click handler below does not write the flag back to the bean.
        ck.setChecked(item.ischeck());
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=getPosition(item);
                RxManager rxManager=new RxManager();
                rxManager.post("NOTIFY_ADAPTER",position);

            }
        });
    }
}
