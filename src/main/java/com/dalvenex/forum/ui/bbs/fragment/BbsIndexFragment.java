/*
 * Builds the forum home screen: a horizontal strip of board blocks above a tabbed pager with one
 * thread list per hot community. onAttach reads boot and ad data from the host MainActivity, falls
 * back to cached copies when those are missing, and fills parallel lists of tab names and tab
 * params. initView then creates one BbsThreadFragment per name, gives it the matching param as its
 * order, the shared ads and this fragment as its scroll holder, and wires the pager to the tabs.
 * The child lists report their scroll state back through onScrollStateChanged, which hides the
 * post button during scrolling and shows it again when scrolling stops.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.bbs.activity.BbsSearchActivity;
import com.dalvenex.forum.ui.bbs.activity.SelectModuleActivity;
import com.dalvenex.forum.ui.bbs.adapter.BbsTopAdapter;
import com.dalvenex.forum.ui.bbs.util.ScrollTabHolder;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.widget.ScrollableLayout;
import com.dalvenex.tablayout.SlidingTabLayout;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BbsIndexFragment extends BaseFragment implements View.OnClickListener , ScrollTabHolder {
    /**
     * Replaced by the boot data's block list on attach; initView builds the strip from a copy of
     * it.
     */
    private List<BootBean.BbsTopBean> blocklist = new ArrayList<>();
    private BbsTopAdapter blockAdapter;

    @Bind(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.commonTitleBar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.layoutAllSection)
    LinearLayout layoutAllSection;

    @Bind(R.id.btn_post)
    FloatingActionButton btn_post;


    @Bind(R.id.img_add)
    ImageView img_add;
    private ArrayList<BbsThreadFragment> arrayFragments = new ArrayList<>();
    private ArrayList<String> arrayCommunity_name = new ArrayList<>();
    private ArrayList<String> arrayCommunity_param = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    private BootBean bootBean;
    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();

    private AdvBean advbean;
    /**
     * Index of the tab whose name equals "最新发帖", or -1 when no tab has that name; the FINISHMODULE
     * handler switches to it.
     */
    private int lastPost = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.bbs_index_fragment;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bootBean = ((MainActivity) context).getBootstartInfo();
        advbean = ((MainActivity) context).getAdvInfo();

        if (bootBean == null) {
            bootBean = (BootBean) CacheServerResponse.readObject(context, CacheConstants.BOOTBEAN);
        }
        if (advbean == null) {
            advbean = (AdvBean) CacheServerResponse.readObject(context, CacheConstants.ADVBEAN);
        }
        if (bootBean != null) {
            blocklist = bootBean.getBlocklist();
            // Clearing first means a repeated run replaces the lists instead of extending them,
            // which matters if both onAttach overloads do this work.
            arrayCommunity_name.clear();
            arrayCommunity_param.clear();
            // Names and params are matched by index in initView, so the param list needs an entry
            // for every name.
            arrayCommunity_name.addAll(bootBean.getSetting_Bean().getHot_community_name());
            arrayCommunity_param.addAll(bootBean.getSetting_Bean().getHot_community_param());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs the same loading as the Context overload, but only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bootBean = ((MainActivity) activity).getBootstartInfo();
            advbean = ((MainActivity) activity).getAdvInfo();

            if (bootBean == null) {
                bootBean = (BootBean) CacheServerResponse.readObject(activity, CacheConstants.BOOTBEAN);
            }
            if (advbean == null) {
                advbean = (AdvBean) CacheServerResponse.readObject(activity, CacheConstants.ADVBEAN);
            }
            if (bootBean != null) {
                blocklist = bootBean.getBlocklist();
                arrayCommunity_name.clear();
                arrayCommunity_param.clear();
                arrayCommunity_name.addAll(bootBean.getSetting_Bean().getHot_community_name());
                arrayCommunity_param.addAll(bootBean.getSetting_Bean().getHot_community_param());
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        setTitle("社区");
        commonTitleBar.setUser();
        commonTitleBar.setRightImage(R.mipmap.icon_search, this);

        btn_post.setColorNormal(BaseUtil.getEndColor_int());
        btn_post.setColorPressed(BaseUtil.getStartColor_int());

        img_add.setBackgroundColor(BaseUtil.getEndColor_int());

        // One ad list, picked by type "19", is handed to every thread fragment as the same list
        // object.
        averBeanList = BaseUtil.getAdvFromType(advbean,"19");

        BootBean bootBean = new BootBean();
        // An empty block is appended after the server blocks, in a copy, so the boot data's list
        // stays as it was. BbsTopBean is an inner class, so it needs an enclosing BootBean instance.
        BootBean.BbsTopBean nullBean = bootBean.new BbsTopBean();
        List<BootBean.BbsTopBean> blocks = new ArrayList<>(blocklist);
        blocks.add(nullBean);
        blockAdapter = new BbsTopAdapter(getActivity(), blocks);
        // The block strip scrolls horizontally; fixed size lets the list skip measuring itself
        // again when items change.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(blockAdapter);

        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray_4C));
        tabLayout.setTextSelectColor(BaseUtil.getEndColor_int());
        tabLayout.setIndicatorColor(BaseUtil.getEndColor_int());

        // One fragment per community name. For example, with names ["Hot", "最新发帖"] and params
        // ["a", "b"], two tabs are built with orders "a" and "b", and lastPost becomes 1.
        for (int i = 0; i < arrayCommunity_name.size(); i++) {
            BbsThreadFragment bbsThreadFragment = new BbsThreadFragment();
            bbsThreadFragment.setmScrollTabHolder(this);
            bbsThreadFragment.setOrder(arrayCommunity_param.get(i));
            bbsThreadFragment.setAverBeanList(averBeanList);
            arrayFragments.add(bbsThreadFragment);
            if(TextUtils.equals(arrayCommunity_name.get(i),"最新发帖")) {
                lastPost = i;
            }
        }
        // The list is created with the field and is never null, so only the size counts. With no
        // names, no adapter is set and the click listeners for all sections and for the post
        // button are never attached.
        if (arrayFragments != null && arrayFragments.size() > 0) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so their lists and
            // scroll positions survive tab switches.
            viewPager.setOffscreenPageLimit(3);
            // The scrollable layout must know which list is showing. It starts with the first
            // fragment, and onPageSelected moves it to the selected page so header scrolling
            // follows the visible list.
            mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(0));
            tabLayout.setViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(position));
                }
                public void onPageScrollStateChanged(int state) {
                }
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

            layoutAllSection.setOnClickListener(this);
            btn_post.setOnClickListener(this);
        }


        // Switches to the "最新发帖" tab when that event arrives, and only if such a tab exists.
        // Thread fragments whose order is "dateline" also reload on the same event.
        mRxManager.on("FINISHMODULE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(lastPost>=0) {
                    viewPager.setCurrentItem(lastPost);
                }
            }
        });

        // Changes the title only when the event carries a setting with non-empty forum top text;
        // otherwise the current title stays.
        mRxManager.on("PAYSUCCESS", new Action1<BootBean>() {
            @Override
            public void call(BootBean bean) {
                if(bean !=null && bean.getSetting_Bean() != null && !TextUtils.isEmpty(bean.getSetting_Bean().getForum_top_text())) {
                    setTitle(bean.getSetting_Bean().getForum_top_text());
                }
            }
        });
    }

    void setTitle(String title) {
        commonTitleBar.setTitle(title);
    }

    /**
     * The search case matches R.id.lay_image_right, and this fragment is passed to the title bar
     * as the listener for its right image. The all-sections and post cases only fire once initView
     * has attached the listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_image_right:
                startActivity(new Intent(getActivity(), BbsSearchActivity.class));
                break;
            case R.id.layoutAllSection:
                SelectModuleActivity.startMine(getActivity(), null);
                break;
            case R.id.btn_post:
                // Opens the module picker in post mode only when the login check passes and the
                // optional-mobile check returns false. The activity then enters with the bottom-in
                // animation.
                if (BaseUtil.checkLoginForResult(getActivity()) && !BaseUtil.checkUserMobileOptional(getActivity())) {
                    Intent mIntent = new Intent(getActivity(), SelectModuleActivity.class);
                    mIntent.putExtra("post", true);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
                }
                break;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                btn_post.setVisibility(View.VISIBLE);
                animShow();
                break;
            default:
                animDismiss();
                break;
        }
    }

    /**
     * Scales and fades the button from 0 to 1 over 300 ms. The button is already visible before
     * this starts, so the growth can be seen. The end listener is added after start(), but it
     * still fires because the animation runs on later frames.
     */
    private void animShow() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn_post, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn_post, "scaleY", 0f, 1f);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(btn_post, "alpha", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleY).with(fadeInOut).with(scaleX);
        animSet.setDuration(300);
        animSet.start();
        if (animSet != null && btn_post != null) {
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    btn_post.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Runs the reverse of animShow over 300 ms. GONE is set only at the end, so the shrink and
     * fade stay visible until they finish.
     */
    private void animDismiss() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn_post, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn_post, "scaleY", 1f, 0f);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(btn_post, "alpha", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleY).with(fadeInOut).with(scaleX);
        animSet.setDuration(300);
        animSet.start();
        if (animSet != null && btn_post != null) {
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    btn_post.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Page count and titles come from the name list, and pages from arrayFragments. initView adds
     * one fragment per name, so both lists have the same size. getItem returns the instance built
     * in initView rather than creating a new one.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return arrayCommunity_name.size();
        }

        public CharSequence getPageTitle(int position) {
            return arrayCommunity_name.get(position);
        }

        public Fragment getItem(int position) {
            return arrayFragments.get(position);
        }
    }


}
