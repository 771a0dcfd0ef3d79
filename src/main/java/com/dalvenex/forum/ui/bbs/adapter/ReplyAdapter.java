package com.dalvenex.forum.ui.bbs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.activity.ReplyActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * The pictures of a reply. Each entry is a local file path; the blank entry "" is the
 * add-picture cell, which opens the picker for the pictures still allowed (at most
 * {@link #MAX_IMAGES} in all; the screen receives them under REQ_SELECT_PHOTO). The cross on a
 * picture removes it and deletes its file, and the add cell comes back when it was gone.
 */
public class ReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static final int MAX_IMAGES = 4;

    public ReplyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        boolean add = TextUtils.isEmpty(item);
        ImageView image = helper.getView(R.id.img_reply);
        helper.setVisible(R.id.txt_reply_add, add);
        helper.setVisible(R.id.txt_reply_delete, !add);
        if (add) {
            image.setImageDrawable(null);
            image.setBackgroundDrawable(BaseUtil.createShape(2, 6, Color.parseColor("#DDDDDD"), Color.WHITE));
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUtil.skipImageSelector((Activity) mContext, "请选择图片", MAX_IMAGES - imageCount(),
                            ReplyActivity.REQ_SELECT_PHOTO, false, true);
                }
            });
        } else {
            image.setBackgroundDrawable(null);
            ImageLoaderUtils.display(mContext, image, item);
            helper.getConvertView().setOnClickListener(null);
            View delete = helper.getView(R.id.txt_reply_delete);
            delete.setBackgroundDrawable(BaseUtil.createShape(0, 100, Color.TRANSPARENT, Color.parseColor("#99000000")));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
        }
    }

    private int imageCount() {
        int count = 0;
        for (String path : mData) {
            if (!TextUtils.isEmpty(path)) {
                count++;
            }
        }
        return count;
    }

    private void remove(int index) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        File file = new File(mData.remove(index));
        if (file.exists()) {
            file.delete();
        }
        if (mData.isEmpty() || !TextUtils.isEmpty(mData.get(mData.size() - 1))) {
            mData.add("");
        }
        notifyDataSetChanged();
    }
}
