/*
 * Lists the stored accounts as swipeable rows, each with avatar, username and a check mark on the
 * logged-in account. Tapping another account's row switches the app to it: the old account's state
 * is cleared, the new user is stored and logged in, other screens are told through RxManager
 * events, and the account screens are closed. The swipe-revealed delete button removes a stored
 * account, except the current one. The SwipeMenuRecyclerView passed in is used only to close the
 * open swipe menu after a delete.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.baseapp.AppManager;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.MessageHandler.UmengMessageHandler;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.activity.AccountManagerActivity;
import com.dalvenex.forum.ui.person.activity.PersonSettingActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.swipeMenuRecyclerView.SwipeMenuRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<UserItem, BaseViewHolder> {
    Context context;
    SwipeMenuRecyclerView rcvAccounts;
    RxManager rxManager;

    public AccountAdapter(Context context, List<UserItem> data, SwipeMenuRecyclerView rcvAccounts, RxManager rxManager) {
        super(R.layout.item_account, data);
        this.context = context;
        this.rcvAccounts = rcvAccounts;
        this.rxManager = rxManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItem item) {
        // The current user is read once per bind and captured by both click listeners, so a row
        // only learns of a new current account when it is bound again.
        final UserItem mUserItem = AppApplication.getUserItem();
        helper.setBackgroundColor(R.id.btn_delete, BaseUtil.getEndColor_int());
        helper.getView(R.id.ckb_current).setBackground(SelectorDrawable());
        helper.setText(R.id.txt_nickname, item.getUsername());
        // A row is checked when its uid equals the current user's uid; with no logged-in user the
        // comparison uses an empty string instead.
        helper.setChecked(R.id.ckb_current, item.getUid().equals(mUserItem != null ? mUserItem.getUid() : ""));

        ImageView img_avatar = helper.getView(R.id.img_avatar);
        ImageLoaderUtils.displayCircle(context, img_avatar, BaseUtil.getHeadurl(item.getUid()));

        helper.getView(R.id.rel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row of the account already in use does nothing.
                if (!item.getUid().equals((mUserItem != null ? mUserItem.getUid() : ""))) {
                    try {
                        // A failing NIM logout is only printed, so the switch still goes on.
                        NimUtil.logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The old account's wallet item, stored system messages and push registration
                    // are cleared before the new user is set, so none of them carry over.
                    AppApplication.setWalletItem(null);

                    AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().deleteAll();
                    new UmengMessageHandler(mContext).PushUnRegister();
                    AppApplication.setUserItem(item);
                    NimUtil.login(mContext, item);
                    rxManager.post("LOGIN", "");
                    rxManager.post("DELETEWXNAME", "");
                    // This runs after setUserItem and NimUtil.login, so the push tags are set with
                    // the new account already in place.
                    if (BaseUtil.isPushenable()) {
                        new UmengMessageHandler(mContext).setPushTags();
                    }
                    // Rebinding every row is what moves the check mark, because each row reads the
                    // current user again in convert.
                    notifyDataSetChanged();
                    AppManager.getAppManager().finishActivity(AccountManagerActivity.class);
                    AppManager.getAppManager().finishActivity(PersonSettingActivity.class);

                }
            }
        });

        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in account cannot be deleted; the toast asks the user to log out of
                // it first.
                if (item.getUid().equals(mUserItem != null ? mUserItem.getUid() : "")) {
                    ToastUitl.showShort("请先退出此帐号！");
                } else {
                    AppApplication.getInstance().deleteUser(item);
                    // The item leaves the data list, its removal is announced at the same adapter
                    // position, and then the open swipe menu is closed.
                    getData().remove(helper.getAdapterPosition());
                    notifyItemRemoved(helper.getAdapterPosition());
                    rcvAccounts.smoothCloseMenu();
                }
            }
        });
    }

    /**
     * Builds a new selector on each bind: the checked state shows the theme end color, and every
     * other state shows white. The empty state set must be added last, since StateListDrawable
     * uses the first entry that matches and an empty set matches every state.
     */
    StateListDrawable SelectorDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable enabled = new ColorDrawable(BaseUtil.getEndColor_int());                 //选择
        Drawable disabled = new ColorDrawable(Color.WHITE);                                 //默认状态


        // 为这个 drawable 添加几种状态数据
        //如果控件是checked的，则使用 enabled。关键字：android.R.attr.state_checked
        drawable.addState(new int[]{android.R.attr.state_checked}, enabled);

        //默认，则使用 disabled。因为默认的时候不能携带任何参数，所以第一个参数应该传入 new int[]{}
        drawable.addState(new int[]{}, disabled);
        return drawable;
    }


}
