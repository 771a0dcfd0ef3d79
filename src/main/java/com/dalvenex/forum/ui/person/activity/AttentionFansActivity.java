/*
 * Shows two pages in one ViewPager, AttentionFragment and FansFragment, with their tabs built in
 * the title bar from mTitles. The caller picks which page opens first.
 */
package com.dalvenex.forum.ui.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.person.fragment.AttentionFragment;
import com.dalvenex.forum.ui.person.fragment.FansFragment;

import java.util.ArrayList;

/**
 * The people the user follows and the user's fans, as two tabs in the title bar.
 */
public class AttentionFansActivity extends BaseActivity {
    /**
     * Same order as the fragments added in initView: tab i shows fragment i.
     */
    private static final String[] mTitles = {"关注", "粉丝"};

    /**
     * @param index 0 opens the 关注 tab, 1 the 粉丝 tab
     */
    public static void startAction(Activity activity, int index) {
        activity.startActivity(new Intent(activity, AttentionFansActivity.class).putExtra("index", index));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_attention_fans;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ViewPager vp = (ViewPager) findViewById(R.id.vp_attention_fans);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AttentionFragment());
        fragments.add(new FansFragment());
        commonTitleBar.setMenberTitleBarStyle(vp, mTitles, this, fragments);
        // Runs after the pager is set up; a missing extra opens the first tab.
        vp.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
