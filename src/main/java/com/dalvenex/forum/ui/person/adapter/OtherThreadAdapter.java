/*
 * Binds another user's forum threads into other_thread_mode rows: avatar, author, subject and up
 * to three picture thumbnails, with a tap on the card opening the thread. The three picture slots
 * are hidden on every binding and then shown one per picture. This means a recycled row never
 * keeps visible slots from an earlier thread.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OtherThreadAdapter extends BaseQuickAdapter<OtherThreadBean.ThreadBean, BaseViewHolder> {

    public OtherThreadAdapter() {
        super(R.layout.other_thread_mode);

    }

    @Override
    protected void convert(BaseViewHolder helper, final OtherThreadBean.ThreadBean bean) {

        // The avatar comes straight from the bean's avatar field.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.other_thread_image_user), bean.getAvatar());
        helper.setText(R.id.other_thread_text_name, bean.getAuthor());
        helper.setText(R.id.other_thread_text_title, bean.getSubject());

        // Because every slot is hidden first, the switch below only ever needs to make slots
        // visible.
        helper.getView(R.id.other_thread_img_0).setVisibility(View.GONE);
        helper.getView(R.id.other_thread_img_1).setVisibility(View.GONE);
        helper.getView(R.id.other_thread_img_2).setVisibility(View.GONE);

        if (bean.getPics() != null && bean.getPics().size() > 0) {
            // Sizes 1 to 3 show that many slots, in order. A list with more than three pictures
            // matches no case, so every slot stays hidden; a null or empty list also leaves them
            // hidden.
            switch (bean.getPics().size()) {
                case 1:
                    helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
                    // Thumbnails load through displayRoundedCorners2, not the
                    // displayRoundedCorners used by the other rows.
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_0), bean.getPics().get(0));
                    break;
                case 2:
                    helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
                    helper.getView(R.id.other_thread_img_1).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_0), bean.getPics().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_1), bean.getPics().get(1));
                    break;
                case 3:
                    helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
                    helper.getView(R.id.other_thread_img_1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.other_thread_img_2).setVisibility(View.VISIBLE);

                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_0), bean.getPics().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_1), bean.getPics().get(1));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.other_thread_img_2), bean.getPics().get(2));
                    break;
            }
        }

        helper.getView(R.id.card_other_thread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tid is passed; no view_pid, page or juheFlag extras are set.
                Intent intent=new Intent(mContext, ThreadInfoActivity.class);
                intent.putExtra("tid",bean.getTid());
                mContext.startActivity(intent);
            }
        });


    }
}
