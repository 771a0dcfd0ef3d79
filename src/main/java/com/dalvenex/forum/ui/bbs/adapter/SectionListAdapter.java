/*
 * Renders a forum section's list, where each SectionBean becomes either a thread row laid out by
 * template "7", "8" or "9", or an ad row when its adtype is "adv". For each row, convert hides
 * every layout block except one and then calls the matching set* method to fill it. For templates
 * 7 and 8, the block also depends on whether the item has 0, 3 or some other number of pictures. A
 * tap opens ThreadInfoActivity with the thread id for plain rows, or goes through SkipUtil.adsJump
 * for ads. Ad pictures load asynchronously through Glide, and a tag on the row view keeps a late
 * picture from landing on a row that now shows another item.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SkipUtil;
import com.dalvenex.forum.widget.LevelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SectionListAdapter extends BaseQuickAdapter<SectionListBean.SectionBean,BaseViewHolder> {

    /**
     * The list becomes the adapter's data, which getData() reads back in the click handler. The
     * listener is registered once here, and each tap looks up its item by adapter position.
     */
    public SectionListAdapter(List<SectionListBean.SectionBean> bean) {
        super(R.layout.section_list_adapter,bean);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty adtype marks an ordinary thread. Its tid goes to ThreadInfoActivity
                // together with deleteFlag set to true.
                if (BaseUtil.isEmpty(getData().get(position).getAdtype())) {
                    Intent i = new Intent(mContext,ThreadInfoActivity.class);
                    i.putExtra("tid",getData().get(position).getTid());
                    i.putExtra("deleteFlag",true);
                    mContext.startActivity(i);
                }else if (TextUtils.equals(getData().get(position).getAdtype(),"adv")) {
                    SkipUtil.adsJump(getData().get(position).getAdvean(),mContext,false);
                }
            }
        });
    }

    /**
     * Runs for each row as it is bound, and the row may be a recycled one that showed another
     * item. That is why each branch sets the visibility of all six blocks rather than only the one
     * it needs. The block is chosen first by adtype, then by template, and for templates 7 and 8
     * also by picture count. An item with an empty adtype and a template other than 7, 8 or 9, or
     * with a non-empty adtype other than adv, gets no visibility change.
     */
    @Override
    protected void convert(BaseViewHolder helper, SectionListBean.SectionBean bean) {
        // The row keeps the item it shows, so that an ad picture arriving late for an earlier item
        // is dropped.
        helper.getConvertView().setTag(R.id.ad_image_pic, bean);
        if (BaseUtil.isEmpty(bean.getAdtype())) {

            if (TextUtils.equals(bean.getTemplate(),"7")) {
                // Exactly 3 pictures or none use the multi-picture block. Any other count, for
                // example 1, 2 or 5, uses the left-picture block, which shows only the first
                // picture.
                if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                    helper.getView(R.id.seven_image_multi)      .setVisibility(View.VISIBLE);
                    helper.getView(R.id.seven_image_left)       .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_single)     .setVisibility(View.GONE);
                    helper.getView(R.id.nine_image_single)      .setVisibility(View.GONE);
                    helper.getView(R.id.section_mode_ad)        .setVisibility(View.GONE);
                    setSevenImageMulti(helper,bean);
                }else {
                    helper.getView(R.id.seven_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.seven_image_left)       .setVisibility(View.VISIBLE);
                    helper.getView(R.id.eight_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_single)     .setVisibility(View.GONE);
                    helper.getView(R.id.nine_image_single)      .setVisibility(View.GONE);
                    helper.getView(R.id.section_mode_ad)        .setVisibility(View.GONE);
                    setSevenImageLeft(helper,bean);
                }
            }else if (TextUtils.equals(bean.getTemplate(),"8")) {
                // Same split as template 7: 3 or 0 pictures go to the eight multi block, and every
                // other count goes to the eight single block.
                if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                    helper.getView(R.id.seven_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.seven_image_left)       .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_multi)      .setVisibility(View.VISIBLE);
                    helper.getView(R.id.eight_image_single)     .setVisibility(View.GONE);
                    helper.getView(R.id.nine_image_single)      .setVisibility(View.GONE);
                    helper.getView(R.id.section_mode_ad)        .setVisibility(View.GONE);
                    setEightImageMulti(helper,bean);
                }else {
                    helper.getView(R.id.seven_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.seven_image_left)       .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_multi)      .setVisibility(View.GONE);
                    helper.getView(R.id.eight_image_single)     .setVisibility(View.VISIBLE);
                    helper.getView(R.id.nine_image_single)      .setVisibility(View.GONE);
                    helper.getView(R.id.section_mode_ad)        .setVisibility(View.GONE);
                    setEightImageSingle(helper,bean);
                }
            }else if (TextUtils.equals(bean.getTemplate(),"9")) {
                // Template 9 has one layout whatever the picture count. setNineImageSingle itself
                // hides the picture when there is none.
                helper.getView(R.id.seven_image_multi)          .setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left)           .setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi)          .setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single)         .setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single)          .setVisibility(View.VISIBLE);
                helper.getView(R.id.section_mode_ad)            .setVisibility(View.GONE);
                setNineImageSingle(helper,bean);
            }

        }else if (TextUtils.equals(bean.getAdtype(),"adv")) {
            // Ad rows show only section_mode_ad. The title is set at once, while the picture
            // arrives later through Glide.
            helper.getView(R.id.seven_image_multi)              .setVisibility(View.GONE);
            helper.getView(R.id.seven_image_left)               .setVisibility(View.GONE);
            helper.getView(R.id.eight_image_multi)              .setVisibility(View.GONE);
            helper.getView(R.id.eight_image_single)             .setVisibility(View.GONE);
            helper.getView(R.id.nine_image_single)              .setVisibility(View.GONE);
            helper.getView(R.id.section_mode_ad)                .setVisibility(View.VISIBLE);

            // scale the ad image to a fixed width, keeping its aspect ratio
            Glide.with(mContext).load(bean.getAdvean().getImage()).asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        // Runs once Glide has decoded the bitmap at its original size
                        // (SIZE_ORIGINAL in both directions), which may be after this row was
                        // rebound to another item.
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Identity check against the tag set at the top of convert. If the row
                            // now holds a different bean, the bitmap belongs to an older binding
                            // and is dropped without touching the view.
                            if (helper.getConvertView().getTag(R.id.ad_image_pic) != bean) {
                                return;
                            }
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // The target width comes from BaseUtil.AutoPX(960, mContext), and the
                            // height then follows the bitmap's aspect ratio.
                            int width = (int) BaseUtil.AutoPX(960,mContext);
                            // The multiplication runs before the integer division, so precision is
                            // kept to the end. For example, a 1200×400 bitmap with a width of 960
                            // gives 400 * 960 / 1200 = 320.
                            int height = imageHeight * width/imageWidth;
                            // The ImageView's existing layout params are changed in place before
                            // the bitmap is set on it.
                            ViewGroup.LayoutParams para = helper.getView(R.id.ad_image_pic).getLayoutParams();
                            para.height = height;
                            para.width = width;
                            ((ImageView) helper.getView(R.id.ad_image_pic)).setImageBitmap(resource);
                        }
                    });

            // Set synchronously, so the title shows before the picture arrives, and even if it
            // never does.
            helper.setText(R.id.ad_text_title,bean.getAdvean().getTitle());
        }

    }

    //版面七:多图
    private void setSevenImageMulti(BaseViewHolder helper,SectionListBean.SectionBean bean) {
        // Fills the template-7 multi block: the title, the 阅读 (read) label with the view count,
        // the time, the author details and up to three thumbnails.
        LevelView multi_level_view = (LevelView) helper.getView(R.id.multi_level_view);
        ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.multi_image_user),
                                 bean.getAvatar());
        helper.setText(R.id.multi_text_title,bean.getSubject());
        helper.setText(R.id.multi_text_views,"阅读 " + bean.getViews());
        helper.setText(R.id.multi_text_time,bean.getTime());

        // An empty author makes the row anonymous: the name becomes 匿名 (anonymous), the level
        // badge is hidden and default_avatar is shown. Otherwise the row shows the author name, a
        // level badge built from usergroup and the avatar. Both branches set the badge visibility,
        // so a recycled row never keeps the other state.
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.multi_text_name,"匿名");
            multi_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.multi_image_user),
                    bean.getDefault_avatar());
        }else {
            helper.setText(R.id.multi_text_name,bean.getAuthor());
            multi_level_view.setVisibility(View.VISIBLE);
            multi_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.multi_image_user),
                    bean.getAvatar());
        }

        // All three thumbnails are hidden first and shown again only for exactly 3 pictures. With
        // 0 pictures the block shows text only, and a recycled row keeps no old thumbnails.
        helper.getView(R.id.multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_2).setVisibility(View.GONE);
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_2), bean.getPics().get(2));

        }


    }
    //版面七:左图
    private void setSevenImageLeft(BaseViewHolder helper,SectionListBean.SectionBean bean) {

        // Fills the template-7 left-picture block, which convert reaches only when the picture
        // count is neither 0 nor 3.
        LevelView left_level_view = (LevelView) helper.getView(R.id.left_level_view);
        helper.setText(R.id.left_text_title,bean.getSubject());
        helper.setText(R.id.left_text_views,"阅读 " + bean.getViews());
        helper.setText(R.id.left_text_time,bean.getTime());
        // Same anonymous-author rule as in setSevenImageMulti.
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.left_text_name,"匿名");
            left_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.left_image_user),
                    bean.getDefault_avatar());
        }else {
            helper.setText(R.id.left_text_name,bean.getAuthor());
            left_level_view.setVisibility(View.VISIBLE);
            left_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.left_image_user),
                    bean.getAvatar());
        }

        // When called from convert this test always passes, since the count is at least 1 here.
        // Only pics.get(0) is shown, so in a 5-picture post the other four never appear.
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.left_image_pic),
                    bean.getPics().get(0));
        }
    }


    //版面八:多图
    private void setEightImageMulti(BaseViewHolder helper,SectionListBean.SectionBean bean) {
        // Fills the template-8 multi block. Unlike template 7, it shows no view count but adds a
        // warning line taken from field1.
        LevelView section_level_view = (LevelView) helper.getView(R.id.eight_level_view);
        ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.eight_multi_image_user),
                bean.getAvatar());
        helper.setText(R.id.eight_multi_text_title,bean.getSubject());
        helper.setText(R.id.eight_multi_text_time,bean.getTime());
        // Same anonymous-author rule as in setSevenImageMulti.
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.eight_multi_text_name,"匿名");
            section_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.eight_multi_image_user),
                    bean.getDefault_avatar());
        }else {
            helper.setText(R.id.eight_multi_text_name,bean.getAuthor());
            section_level_view.setVisibility(View.VISIBLE);
            section_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.eight_multi_image_user),
                    bean.getAvatar());
        }

        // Same thumbnail rule as template 7: the images are shown only for exactly 3 pictures and
        // are otherwise left hidden.
        helper.getView(R.id.eight_multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_2).setVisibility(View.GONE);
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.eight_multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_2).setVisibility(View.VISIBLE);

            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_2), bean.getPics().get(2));
        }

        TextView multi_text_warn = (TextView) helper.getView(R.id.eight_multi_text_warn);
        // An empty field1 hides the warning line; otherwise the line shows field1 in the colour
        // from BaseUtil.getEndColor_int(). Visibility is set in both branches, so a recycled row
        // never shows an old warning.
        if (BaseUtil.isEmpty(bean.getField1())) {
            multi_text_warn.setVisibility(View.GONE);
        }else {
            multi_text_warn.setVisibility(View.VISIBLE);
            multi_text_warn.setText(bean.getField1());
            multi_text_warn.setTextColor(BaseUtil.getEndColor_int());
        }

    }
    //版面八:单图~
    private void setEightImageSingle(BaseViewHolder helper,SectionListBean.SectionBean bean) {

        // Fills the template-8 single block for picture counts other than 0 and 3. It shows the
        // view count, the author details, the first picture and the same field1 warning as
        // setEightImageMulti.
        LevelView eight_single_level_view = (LevelView) helper.getView(R.id.eight_single_level_view);
        helper.setText(R.id.eight_single_text_title,bean.getSubject());
        helper.setText(R.id.eight_single_text_view,"阅读 " + bean.getViews());
        helper.setText(R.id.eight_single_text_time,bean.getTime());
        if (BaseUtil.isEmpty(bean.getAuthor())) {
            helper.setText(R.id.eight_single_text_name,"匿名");
            eight_single_level_view.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.eight_single_image_user),
                    bean.getDefault_avatar());
        }else {
            helper.setText(R.id.eight_single_text_name,bean.getAuthor());
            eight_single_level_view.setVisibility(View.VISIBLE);
            eight_single_level_view.setData(bean.getUsergroup());
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.eight_single_image_user),
                    bean.getAvatar());
        }
        // When called from convert this is always true, as the count is at least 1 here.
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.eight_single_img),
                    bean.getPics().get(0));
        }

        TextView eight_single_text_warn = (TextView) helper.getView(R.id.eight_single_text_warn);
        if (BaseUtil.isEmpty(bean.getField1())) {
            eight_single_text_warn.setVisibility(View.GONE);
        }else {
            eight_single_text_warn.setVisibility(View.VISIBLE);
            eight_single_text_warn.setText(bean.getField1());
            eight_single_text_warn.setTextColor(BaseUtil.getEndColor_int());
        }

    }
    //版面九
    private void setNineImageSingle(BaseViewHolder helper, SectionListBean.SectionBean bean) {
        // Template 9 shows no author or avatar. With at least one picture, the first picture is
        // shown together with single_view; otherwise both are hidden.
        if (bean.getPics().size() > 0) {
            helper.getView(R.id.single_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.single_view).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.single_img),
                    bean.getPics().get(0));
        }else {
            helper.getView(R.id.single_img).setVisibility(View.GONE);
            helper.getView(R.id.single_view).setVisibility(View.GONE);
        }

        helper.setText(R.id.single_text_title,bean.getSubject());
        helper.setText(R.id.single_text_time,bean.getTime());
        // Each of the five fields maps to one text view that is hidden when the field is empty.
        // field1 goes to single_text_info, field2 to the coloured warning, and field3 to field5 to
        // single_text_custom1 to custom3.
        if (BaseUtil.isEmpty(bean.getField1())) {
            helper.getView(R.id.single_text_info).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.single_text_info).setVisibility(View.VISIBLE);
            helper.setText(R.id.single_text_info,bean.getField1());
        }

        TextView single_text_warn = (TextView) helper.getView(R.id.single_text_warn);
        if (BaseUtil.isEmpty(bean.getField2())) {
            single_text_warn.setVisibility(View.GONE);
        }else {
            single_text_warn.setVisibility(View.VISIBLE);
            single_text_warn.setText(bean.getField2());
            single_text_warn.setTextColor(BaseUtil.getEndColor_int());
        }

        // Visibility is set in both branches of each check, so a recycled row drops the values of
        // its previous item.
        if (BaseUtil.isEmpty(bean.getField3())) {
            helper.getView(R.id.single_text_custom1).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.single_text_custom1).setVisibility(View.VISIBLE);
            helper.setText(R.id.single_text_custom1,bean.getField3());
        }
        if (BaseUtil.isEmpty(bean.getField4())) {
            helper.getView(R.id.single_text_custom2).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.single_text_custom2).setVisibility(View.VISIBLE);
            helper.setText(R.id.single_text_custom2,bean.getField4());
        }
        if (BaseUtil.isEmpty(bean.getField5())) {
            helper.getView(R.id.single_text_custom3).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.single_text_custom3).setVisibility(View.VISIBLE);
            helper.setText(R.id.single_text_custom3,bean.getField5());
        }

    }


}
