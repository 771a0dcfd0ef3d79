/*
 * Click handler for a user-name span that, for index 0, posts a BIU_NAMECLICK event carrying the
 * name, user id and list position.
 */
package com.dalvenex.forum.ui.biu.spannable;

import android.text.SpannableString;

import com.dalvenex.common.baserx.RxManager;

/**
 * spanable 实现多点击事件工具
 *
 */

public class NameClickListener implements ISpanClick {

    private SpannableString userName;
    private String userId;
    private int mposition;

    public NameClickListener(SpannableString username, String uid,int position) {

        this.userName = username;
        this.userId = uid;
        this.mposition=position;
    }
    @Override
    public void onClick(int index) {

        // The payload joins the three values with commas, so name "ab", id "42" and position 3
        // give "ab,42,3"; other indexes do nothing.
        if (index == 0) {
            RxManager mRxManage = new RxManager();
            mRxManage.post("BIU_NAMECLICK", userName + "," + userId+","+mposition);

        }
    }
}
