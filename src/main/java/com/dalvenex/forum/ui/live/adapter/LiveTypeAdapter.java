/*
 * Fills each item_live_type row from one category entry: for a non-null entry the name goes into
 * txt_name, and the icon is loaded from the entry's URL when one is present, otherwise set from a
 * bundled image.
 */
package com.dalvenex.forum.ui.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.LiveTypeResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveTypeAdapter extends BaseQuickAdapter<LiveTypeResBean.DataEntity.CataListEntity, BaseViewHolder> {

    public LiveTypeAdapter() {
        super(R.layout.item_live_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTypeResBean.DataEntity.CataListEntity item) {
        // A null entry leaves the row's views exactly as they were bound before.
        if (item!=null){
            if(!TextUtils.isEmpty(item.getIcon())){
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.img_icon),item.getIcon(),R.drawable.toux2,R.drawable.toux2);
            }else {
                // Without an icon URL, the category named 关注 gets icon_follow and every other
                // category falls back to toux2, the same image passed twice to the URL loader
                // above.
                if("关注".equals(item.getCataName())){
                    helper.setImageResource(R.id.img_icon,R.mipmap.icon_follow);
                }else {
                    helper.setImageResource(R.id.img_icon,R.drawable.toux2);
                }
            }
            helper.setText(R.id.txt_name,item.getCataName());
        }
    }
}
