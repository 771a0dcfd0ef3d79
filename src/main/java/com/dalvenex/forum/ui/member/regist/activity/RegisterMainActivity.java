/*
 * Hosts the registration pages. initView reads the launching intent's extras first, then chooses
 * the pages from the register_username and register_phone settings of the BootBean cached under
 * CacheConstants.BOOTBEAN, comparing each with "1". Pages read the extras back through getResults,
 * isSkip and getRequestCode.
 */
package com.dalvenex.forum.ui.member.regist.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.member.regist.fragment.MobileRegisterFragment;
import com.dalvenex.forum.ui.member.regist.fragment.UserRegisterFragment;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 注册主Activity
 */
public class RegisterMainActivity extends BaseActivity {

    /**
     * Tab titles in two-page order: the phone page, then the user-name page.
     */
    private static final String[] mTitles = {
            "手机注册", "用户名注册"
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Bind(R.id.common_title_bar)CommonTitleBar mCommonTitleBar;
    @Bind(R.id.vp)ViewPager vp;
    private boolean isSkip = false;
    /**
     * Stays -1 when there is no intent or the intent lacks REQUEST_CODE.
     */
    private int requestCode = -1;
    private String results;

    public boolean isSkip() {
        return isSkip;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        if (getIntent()!=null){
            results=getIntent().getStringExtra("results");
            isSkip=getIntent().getBooleanExtra("ISSKIP",false);
            requestCode=getIntent().getIntExtra("REQUEST_CODE",-1);
        }
        hideTitle();
        // The cast and the calls below assume a BootBean was cached under this key before this
        // screen opens.
        BootBean bootBean = (BootBean) CacheServerResponse.readObject(this, CacheConstants.BOOTBEAN);
        String registerUserName = bootBean.getSetting_Bean().getRegister_username();
        String registerPhone = bootBean.getSetting_Bean().getRegister_phone();
        final UserRegisterFragment mRegisterFragment=new UserRegisterFragment();
        MobileRegisterFragment mobileRegisterFragment = new MobileRegisterFragment();
        // If neither setting equals "1", no page is added and the pager is never set up, but the
        // close image and title below are still applied.
        if (registerUserName.equals("1") && !registerPhone.equals("1")) {
            //这里分三种情况，当注册只有用户名的时候,第一个页面就是用户名注册
            mFragments.add(mRegisterFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);
        }else if (!registerUserName.equals("1") && registerPhone.equals("1")){
            //当注册只有手机的时候，第一个页面就是手机号注册
            mFragments.add(mobileRegisterFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);
        }else if (registerUserName.equals("1") && registerPhone.equals("1")){
            //当注册用户名和手机号都存在的时候，第一个页面是手机号注册
            mFragments.add(mobileRegisterFragment);
            //当注册用户名和手机号都存在的时候，第二个页面是用户名注册页面
            mFragments.add(mRegisterFragment);
            // The two-page case configures the title bar through setMenberTitleBarStyle, while the
            // one-page cases go through its tab layout's setViewPager.
            mCommonTitleBar.setMenberTitleBarStyle(vp, mTitles, this, mFragments);
        }
        mCommonTitleBar.setLeftCloseImage();
        mCommonTitleBar.setTitle("用户注册");
    }

    public String getResults() {
        return results;
    }
}
