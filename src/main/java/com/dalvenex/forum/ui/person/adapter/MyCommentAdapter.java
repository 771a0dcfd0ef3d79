/*
 * Binds one entry of the user's comment list into a my_comment_adapter row. The row shows the
 * commenter's avatar and name, the comment text drawn with emoji and custom emoticons, the time,
 * and either the commented post's text or its image. The comment text is cached on the bean in
 * eContent on first binding, so later bindings of the same bean reuse it instead of setting the
 * raw content again. A tap on the card opens a detail screen chosen by the entry's taxonomy.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.filter.XhsFilter;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.MyCommentBean;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.emoji.EmojiDisplay;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.ListBean, BaseViewHolder> {

    public MyCommentAdapter() {
        super(R.layout.my_comment_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCommentBean.DataBean.ListBean bean) {

        // The avatar URL is built from the user id by BaseUtil.getHeadurl, not read from a URL
        // field on the bean.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.imageUser), BaseUtil.getHeadurl(bean.getUid()));

        EmoticonsEditText textContent = helper.getView(R.id.textContent);
        // The emoticon filter is attached once per view, so a recycled row that already has it
        // skips the setup.
        if (!textContent.emoticonFilterNotNull()) {
            //组拼myemojj表情
            SimpleCommonUtils.initEmoticonsEditText(textContent);
        }
        // On first binding, the raw content goes into the view so its filter runs, and whatever
        // getText then returns is kept as eContent. A non-empty eContent is reused on every later
        // binding.
        if (TextUtils.isEmpty(bean.geteContent())) {
            textContent.setText(bean.getContent());//取主体内容数据
            //将自定义的表情对象中隐藏自己的表情字符填入
            bean.seteContent(textContent.getText());
        } else {
            textContent.setText(bean.geteContent());//取复制隐藏的表情字符内容
        }
        // eContent is non-null on both paths. Its plain string goes through EmojiDisplay first and
        // then XhsFilter, each sized to the view's font height, and the XhsFilter result replaces
        // the view's text.
        String contentBodyStr = bean.geteContent().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentBodyStr);
        Spannable spannable = EmojiDisplay.spannableFilter(mContext, spannableStringBuilder, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(textContent));
        spannable = XhsFilter.spannableFilter(textContent.getContext(), spannable, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(textContent), null);
        textContent.setText(spannable);

        helper.setText(R.id.textName, bean.getUsername());

        // When createtime is empty, textTime is not set here.
        if (!BaseUtil.isEmpty(bean.getCreatetime()))
            helper.setText(R.id.textTime, BaseUtil.stampToDate(bean.getCreatetime()));

        // Exactly one of textPost and imagePic is visible. With no image the post's post_content
        // is shown as text; otherwise the image is loaded with rounded corners.
        if (BaseUtil.isEmpty(bean.getImg())) {
            helper.getView(R.id.textPost).setVisibility(View.VISIBLE);
            helper.getView(R.id.imagePic).setVisibility(View.GONE);
            helper.setText(R.id.textPost, bean.getPost_content());
        } else {
            helper.getView(R.id.textPost).setVisibility(View.GONE);
            helper.getView(R.id.imagePic).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners(mContext, (ImageView) helper.getView(R.id.imagePic), bean.getImg());
        }

        helper.getView(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taxonomy "1" opens the thread by lid, and a pid other than "0" also adds
                // view_pid and page. "2" opens the biu detail, "3" opens the thread with juheFlag
                // set, and any other value does nothing.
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
