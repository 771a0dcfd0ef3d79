/*
 * Binds each feed post to a row: circular avatar, time, author name, a comment list rebuilt on
 * every bind, message text with topic links, an image grid, and like and reply counts. Name and
 * topic links are ClickableSpans, which only react to taps when their TextView has
 * LinkMovementMethod, so convert sets or clears that per view. addLike changes the bean in place
 * and rebinds the row at its adapter position, which is the data row shifted by the header count.
 * The fragment uses isLiked to refuse a second like.
 */
package com.dalvenex.forum.ui.biu.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.ReplayBean;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.biu.spannable.NameClickListener;
import com.dalvenex.forum.ui.biu.view.PraiseView;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.MultiImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows of the share-circle feed: author, text with clickable #topic# tags, images, the like and
 * comment buttons (ll_biu_like, ll_biu_comment), which reach the host as child clicks, and the
 * comments. With replyByName a tap on the author's or a commenter's name posts BIU_NAMECLICK
 * through NameClickListener.
 */
public class BiuNewestAdapter extends BaseQuickAdapter<WfxlistBean, BaseViewHolder> {

    /**
     * Matches a '#', then a run with no '#', '|' or '.', then a closing '#', and captures the
     * inner name. For example, "hi #Java# x" gives the group "Java" over the text "#Java#".
     * Matches do not overlap, so "#a#b#" yields only "#a#".
     */
    private static final Pattern TOPIC = Pattern.compile("#([^\\#|.]+)#");

    /**
     * When false, the name spans are still attached, but taps never reach them and their onClick
     * does nothing.
     */
    private final boolean replyByName;

    public BiuNewestAdapter(boolean replyByName) {
        super(R.layout.item_biu_newest);
        this.replyByName = replyByName;
    }

    /**
     * A post counts as liked unless its praid is empty or "0".
     */
    public static boolean isLiked(WfxlistBean item) {
        // TextUtils.isEmpty is true for null as well, so a null praid also counts as not liked;
        // any other value, such as the "1" that addLike sets, counts as liked.
        return !TextUtils.isEmpty(item.getPraid()) && !"0".equals(item.getPraid());
    }

    /**
     * Marks the post at data row {@code row} as liked and adds one to its likes; a row outside the
     * data is ignored.
     */
    public void addLike(int row) {
        // Rejects -1, the fragment's detailPosition when no detail screen is open, and rows lost
        // to a reload.
        if (row < 0 || row >= getData().size()) {
            return;
        }
        WfxlistBean item = getData().get(row);
        item.setPraid("1");
        // The count is kept as a string: "12" becomes "13".
        item.setLikes(String.valueOf(BaseUtil.toInt(item.getLikes()) + 1));
        // Header views come before the data, so with one header, data row 0 is adapter position 1.
        notifyItemChanged(row + getHeaderLayoutCount(), "like");
    }

    @Override
    protected void convert(final BaseViewHolder helper, WfxlistBean item) {
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_biu_avatar), item.getAvatar());
        helper.setText(R.id.tv_biu_time, item.getShowtime());

        TextView name = helper.getView(R.id.tv_biu_name);
        String author = item.getAuthor() == null ? "" : item.getAuthor();
        // This row index goes into every name span built below, so a name tap can say which post
        // it belongs to.
        int row = getPosition(item);
        if (replyByName) {
            SpannableStringBuilder span = new SpannableStringBuilder();
            appendName(span, author, item.getAuthorid(), row);
            name.setText(span);
            name.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            name.setText(author);
        }

        LinearLayout comments = helper.getView(R.id.ll_biu_comments);
        // Rows are recycled, so comment lines from the post bound before are removed before this
        // post's lines are added.
        comments.removeAllViews();
        if (item.getComments() != null) {
            for (ReplayBean comment : item.getComments()) {
                TextView line = new TextView(mContext);
                line.setTextSize(13);
                line.setTextColor(mContext.getResources().getColor(R.color.font_1));
                SpannableStringBuilder text = new SpannableStringBuilder();
                // The commenter's name comes first. For a reply to someone, " 回复 " and the
                // replied-to name follow, and that second link carries getPid as its uid. Example:
                // "Ann 回复 Bob: hi".
                appendName(text, comment.getAuthor(), comment.getAuthorid(), row);
                if (!TextUtils.isEmpty(comment.getRequtename())) {
                    text.append(" 回复 ");
                    appendName(text, comment.getRequtename(), comment.getPid(), row);
                }
                text.append(": ").append(comment.getMessage() == null ? "" : comment.getMessage());
                line.setText(text);
                line.setMovementMethod(replyByName ? LinkMovementMethod.getInstance() : null);
                comments.addView(line);
            }
        }
        // The block is hidden when the comment list is null or empty.
        comments.setVisibility(comments.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        TextView content = helper.getView(R.id.tv_biu_content);
        // A null message shows as empty text; topicText also sets the movement method of this
        // view.
        content.setText(topicText(item.getMessage() == null ? "" : item.getMessage(), content));

        MultiImageView images = helper.getView(R.id.miv_biu_images);
        if (item.getSortlist() != null && item.getSortlist().size() > 0) {
            images.setVisibility(View.VISIBLE);
            images.setList(item.getSortlist());
            // An image tap opens the post like a tap on the row.
            images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    helper.itemView.performClick();
                }
            });
        } else {
            images.setVisibility(View.GONE);
            // Clearing the list keeps a recycled row from showing the previous post's images.
            images.setList(null);
        }

        ((PraiseView) helper.getView(R.id.iv_like)).setSelected(isLiked(item));
        // An empty or null count shows as "0"; the same holds for replies.
        helper.setText(R.id.tv_biu_likes, TextUtils.isEmpty(item.getLikes()) ? "0" : item.getLikes());
        helper.setText(R.id.tv_biu_replies, TextUtils.isEmpty(item.getReplies()) ? "0" : item.getReplies());
        // Registering these containers makes their taps go to the host's OnItemChildClickListener
        // instead of the row click.
        helper.addOnClickListener(R.id.ll_biu_like).addOnClickListener(R.id.ll_biu_comment);
    }

    /**
     * A user's name; with replyByName a tap on it posts BIU_NAMECLICK "name,uid,row".
     */
    private void appendName(SpannableStringBuilder text, String name, String uid, int row) {
        // A null name is treated as an empty string.
        name = name == null ? "" : name;
        int start = text.length();
        text.append(name);
        // Each name gets its own listener and span, which covers only the characters just
        // appended, from start to the new length.
        final NameClickListener listener = new NameClickListener(new SpannableString(name), uid, row);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The flag is checked again here, so the listener never fires when replyByName is
                // false.
                if (replyByName) {
                    listener.onClick(0);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the name in baseFontColor without an underline, in place of the default
                // link style.
                ds.setColor(mContext.getResources().getColor(R.color.baseFontColor));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each "#name#" in the text opens the topic of that name.
     */
    private CharSequence topicText(String desc, TextView tv) {
        SpannableString ss = new SpannableString(desc);
        Matcher m = TOPIC.matcher(desc);
        boolean found = false;
        // Each match gets its own span and captured key. For example, "#A# and #B#" gives spans
        // over characters 0–3 and 8–11, which open the topics "A" and "B".
        while (m.find()) {
            found = true;
            final String key = m.group(1);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, TopicActivity.class);
                    intent.putExtra("name", key);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.baseFontColor));
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When nothing matched, the movement method is cleared, which also removes one left on
        // this recycled view by an earlier bind.
        tv.setMovementMethod(found ? LinkMovementMethod.getInstance() : null);
        return ss;
    }
}
