/*
 * Shows another user's header and two tab lists, keeping the follow button and fan count in step
 * with follow requests. initView reads the uid and builds one OtherInfoFragment per tab, indexed 0
 * and 1. It also points the ScrollableLayout at the list of whichever page is selected. The header
 * state lives in three fields (isFollow, follows, fans) and is drawn only by showFollow. Both
 * setBean and returnAttentionData call showFollow after changing that state. The follow tap goes
 * through the presenter and comes back in returnAttentionData. The chat tap hands uid and the
 * stored username to NimUtil.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.dalvenex.forum.ui.person.contract.PersonNearbyContract;
import com.dalvenex.forum.ui.person.fragment.OtherInfoFragment;
import com.dalvenex.forum.ui.person.model.PersonNearbyModel;
import com.dalvenex.forum.ui.person.presenter.PersonNearbyPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.dalvenex.forum.widget.ScrollableLayout;
import com.dalvenex.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Another user's page (extra "uid"): a header that scrolls away, then his share-circle posts and
 * his threads as two tabs. The header is filled from the first page of threads. Following goes
 * through attentionDetail, which toggles, and is announced as "UNFOLLOW" so the lists refresh.
 */
public class OtherInfoActivity extends BaseActivity<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View, OtherInfoFragment.CallBackUser, View.OnClickListener {
    /**
     * Tab titles in fragment order: index 0 goes to the fragment built with num 0, index 1 to num
     * 1.
     */
    private static final String[] mTitles = {"分享圈", "帖子"};
    private ImageView iv_other_avatar;
    private TextView tv_other_name;
    private TextView tv_other_group;
    private TextView tv_other_sign;
    private TextView tv_other_count;
    private TextView tv_other_follow;
    private TextView tv_other_chat;
    private String uid;
    private String username;
    /**
     * Header state starts at false, 0 and 0, so the first showFollow in initView draws "关注 0    粉丝
     * 0" and "+ 关注" until setBean fills real values.
     */
    private boolean isFollow;
    private int follows;
    private int fans;

    @Override
    public int getLayoutId() {
        return R.layout.act_other_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Null when the extra is absent; the same value goes unchanged to both fragments, the
        // follow request and the chat call.
        uid = getIntent().getStringExtra("uid");
        commonTitleBar.setMyCenterTitleStyle("个人主页");
        iv_other_avatar = (ImageView) findViewById(R.id.iv_other_avatar);
        tv_other_name = (TextView) findViewById(R.id.tv_other_name);
        tv_other_group = (TextView) findViewById(R.id.tv_other_group);
        tv_other_sign = (TextView) findViewById(R.id.tv_other_sign);
        tv_other_count = (TextView) findViewById(R.id.tv_other_count);
        tv_other_follow = (TextView) findViewById(R.id.tv_other_follow);
        tv_other_chat = (TextView) findViewById(R.id.tv_other_chat);
        tv_other_follow.setOnClickListener(this);
        tv_other_chat.setOnClickListener(this);
        WwyUtil.setButtonStyle2(tv_other_chat);
        showFollow();

        final ArrayList<Fragment> fragments = new ArrayList<>();
        // Builds exactly two fragments, num 0 and 1, sharing one uid; the count must match
        // mTitles, since setViewPager receives both.
        for (int num = 0; num < 2; num++) {
            OtherInfoFragment fragment = new OtherInfoFragment();
            fragment.setUid(uid);
            fragment.setNum(num);
            fragments.add(fragment);
        }
        final ScrollableLayout scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_other);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_other);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_other);
        tabLayout.setIndicatorColor(BaseUtil.getEndColor_int());
        tabLayout.setViewPager(vp, mTitles, this, fragments);
        // The header scrolls back only when the list of the tab shown is at its top.
        scrollableLayout.getHelper().setCurrentScrollableContainer((OtherInfoFragment) fragments.get(0));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position is used directly as the index into fragments, so their order
                // must match the pager's.
                scrollableLayout.getHelper().setCurrentScrollableContainer((OtherInfoFragment) fragments.get(position));
            }
        });
    }

    @Override
    public void setBean(OtherThreadBean bean) {
        // Kept for the chat button; until this runs, a chat tap passes a null username.
        username = bean.getUsername();
        commonTitleBar.setMyCenterTitleStyle(username);
        if (TextUtils.isEmpty(bean.getAvatar())) {
            iv_other_avatar.setImageResource(R.drawable.toux2);
        } else {
            ImageLoaderUtils.displayCircle(this, iv_other_avatar, bean.getAvatar());
        }
        tv_other_name.setText(username);
        tv_other_group.setText(bean.getGrouptitle());
        // An empty or null signature falls back to the placeholder text.
        tv_other_sign.setText(TextUtils.isEmpty(bean.getSightml()) ? "这个人很懒，什么都没有留下" : bean.getSightml());
        // The counts arrive as strings and become ints so returnAttentionData can adjust fans
        // arithmetically.
        follows = BaseUtil.toInt(bean.getFollows());
        fans = BaseUtil.toInt(bean.getFans());
        // Only the exact string "1" counts as followed; null or any other value reads as not
        // followed.
        isFollow = "1".equals(bean.getIsfollow());
        showFollow();
    }

    /**
     * Reads only the three state fields, so callers must set them first. Example: follows 3, fans
     * 7, isFollow true gives "关注 3    粉丝 7" and "已关注" in button style 2.
     */
    private void showFollow() {
        tv_other_count.setText("关注 " + follows + "    粉丝 " + fans);
        tv_other_follow.setText(isFollow ? "已关注" : "+ 关注");
        if (isFollow) {
            WwyUtil.setButtonStyle2(tv_other_follow);
        } else {
            WwyUtil.setButtonStyle1(tv_other_follow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_follow:
                // Nothing is sent when checkLogin returns false.
                if (BaseUtil.checkLogin(this)) {
                    // The 0 is the position argument handed back to returnAttentionData, which
                    // does not use it.
                    mPresenter.lodeAttentionDataRequest(WwyUtil.setAttentionData(uid), 0);
                }
                break;
            case R.id.tv_other_chat:
                if (BaseUtil.checkLogin(this)) {
                    // username is still null here if setBean has not run yet.
                    NimUtil.toChatActivity(this, uid, username, getPackageName());
                }
                break;
        }
    }

    /**
     * The server toggled the follow: the button and the fan count flip.
     */
    @Override
    public void returnAttentionData(int position) {
        // The new state is derived from the old one, not read from the server's answer.
        isFollow = !isFollow;
        // Clamped at zero. Example: fans 0 then an unfollow gives max(0, -1) = 0; fans 5 then a
        // follow gives 6.
        fans = Math.max(0, fans + (isFollow ? 1 : -1));
        showFollow();
        ToastUitl.showShort(isFollow ? "关注成功" : "已取消关注");
        // Posts the uid as the event payload.
        mRxManager.post("UNFOLLOW", uid);
    }

    /**
     * These contract callbacks are left empty: this screen shows no loading indicator or error tip
     * of its own.
     */
    @Override
    public void returnPersonData(NearPersonListBean nearPersonListBean) {

    }

    @Override
    public void returnAttentionPersonData(NearPersonListBean nearPersonListBean) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
