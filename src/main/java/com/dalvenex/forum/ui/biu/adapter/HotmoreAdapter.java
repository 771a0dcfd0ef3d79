/*
 * Binds cards for popular share-circle posts: a thumbnail that is hidden when the post has no
 * thumb URL, the text, the author, a like count that falls back to "0", and a circular avatar. The
 * constructor sets mContext from the given context so image loading has it.
 */
package com.dalvenex.forum.ui.biu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.Biuhotlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Cards of the popular share-circle posts: picture, text, author and like count.
 */
public class HotmoreAdapter extends BaseQuickAdapter<Biuhotlist.BiuhotBean, BaseViewHolder> {

    public HotmoreAdapter(Context context) {
        super(R.layout.item_hotmore_adapter);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Biuhotlist.BiuhotBean item) {
        ImageView image = helper.getView(R.id.hotmore_image);
        // Cards are recycled, so visibility is set in both branches; otherwise a hidden thumbnail
        // would stay hidden.
        if (TextUtils.isEmpty(item.getThumb())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, image, item.getThumb());
        }
        helper.setText(R.id.hotmore_content, item.getContent());
        helper.setText(R.id.hotmore_author, item.getAuthor());
        // An empty or null like count shows as "0".
        helper.setText(R.id.hotmore_likes, TextUtils.isEmpty(item.getLikes()) ? "0" : item.getLikes());
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.hotmore_avatar), item.getAvatar());
    }
}
