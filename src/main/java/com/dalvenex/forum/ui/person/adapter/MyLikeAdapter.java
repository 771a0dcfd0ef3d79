/*
 * Binds one of the user's liked items into a my_like_adapter row, using the same bean type as the
 * comment list. It shows the author's avatar, name and time, then either the entry's own content
 * as text or its image. A tap on the card opens a detail screen picked by taxonomy. Unlike the
 * comment row, the content here is plain text with no emoticon rendering, and nothing is cached on
 * the bean.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.MyCommentBean;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyLikeAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.ListBean, BaseViewHolder> {

    public MyLikeAdapter() {
        super(R.layout.my_like_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCommentBean.DataBean.ListBean bean) {

        // The avatar URL is derived from the uid by BaseUtil.getHeadurl.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.imageUser), BaseUtil.getHeadurl(bean.getUid()));

        helper.setText(R.id.textName, bean.getUsername());

        // When createtime is empty, textTime is not set.
        if (!BaseUtil.isEmpty(bean.getCreatetime()))
            helper.setText(R.id.textTime, BaseUtil.stampToDate(bean.getCreatetime()));

        // Only one of textPost and imagePic is visible. Without an image the row shows
        // getContent(), where the comment row shows getPost_content().
        if (BaseUtil.isEmpty(bean.getImg())) {
            helper.getView(R.id.textPost).setVisibility(View.VISIBLE);
            helper.getView(R.id.imagePic).setVisibility(View.GONE);
            helper.setText(R.id.textPost, bean.getContent());
        } else {
            helper.getView(R.id.textPost).setVisibility(View.GONE);
            helper.getView(R.id.imagePic).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners(mContext, (ImageView) helper.getView(R.id.imagePic), bean.getImg());
        }

        helper.getView(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The routing matches the comment list: "1" opens the thread by lid, adding
                // view_pid and page when pid is not "0"; "2" opens the biu detail titled 详情; "3"
                // opens the thread with juheFlag true. Any other value is ignored.
                if (bean.getTaxonomy().equals("1")) { //问答详情
                    Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                    intent.putExtra("tid", bean.getLid());
                    if (!TextUtils.equals(bean.getPid(), "0")) {
                        intent.putExtra("view_pid", bean.getPid());//问答大楼层id
                        intent.putExtra("page", bean.getPage());
                    }

                    mContext.startActivity(intent);

                } else if (bean.getTaxonomy().equals("2")) { //biu详情
                    Intent intent = new Intent(mContext, BiuinfoActivity.class);
                    intent.putExtra("name", "详情");
                    intent.putExtra("tid", bean.getLid());
                    mContext.startActivity(intent);
                }else if (bean.getTaxonomy().equals("3")) { //聚合详情
                    Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                    intent.putExtra("tid", bean.getLid());
                    intent.putExtra("juheFlag", true);
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
