/*
 * Fills each grid cell of the video picker from a LocalVedio: the duration text, plus a thumbnail
 * loaded from the video's path through the supplied MediaImageLoader.
 */
package com.dalvenex.forum.ui.shoot;

import android.content.Context;
import android.widget.ImageView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.shoot.video.LocalVedio;
import com.dalvenex.forum.ui.shoot.video.MediaImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<LocalVedio,BaseViewHolder> {
    Context context ;
    MediaImageLoader loader ;


    public VideoAdapter(Context context, List<LocalVedio> data, MediaImageLoader loader) {
        super(R.layout.item_video, data);
        this.context = context;
        this.loader = loader;
    }

    @Override
    protected void convert(BaseViewHolder helper,LocalVedio item) {
        // The duration may still be unset when a cell first binds; VideoChooseActivity fills it in
        // later and refreshes that item.
        helper.setText(R.id.tv_time,item.getDuration());
        loader.displayImage(item.getPath(),(ImageView)helper.getView(R.id.iv_video));
    }
}
