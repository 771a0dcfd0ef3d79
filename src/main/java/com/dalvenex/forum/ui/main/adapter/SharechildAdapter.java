/*
 * Shows each share option as a row with its icon and name, and turns a tap on a row into one
 * action on the post set through setShareData. An option that carries a social platform publishes
 * a web link card through UMeng's ShareAction. Every other option is dispatched by its action
 * string: copy the link, collect, report, delete, push, edit or move the post. The post fields are
 * read when the tap happens, not when the row is bound, so setShareData, setTid or setType must
 * run before the user taps. Collect and delete are handed to the callback given to setSharedSon.
 */
package com.dalvenex.forum.ui.main.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.ShareBean;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.activity.SelectModuleActivity;
import com.dalvenex.forum.ui.manage.activity.PushContentActivity;
import com.dalvenex.forum.utils.ShareCallBack_Son;
import com.dalvenex.forum.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wevey.selector.dialog.DialogOnItemClickListener;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.wevey.selector.dialog.NormalShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SharechildAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    private UMShareListener umShareListener;
    private NormalSelectionDialog btmdialog;
    private NormalShareDialog dialog;
    /**
     * Receives the collect and delete actions. No other action uses it.
     */
    private ShareCallBack_Son sharedSon;
    private String iconurl;
    private String url;
    private String title;
    private String content;
    private String type;
    private String tid;
    private String fid;
    private String pid;

    /**
     * The dialog passed here is the one that hosts this list. Every row tap dismisses it before
     * running the row's action.
     */
    public SharechildAdapter(Context context, List<ShareBean> beans, UMShareListener umShareListener, NormalShareDialog dialog) {
        super(R.layout.share_item_lay, beans);
        this.umShareListener = umShareListener;
        this.dialog = dialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareBean shareBean) {
        helper.setBackgroundRes(R.id.share_icon, shareBean.getIcon());
        helper.setText(R.id.share_text, shareBean.getName());
        // The listener keeps the row's own bean, but reads the post fields at tap time, so a later
        // setShareData also changes rows that are already bound.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A non-null platform means a social share. Only a null platform falls through to
                // the action strings.
                if (shareBean.getShare_media() != null) {
                    UMImage image;
                    // With no icon URL, the thumbnail falls back to the bundled share icon, so a
                    // share card always has an image.
                    if (StringUtils.isEmpty(iconurl)) {
                        image = new UMImage(mContext, R.mipmap.share_icon);//资源文件
                    } else {
                        image = new UMImage(mContext, iconurl);
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(content);//描述

                    // The cast requires the adapter's context to be an Activity, because
                    // ShareAction is built from one. Any other context throws ClassCastException.
                    new ShareAction((Activity) mContext)
                            .setPlatform(shareBean.getShare_media())
                            .setCallback(umShareListener)//回调监听器
                            .withMedia(web)
                            .share();
                } else {
                    // Each action is compared with a null-safe TextUtils.equals. An action string
                    // that matches none of the branches only closes the dialog.
                    if (TextUtils.equals(shareBean.getAction(), "copy")) {
                        //获取剪贴板管理器：
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText(null, url);
// 将ClipData内容放到系统剪贴板里。
                        cmb.setPrimaryClip(mClipData);
                        ToastUitl.showShort("内容已复制到剪切板");
                    }
                    //收藏
                    if (TextUtils.equals(shareBean.getAction(), "collect")) {
                        sharedSon.collect();

                    }
                    //举报
                    if (TextUtils.equals(shareBean.getAction(), "report")) {
                        report();

                    }
                    //删除
                    if (TextUtils.equals(shareBean.getAction(), "delete")) {
                        sharedSon.delete();

                    }
                    //推送
                    if (TextUtils.equals(shareBean.getAction(), "push")) {
                        // Push sends the type and tid last set through setShareData, setType or
                        // setTid.
                        PushContentActivity.startAction((Activity) mContext, type, tid);
                    }
                    //编辑
                    if (TextUtils.equals(shareBean.getAction(), "edit")) {
                        // RESULT_EDIT is the request code the host Activity sees in onActivityResult;
                        // the extra keys here are "efid", "etid" and "epid".
                        Intent intent = new Intent(mContext, PostActivity.class);
                        intent.putExtra("efid", fid);//第一个参数用做key 后面为传递的参数
                        intent.putExtra("etid", tid);
                        intent.putExtra("epid", pid);
                        ((Activity) mContext).startActivityForResult(intent, PostActivity.RESULT_EDIT);
                    }
                    //转移板块
                    if (TextUtils.equals(shareBean.getAction(), "move")) {
                        // Move passes a flag together with fid and tid, so SelectModuleActivity
                        // can tell a move apart from a normal module pick.
                        Intent intent = new Intent(mContext, SelectModuleActivity.class);
                        Bundle bundle = new Bundle();
                        // The Boolean is autoboxed and stored as a Serializable extra. The
                        // receiver must read it under the key "move".
                        bundle.putSerializable("move",true);
                        bundle.putSerializable("fid",fid);
                        bundle.putSerializable("tid",tid);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }

            }
        });


    }

    /**
     * The fourth parameter holds the link description and is stored in content. Any of these
     * values may be overwritten later by setTid or setType.
     */
    public void setShareData(String iconurl, String url, String title, String context, String type, String tid, String fid, String pid) {
        this.iconurl = iconurl;
        this.url = url;
        this.title = title;
        this.content = context;
        this.type = type;
        this.tid = tid;
        this.fid = fid;
        this.pid = pid;
    }

    public void setSharedSon(ShareCallBack_Son sharedSon) {
        this.sharedSon = sharedSon;
    }

    /**
     * Builds a new dialog on every call and replaces btmdialog. The item listener dismisses
     * whatever btmdialog refers to when it fires, which is the dialog most recently shown.
     */
    private void report() {
        btmdialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleHeight(65)
                .setTitleText("请选择举报的理由")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.colorPrimary)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int position) {
                        // Every reason gets the same toast and dismissal. The chosen position is
                        // not passed on anywhere.
                        ToastUitl.showShort("举报成功！");
                        btmdialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        // The list order sets each reason's position, so index 0 is the first string added.
        ArrayList<String> list = new ArrayList<>();
        list.add("地域攻击");
        list.add("淫秽色情");
        list.add("营销诈骗");
        list.add("其他理由");
        btmdialog.setDataList(list);
        btmdialog.show();
    }

    /**
     * Replaces only tid. This changes the push, edit and move actions without touching the share
     * fields.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
