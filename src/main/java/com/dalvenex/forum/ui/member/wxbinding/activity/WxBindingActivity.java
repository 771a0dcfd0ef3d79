/*
 * Hosts two binding fragments in a ViewPager under a common title bar. startAction packs the
 * caller's SerializableMap into the intent extras, and getMap reads it back for code holding this
 * activity. initView builds the fragments and hands them with the tab titles to the title bar.
 */
package com.dalvenex.forum.ui.member.wxbinding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.member.wxbinding.fragment.MobileBindingFragment;
import com.dalvenex.forum.ui.member.wxbinding.fragment.PswBindingFragment;
import com.dalvenex.forum.utils.SerializableMap;
import com.dalvenex.forum.widget.CommonTitleBar;

import java.util.ArrayList;

public class WxBindingActivity extends BaseActivity {

    @Bind(R.id.common_title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.vp)
    ViewPager viewPager;

    /**
     * Page order: index 0 is PswBindingFragment and index 1 is MobileBindingFragment, the same
     * order as the two entries of mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private static final String[] mTitles = {"密码注册绑定", "免密注册绑定"};

    @Override
    public int getLayoutId() {
        return R.layout.act_wx_binding;
    }

    public static void startAction(Activity activity, SerializableMap map) {
        Intent intent = new Intent(activity, WxBindingActivity.class);
        Bundle bundle = new Bundle();
        // Stored under the key "map"; getMap reads the same key, so both must change together.
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        hideTitle();

        PswBindingFragment pswBindingFragment = new PswBindingFragment();
        MobileBindingFragment mobileBindingFragment = new MobileBindingFragment();
        mFragments.add(pswBindingFragment);
        mFragments.add(mobileBindingFragment);

        mCommonTitleBar.setMenberTitleBarStyle(viewPager, mTitles, this, mFragments);
        mCommonTitleBar.setLeftCloseImage();
        mCommonTitleBar.setTitle("用户绑定");
    }

    public SerializableMap getMap() {
        // Returns null when the activity was started without the "map" extra, such as by an intent
        // not built in startAction.
        return (SerializableMap) getIntent().getSerializableExtra("map");
    }
}
