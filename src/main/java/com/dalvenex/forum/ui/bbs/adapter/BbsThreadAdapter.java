/*
 * Binds forum thread rows, each drawn in one of three layouts inside the same row view: a
 * picture-on-the-left mode, a multi-picture mode, or an ad mode. The item's adtype and picture
 * count choose the layout in convert, and the matching setMode method fills it. The order string
 * given at construction decides which timestamp the two post modes show. Row taps open the thread
 * or follow the ad, and avatar taps open the author's profile. Ad pictures load asynchronously
 * through Glide, and the row's tag lets a late result be matched against the item now shown.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.filter.XhsFilter;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.person.activity.OtherInfoActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SkipUtil;
import com.dalvenex.forum.widget.LevelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.emoji.EmojiDisplay;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class BbsThreadAdapter extends BaseQuickAdapter<BbsIndexBean.SectionBean, BaseViewHolder> {

    /**
     * Compared with "lastpost" to pick getLastpost as the shown time; any other value, null
     * included, shows getTime.
     */
    private String order;

    public BbsThreadAdapter(String order) {
        super(R.layout.bbs_thread_adapter);
        this.order = order;
        // Registered once for the whole adapter. An empty adtype opens ThreadInfoActivity with the
        // tid and deleteFlag true, "adv" hands the ad bean to SkipUtil.adsJump, and any other
        // adtype does nothing.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //广告逻辑和正常逻辑
                if (BaseUtil.isEmpty(getData().get(position).getAdtype())) {
                    Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                    intent.putExtra("tid", getData().get(position).getTid());
                    intent.putExtra("deleteFlag", true);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(getData().get(position).getAdtype(), "adv"))
                    SkipUtil.adsJump(getData().get(position).getAdvean(), mContext, false);
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BbsIndexBean.SectionBean bean) {
        // The row keeps the item it shows, so that an ad picture arriving late for an earlier item
        // is dropped.
        helper.getConvertView().setTag(R.id.ad_image_pic, bean);
        // One or two pictures select left mode, which shows only the first; zero or three and more
        // select multi mode. For example, a post with two pictures is drawn with a single
        // thumbnail. An adtype other than "adv" runs neither branch, so the three layouts keep
        // their previous visibility.
        if (BaseUtil.isEmpty(bean.getAdtype())) {
            if (bean.getPics().size() == 1 || bean.getPics().size() == 2) {
                helper.getView(R.id.bbs_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.bbs_image_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.bbs_mode_ad).setVisibility(View.GONE);
                setModeImageLeft(helper, bean);
            } else {
                helper.getView(R.id.bbs_image_multi).setVisibility(View.VISIBLE);
                helper.getView(R.id.bbs_image_left).setVisibility(View.GONE);
                helper.getView(R.id.bbs_mode_ad).setVisibility(View.GONE);
                setModeImageMulti(helper, bean);
            }
        } else if (TextUtils.equals(bean.getAdtype(), "adv")) {
            helper.getView(R.id.bbs_image_multi).setVisibility(View.GONE);
            helper.getView(R.id.bbs_image_left).setVisibility(View.GONE);
            helper.getView(R.id.bbs_mode_ad).setVisibility(View.VISIBLE);
            setModeAd(helper, bean);
        }

        // Opens the author's profile unless a logged-in user taps their own avatar, in which case
        // nothing happens. The listener is attached on every bind, ad rows included, and captures
        // this bind's bean.
        helper.getView(R.id.left_image_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (!BaseUtil.isLogin() || !TextUtils.equals(bean.getUid(), AppApplication.getUserItem().getUid())) {
                   Intent intent = new Intent(mContext, OtherInfoActivity.class);
                   intent.putExtra("uid", bean.getUid());
                   mContext.startActivity(intent);
               }
            }
        });

        // The multi-mode avatar follows the same own-avatar rule as the left-mode one.
        helper.getView(R.id.multi_image_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtil.isLogin() || !TextUtils.equals(bean.getUid(), AppApplication.getUserItem().getUid())) {
                    Intent intent = new Intent(mContext, OtherInfoActivity.class);

                    intent.putExtra("uid", bean.getUid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    //多图或无图模式
    private void setModeImageMulti(BaseViewHolder helper, BbsIndexBean.SectionBean bean) {
        LevelView multi_level_view = helper.getView(R.id.multi_level_view);
        helper.setText(R.id.multi_text_title, bean.getSubject());
        // Must follow setText, because toSmile reads the title back from the view and replaces it
        // with the emoji-decorated text.
        toSmile((TextView) helper.getView(R.id.multi_text_title));
        helper.setText(R.id.multi_text_views, "阅读 " + bean.getViews());
        // An empty author is shown as anonymous, with the level badge hidden and the default
        // avatar in place of the user's.
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.multi_text_name, "匿名");
            multi_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.multi_image_user), bean.getDefault_avatar());
        } else {
            helper.setText(R.id.multi_text_name, bean.getAuthor());
            multi_level_view.setVisibility(View.VISIBLE);
            multi_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.multi_image_user), bean.getAvatar());
        }
        //判断是取lastpost还是time
        if (TextUtils.equals(order, "lastpost"))
            helper.setText(R.id.multi_text_time, bean.getLastpost());
        else
            helper.setText(R.id.multi_text_time, bean.getTime());
        // All three slots are hidden first, so a recycled row that showed pictures does not keep
        // them for an item without exactly three.
        helper.getView(R.id.multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_2).setVisibility(View.GONE);
        // Only exactly three pictures are drawn. For example, four pictures, or none, leave all
        // slots hidden.
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_2), bean.getPics().get(2));
        }
    }

    //有图模式
    private void setModeImageLeft(BaseViewHolder helper, BbsIndexBean.SectionBean bean) {
        LevelView left_level_view = helper.getView(R.id.left_level_view);
        helper.setText(R.id.left_text_title, bean.getSubject());
        toSmile((TextView) helper.getView(R.id.left_text_title));
        helper.setText(R.id.left_text_views, "阅读 " + bean.getViews());
        // Only the first picture is loaded, even when the item has two.
        ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.left_image_pic), bean.getPics().get(0));
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.left_text_name, "匿名");
            left_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.left_image_user), bean.getDefault_avatar());
        } else {
            helper.setText(R.id.left_text_name, bean.getAuthor());
            left_level_view.setVisibility(View.VISIBLE);
            left_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.left_image_user), bean.getAvatar());
        }
        //判断是取lastpost还是time
        if (TextUtils.equals(order, "lastpost"))
            helper.setText(R.id.left_text_time, bean.getLastpost());
        else
            helper.setText(R.id.left_text_time, bean.getTime());
    }

    //广告
    private void setModeAd(final BaseViewHolder helper, final BbsIndexBean.SectionBean bean) {
        // Loaded as a bitmap at its original size, so the real width and height are known before
        // the view is sized.
        Glide.with(mContext).load(bean.getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The reference comparison with the tag set in convert drops the bitmap if the row
                // has since been bound to a different item.
                if (helper.getConvertView().getTag(R.id.ad_image_pic) != bean) {
                    return;
                }
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // The width is fixed and the height keeps the picture's aspect ratio. For example,
                // if AutoPX gives 960 and the picture is 1200x600, the height is 960*600/1200 =
                // 480. Multiplying before dividing keeps integer truncation to a single step.
                int ItemWidth = (int)BaseUtil.AutoPX(960,mContext);
                int ItemHeight = ItemWidth*imageHeight /imageWidth;
                ViewGroup.LayoutParams para = ((ImageView) helper.getView(R.id.ad_image_pic)).getLayoutParams();
                para.height = ItemHeight;
                para.width = ItemWidth;
                ((ImageView) helper.getView(R.id.ad_image_pic)).setImageBitmap(resource);
            }
        });
        // The title is set right away, while the picture arrives later in the callback.
        helper.setText(R.id.ad_text_title, bean.getAdvean().getTitle());
    }

    /**
     * Wraps the view's current text in a SpannableStringBuilder and passes it through the emoji
     * filter, then the XhsFilter. Both filters get the unmodified string and the view's font
     * height, so the inserted images match the text size. The result is written back to the same
     * view.
     */
    private void toSmile(TextView textView) {
        String contentBodyStr = textView.getText().toString();
        Spannable spannableStringBuilder = new SpannableStringBuilder(contentBodyStr);
        spannableStringBuilder = EmojiDisplay.spannableFilter(mContext, spannableStringBuilder, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(textView));
        spannableStringBuilder = XhsFilter.spannableFilter(textView.getContext(), spannableStringBuilder, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(textView), null);
        textView.setText(spannableStringBuilder);
    }
}
