/*
 * Binds another user's biu posts into other_biu_mode rows: avatar, author, time, message, an image
 * grid and a card that opens the post detail. The message goes through setTextView, which turns
 * each #topic# into a tappable span that opens that topic's page. A tap on the grid opens a
 * full-screen pager over the thumbnail list built for that row.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.imagePager.BigImagePagerActivity;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.widget.MultiImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherBiuAdapter extends BaseQuickAdapter<WfxlistBean, BaseViewHolder> {

    public OtherBiuAdapter() {
        super(R.layout.other_biu_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WfxlistBean item) {

        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.civ_biu_user), item.getAvatar());
        helper.setText(R.id.tv_biu_user, item.getAuthor());
        helper.setText(R.id.tv_biu_time, item.getShowtime());
        // setTextView also changes the TextView's movement method when a topic is found, so it
        // must receive the same view that gets the text.
        helper.setText(R.id.tv_biu_title, setTextView(item.getMessage(), (TextView) helper.getView(R.id.tv_biu_title)));
        MultiImageView multiImageView = helper.getView(R.id.multiImagView);
        // The grid is shown only when images exist. With none, it is hidden.
        if (!(item.getSortlist() == null) && item.getSortlist().size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            // photoList holds each image's thumb_image in sortlist order, so a grid position
            // points to the same image in the pager.
            List<String> photoList = new ArrayList<>();
            for (int i = 0; i < item.getSortlist().size(); i++) {
                photoList.add(item.getSortlist().get(i).getThumb_image());
            }

            multiImageView.setList(item.getSortlist());
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // mContext is cast to Activity, so the list must be shown from an Activity
                    // context.
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext, photoList, position);
                }
            });

        } else {
            multiImageView.setVisibility(View.GONE);
        }

        helper.getView(R.id.card_other_biu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail by the post's id, titled 详情.
                Intent intent=new Intent(mContext, BiuinfoActivity.class);
                intent.putExtra("name","详情");
                intent.putExtra("tid",item.getId());
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Returns desc as a SpannableString with one ClickableSpan per #topic#. A topic is the text
     * between two # signs that contains no #, | or period.
     */
    private CharSequence setTextView(String desc, TextView tv) {

        Pattern p = Pattern.compile("#([^\\#|.]+)#");
        final SpannableString ss = new SpannableString(desc);
        Matcher m = p.matcher(desc);

        // This first find only tests whether any topic exists. Without the reset, the loop below
        // would start after the first match and skip the first topic.
        if (m.find()) {
            //设置其可点击，否则点击事件不生效
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            //重置Matcher指针的方法
            m.reset();
        }

        while (m.find()) {

            final String s = "#" + m.group(1) + "#";
            final String key = m.group(1);
            // The span covers both # signs. For "hi #cats# ok", group 1 starts at 4, so startIndex
            // is 3, s is 6 characters long and endIndex is 9, which spans "#cats#".
            int startIndex = m.start(1) - 1;
            final int endIndex = startIndex + s.length();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The topic name is passed to TopicActivity without its # signs.
                    Intent intent =new Intent(mContext, TopicActivity.class);
                    intent.putExtra("name",key);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Topics are drawn in baseFontColor.
                    ds.setColor(mContext.getResources().getColor(R.color.baseFontColor));
                    ds.setUnderlineText(false); //去掉下划线
                }
            }, startIndex, endIndex, Spanned.SPAN_POINT_MARK);


        }
        return ss;


    }
}
