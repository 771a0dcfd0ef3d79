/*
 * Renders the user's collected posts in one row layout that holds several sub-layouts. For
 * templates 7, 8 and 9, convert makes exactly one of these visible, chosen by the template value
 * and the picture count. Each set method fills its sub-layout with author, title, view count, time
 * and pictures, then hands that sub-layout's pay views to isPay. isPay shows a post payment or,
 * when the pay status is empty or "-1", a pinning payment, and wires taps to jumpToMoney, which
 * opens the payment screen for the current user. Tapping a row opens the post by its tid.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.person.bean.MyCollectBean;
import com.dalvenex.forum.ui.wallet.activity.CastplatActivity;
import com.dalvenex.forum.ui.wallet.bean.Castplatbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.SectionBean, BaseViewHolder> {
    public MyCollectAdapter() {
        super(R.layout.section_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        //按模板 7、8、9 显示对应布局
        if (bean.getTemplate().equals("7")) {
            // Exactly three pictures or none use the three-image layout; any other count uses the
            // layout with one picture at the side. For example, two pictures pick
            // seven_image_left, which shows only the first. Each branch sets all six sub-layouts,
            // so a recycled row never keeps the sub-layout its previous post used.
            if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                helper.getView(R.id.seven_image_multi).setVisibility(View.VISIBLE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setSevenImageMulti(helper, bean);
            } else {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setSevenImageLeft(helper, bean);
            }
        } else if (bean.getTemplate().equals("8")) {
            // Template 8 splits the same way: three or zero pictures use eight_image_multi, and
            // any other count uses eight_image_single.
            if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.VISIBLE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setEightImageMulti(helper, bean);
            } else {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.VISIBLE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setEightImageSingle(helper, bean);
            }
        } else if (bean.getTemplate().equals("9")) {
            // Template 9 has one layout for every picture count; setNineImageSingle hides its
            // image when there is none. A template other than 7, 8 or 9 changes no visibility and
            // fills no views.
            helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
            helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
            helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
            helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
            helper.getView(R.id.nine_image_single).setVisibility(View.VISIBLE);
            helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
            setNineImageSingle(helper, bean);
        }


        //跳转帖子
        setOnItemClickListener(new OnItemClickListener() {
            // The listener is set again on every bind and replaces the previous one. It reads the
            // tid from the adapter's data at the clicked position, not from this bind's bean, so
            // each row opens its own post.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                intent.putExtra("tid",getData().get(position).getTid());
                mContext.startActivity(intent);

            }
        });
    }

    //七多图：三图模式
    private void setSevenImageMulti(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.multi_image_user), bean.getAvatar());
        //定值
        helper.setText(R.id.multi_text_name, bean.getAuthor());
        helper.setText(R.id.multi_text_title, bean.getSubject());
        // The view count follows a fixed label; the left and eight-single layouts use the same
        // label.
        helper.setText(R.id.multi_text_views, "阅读 " + bean.getViews());
        helper.setText(R.id.multi_text_time, bean.getTime());

        // All three images are hidden first and shown again only with exactly three pictures. With
        // zero pictures the row shows none, and a recycled row keeps no images of its previous
        // post.
        helper.getView(R.id.multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_2).setVisibility(View.GONE);
        //根据请求的长度去显示多少张图片
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_2), bean.getPics().get(2));
        }

        //根据付费状态判断是否显示付费
        isPay(helper.getView(R.id.multi_layout_pay),
                helper.getView(R.id.multi_btn_pay_yes),
                helper.getView(R.id.multi_btn_pay_no),
                bean);

    }

    /**
     * Used for template 7 rows whose picture count is neither zero nor three. Only the first
     * picture is displayed, so with five pictures the other four are not shown.
     */
    private void setSevenImageLeft(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.left_image_user), bean.getAvatar());

        //定值
        helper.setText(R.id.left_text_name, bean.getAuthor());
        helper.setText(R.id.left_text_title, bean.getSubject());
        helper.setText(R.id.left_text_views, "阅读 " + bean.getViews());
        helper.setText(R.id.left_text_time, bean.getTime());
        // Guards get(0) against an empty picture list.
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.left_image_pic), bean.getPics().get(0));
        }
        isPay(helper.getView(R.id.left_layout_pay),
                helper.getView(R.id.left_btn_pay_yes),
                helper.getView(R.id.left_btn_pay_no),
                bean);

    }

    //八多图：三图模式
    private void setEightImageMulti(BaseViewHolder helper, MyCollectBean.SectionBean bean) {

        // Unlike template 7's three-image layout, this one shows no view count.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.eight_multi_image_user), bean.getAvatar());
        //定值
        helper.setText(R.id.eight_multi_text_name, bean.getAuthor());
        helper.setText(R.id.eight_multi_text_title, bean.getSubject());
        helper.setText(R.id.eight_multi_text_time, bean.getTime());
        // As for template 7: hidden first, so a recycled row keeps no images of its last item.
        helper.getView(R.id.eight_multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_2).setVisibility(View.GONE);
        //根据请求的长度去显示多少张图片
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.eight_multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_multi_img_2), bean.getPics().get(2));
        }

        //根据付费状态判断是否显示付费
        isPay(helper.getView(R.id.eight_multi_layout_pay),
                helper.getView(R.id.eight_multi_btn_pay_yes),
                helper.getView(R.id.eight_multi_btn_pay_no),
                bean);

    }

    /**
     * Used for template 8 rows whose picture count is neither zero nor three. Only the first
     * picture is shown, and the avatar gets rounded corners rather than the plain display used by
     * the other layouts.
     */
    private void setEightImageSingle(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_single_image_user), bean.getAvatar());

        //定值
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_single_img), bean.getPics().get(0));
        }
        helper.setText(R.id.eight_single_text_name, bean.getAuthor());
        helper.setText(R.id.eight_single_text_title, bean.getSubject());
        helper.setText(R.id.eight_single_text_view, "阅读 " + bean.getViews());
        helper.setText(R.id.eight_single_text_time, bean.getTime());
        isPay(helper.getView(R.id.eight_single_layout_pay),
                helper.getView(R.id.eight_single_btn_pay_yes),
                helper.getView(R.id.eight_single_btn_pay_no),
                bean);

    }

    //九单图
    private void setNineImageSingle(BaseViewHolder helper, MyCollectBean.SectionBean bean) {

        // The image and single_view are shown or hidden together, depending on whether any picture
        // exists. This layout has no avatar, author or view count.
        if (bean.getPics().size() > 0) {
            helper.getView(R.id.single_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.single_view).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.single_img), bean.getPics().get(0));
        } else {
            helper.getView(R.id.single_img).setVisibility(View.GONE);
            helper.getView(R.id.single_view).setVisibility(View.GONE);
        }

        helper.setText(R.id.single_text_title, bean.getSubject());
        helper.setText(R.id.single_text_time, bean.getTime());

        isPay(helper.getView(R.id.single_layout_pay),
                helper.getView(R.id.single_btn_pay_yes),
                helper.getView(R.id.single_btn_pay_no),
                bean);

    }

    //根据付费状态和置顶状态显示付费按钮
    private void isPay(View layout_pay, View btn_pay_yes, View btn_pay_no, MyCollectBean.SectionBean bean) {

        // pay_status must be non-null, since a switch on a null String throws. "0" (unpaid) shows
        // the pay button, which opens payment for the post price. "1" (paid) shows the paid mark.
        // Anything else hides the pay area. A recycled row drops the listener of the post it
        // showed before, so a tap pays only for the post it shows now.
        layout_pay.setOnClickListener(null);
        switch (bean.getPay_status()) {
            //未付费
            case "0":
                layout_pay.setVisibility(View.VISIBLE);
                btn_pay_yes.setVisibility(View.GONE);
                btn_pay_no.setVisibility(View.VISIBLE);

                // The tap passes this bean's order number and price, tagged PAY_TO_POST.
                layout_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToMoney(bean.getOrderno(), bean.getPrice(), ApiConstants.PAY_TO_POST);
                    }
                });
                break;
            //已付费
            case "1":
                layout_pay.setVisibility(View.VISIBLE);
                btn_pay_yes.setVisibility(View.VISIBLE);
                btn_pay_no.setVisibility(View.GONE);
                break;
            default:
                layout_pay.setVisibility(View.GONE);
                break;
        }
        //如果付费状态为空或者等于-1是允许接下来的方法调用
        if (TextUtils.isEmpty(bean.getPay_status()) || TextUtils.equals(bean.getPay_status(), "-1")) {

            // Reached only for an empty pay status or "-1". The first switch has just hidden the
            // pay area for both through its default branch, so this switch alone decides what is
            // shown. A null pay status never gets here, since the first switch already threw, and
            // top_status must be non-null too. Example: pay_status "-1" with top_status "0" shows
            // the unpaid button, and a tap pays top_price against top_orderno with code
            // PAY_TO_TOP. A top_status of "1" shows the paid mark instead.
            switch (bean.getTop_status()) {
                //未置顶
                case "0":
                    layout_pay.setVisibility(View.VISIBLE);
                    btn_pay_yes.setVisibility(View.GONE);
                    btn_pay_no.setVisibility(View.VISIBLE);

                    layout_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToMoney(bean.getTop_orderno(), bean.getTop_price(), ApiConstants.PAY_TO_TOP);
                        }
                    });
                    break;
                //置顶
                case "1":
                    layout_pay.setVisibility(View.VISIBLE);
                    btn_pay_yes.setVisibility(View.VISIBLE);
                    btn_pay_no.setVisibility(View.GONE);
                    break;
                default:
                    layout_pay.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Fills a Castplatbean with the current user's username and uid, the given price as the amount
     * and the given order number, then opens CastplatActivity with it. The current user item must
     * be non-null and mContext must be an Activity, or the call throws. The title and detail are
     * the same fixed text whichever code is passed; only appcode tells a post payment from a
     * pinning payment.
     */
    void jumpToMoney(String outtradeno, String price, String code) {
        Castplatbean castplatbean = new Castplatbean();
        castplatbean.setName(AppApplication.getUserItem().getUsername());
        castplatbean.setKkuserid(AppApplication.getUserItem().getUid());
        castplatbean.setMoney(price);

        castplatbean.setOuttradeno(outtradeno);
        castplatbean.setOuttradetitle("付费发帖");
        castplatbean.setOuttradedetail("付费发帖");
        castplatbean.setAppcode(code);
        CastplatActivity.startAction((Activity) mContext, castplatbean);
    }
}
