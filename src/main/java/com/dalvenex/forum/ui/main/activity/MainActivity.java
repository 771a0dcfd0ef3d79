/*
 * Runs the app's main screen: a row of bottom tabs built from the boot settings, each backed by
 * one fragment that is tagged by tab position and shown or hidden in one container. onCreate
 * gathers the boot and ad data before the base class builds the views. initView then builds the
 * tabs, gives restored web-tab fragments their content again and selects the saved or first tab.
 * select keeps fragments alive across switches, creates each one when its tab is first chosen and
 * starts each web tab's page load once. RxManager events replace the boot data, log the user into
 * IM and refresh the unread count on the home tab.
 */
package com.dalvenex.forum.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.bbs.fragment.BbsIndexFragment;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.ui.main.fragment.DlyFragment;
import com.dalvenex.forum.ui.main.fragment.DreamGameFragment;
import com.dalvenex.forum.ui.main.fragment.FindFragment;
import com.dalvenex.forum.ui.main.fragment.IndexFragment;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * The main screen: the bottom tabs named by the boot settings (home, community, share circle,
 * find, game, web page), each a fragment shown or hidden in one container. The boot and ad data
 * come from the splash screen, or from the cache when it is started without them.
 */
public class MainActivity extends BaseActivity {
    /**
     * Bundle key for the selected tab position; written in onSaveInstanceState and read in
     * onCreate.
     */
    private static final String CURRENT_TAB = "CURRENT_TAB";
    /**
     * A fragment's tag is this prefix plus its tab position, for example main_tab_2 for the third
     * tab. Tags follow position, not type, so a restored fragment matches its tab only if the
     * rebuilt tab order is the same.
     */
    private static final String TAG_TAB = "main_tab_";
    /**
     * Only menu entries with one of these types become tabs; create maps each one to a fragment,
     * and "index" falls through to IndexFragment.
     */
    private static final List<String> TYPES = Arrays.asList("index", "bbs", "biu", "find", "game", "dly");

    private BootBean bootBean;
    private AdvBean advBean;
    private LinearLayout layoutTabs;
    /**
     * Filled once by initTabs; a bean's index here is the tab position used in tags, in tabViews
     * and in current.
     */
    private final List<BootBean.BottomBean> tabs = new ArrayList<>();
    /**
     * Same order as tabs, so entry i is the label of tab i.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    /** Web tabs whose page was loaded by this screen. */
    private final List<Fragment> loaded = new ArrayList<>();
    /**
     * -1 until the first select, which therefore skips releasing videos; no real position equals
     * it.
     */
    private int current = -1;
    /**
     * Stays zero unless the activity is recreated with saved state.
     */
    private int restoreTab;

    /**
     * Both beans travel as Serializable extras; either may be null, and onCreate then falls back
     * to the cache.
     */
    public static void startAction(Activity activity, BootBean bootBean, AdvBean advBean) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(CacheConstants.BOOTBEAN, bootBean);
        intent.putExtra(CacheConstants.ADVBEAN, advBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored fragments attach inside super.onCreate and read the data from here.
        Intent intent = getIntent();
        bootBean = (BootBean) intent.getSerializableExtra(CacheConstants.BOOTBEAN);
        advBean = (AdvBean) intent.getSerializableExtra(CacheConstants.ADVBEAN);
        // A start without extras reads the last cached beans. These can still be null if nothing
        // was cached, and initTabs then uses the default tabs.
        if (bootBean == null) {
            bootBean = (BootBean) CacheServerResponse.readObject(this, CacheConstants.BOOTBEAN);
        }
        if (advBean == null) {
            advBean = (AdvBean) CacheServerResponse.readObject(this, CacheConstants.ADVBEAN);
        }
        if (savedInstanceState != null) {
            restoreTab = savedInstanceState.getInt(CURRENT_TAB, 0);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the current boot data, which the PAYSUCCESS event may have replaced since the screen
     * started.
     */
    public BootBean getBootstartInfo() {
        return bootBean;
    }

    public AdvBean getAdvInfo() {
        return advBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        hideTitle();
        setSwipeBackEnable(false);
        layoutTabs = (LinearLayout) findViewById(R.id.main_tabs);
        // The tabs must exist before restored fragments are matched below and before select
        // indexes into them.
        initTabs();
        FragmentManager fm = getSupportFragmentManager();
        // Fragments restored by the fragment manager are not made through create, so each restored
        // DlyFragment gets its name, url and header flag again from the tab at the same position.
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_TAB + i);
            if (fragment instanceof DlyFragment) {
                dlyContent((DlyFragment) fragment, tabs.get(i));
            }
        }
        // A saved position outside the rebuilt tabs, for example 4 when only four tabs exist,
        // falls back to the first tab.
        select(restoreTab < tabs.size() ? restoreTab : 0);

        // The refreshed boot data of the home feed serves the fragments attached later.
        mRxManager.on("PAYSUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof BootBean) {
                    bootBean = (BootBean) o;
                }
            }
        });
        // Every login, and a start with a stored user, logs the user into IM.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                NimUtil.login(MainActivity.this, AppApplication.getUserItem());
                countUnread();
            }
        });
        if (AppApplication.getUserItem() != null) {
            NimUtil.login(this, AppApplication.getUserItem());
        }
        // Posted once an IM login has finished and when a system message has been stored.
        mRxManager.on("UNREAD_CHANGED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                countUnread();
            }
        });
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Logout sets the stored count to zero before redrawing, so the home tab shows no
                // unread messages.
                AppApplication.setUnReadcount(0);
                showUnread();
            }
        });
    }

    /**
     * The tabs of setting_Bean.bottom_menu with a known type, or home, community, share circle and
     * find when it names none. The share circle's label becomes BaseUtil.BiuBottomText.
     */
    private void initTabs() {
        // A missing boot bean or missing settings leaves menu null.
        List<BootBean.BottomBean> menu = bootBean != null && bootBean.getSetting_Bean() != null
                ? bootBean.getSetting_Bean().getBottom_menu() : null;
        if (menu != null) {
            for (BootBean.BottomBean bean : menu) {
                // Null entries and unknown types are dropped and the rest keep their order, so
                // positions close up: a menu of index, an unknown type and bbs gives index at 0
                // and bbs at 1.
                if (bean != null && TYPES.contains(bean.getType())) {
                    tabs.add(bean);
                }
            }
        }
        // Also reached when the menu exists but every entry in it was dropped.
        if (tabs.isEmpty()) {
            tabs.add(tab("index", "首页"));
            tabs.add(tab("bbs", "社区"));
            tabs.add(tab("biu", BaseUtil.BiuBottomText));
            tabs.add(tab("find", "发现"));
        }
        for (int i = 0; i < tabs.size(); i++) {
            BootBean.BottomBean bean = tabs.get(i);
            // This also runs for the default tab, whose name is already BiuBottomText, so that
            // value stays the same.
            if (TextUtils.equals(bean.getType(), "biu") && !TextUtils.isEmpty(bean.getName())) {
                BaseUtil.BiuBottomText = bean.getName();
            }
            TextView view = new TextView(this);
            view.setText(bean.getName());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Copied into a final local so each listener selects its own position.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            layoutTabs.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(view);
        }
    }

    private BootBean.BottomBean tab(String type, String name) {
        BootBean.BottomBean bean = new BootBean.BottomBean();
        bean.setType(type);
        bean.setName(name);
        return bean;
    }

    /**
     * Returns the first tab of that type, or -1 when no tab has it.
     */
    private int indexOf(String type) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).getType(), type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the fragment of the tab, making it on its first choice, and hides the others. Choosing
     * the home tab again takes its feed back to the top.
     */
    private void select(int position) {
        // Returning early also keeps the web-load and colour steps below from running again for a
        // tab that is already shown.
        if (position == current) {
            if (TextUtils.equals(tabs.get(position).getType(), "index")) {
                mRxManager.post("NEWS_LIST_TO_TOP", "");
            }
            return;
        }
        // Videos are stopped on every real switch, but not on the first selection, when nothing
        // was showing.
        if (current >= 0) {
            JCVideoPlayer.releaseAllVideos();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every other tab's fragment that already exists; tabs never chosen have no fragment
        // under their tag and are skipped.
        for (int i = 0; i < tabs.size(); i++) {
            Fragment other = fm.findFragmentByTag(TAG_TAB + i);
            if (i != position && other != null) {
                transaction.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAG_TAB + position);
        if (fragment == null) {
            fragment = create(tabs.get(position));
            transaction.add(R.id.main_content, fragment, TAG_TAB + position);
        } else {
            transaction.show(fragment);
        }
        // commitNow runs the transaction at once, so the fragment is attached before current and
        // the colours change. The AllowingStateLoss form also lets the transaction run after state
        // has been saved.
        transaction.commitNowAllowingStateLoss();
        current = position;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == position ? BaseUtil.getEndColor_int()
                    : ContextCompat.getColor(this, R.color.gray_99));
        }
        // Only game and dly tabs load a page, and only the first time this fragment instance is
        // shown. A fragment recreated after a restore is a new instance, so it loads again.
        if ((fragment instanceof DreamGameFragment || fragment instanceof DlyFragment) && !loaded.contains(fragment)) {
            loaded.add(fragment);
            final Fragment web = fragment;
            // If the commit has already made the view, the page loads now. Otherwise one more try
            // runs on a later turn of the message loop and is skipped if there is still no view.
            if (web.getView() != null) {
                loadWeb(web);
            } else {
                // The page loads once the fragment has its view.
                layoutTabs.post(new Runnable() {
                    @Override
                    public void run() {
                        if (web.getView() != null) {
                            loadWeb(web);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps a tab type to a new fragment; "index" and any other unmatched type get an IndexFragment
     * built with the tab's name.
     */
    private Fragment create(BootBean.BottomBean bean) {
        String type = bean.getType();
        if (TextUtils.equals(type, "bbs")) {
            return new BbsIndexFragment();
        } else if (TextUtils.equals(type, "biu")) {
            return new BiuMainFragment();
        } else if (TextUtils.equals(type, "find")) {
            return new FindFragment();
        } else if (TextUtils.equals(type, "game")) {
            return new DreamGameFragment();
        } else if (TextUtils.equals(type, "dly")) {
            // The DlyFragment receives its content before it is added, from the tab's name, url
            // and header flag.
            DlyFragment dlyFragment = new DlyFragment();
            dlyContent(dlyFragment, bean);
            return dlyFragment;
        }
        return IndexFragment.newInstance(bean.getName());
    }

    private void dlyContent(DlyFragment fragment, BootBean.BottomBean bean) {
        // Passes true only when showheader is exactly "1"; null or any other value passes false.
        fragment.dlyContent(bean.getName(), bean.getUrl(), TextUtils.equals(bean.getShowheader(), "1"));
    }

    /**
     * Anything that is not a DreamGameFragment is cast to DlyFragment; select calls this only for
     * those two types.
     */
    private void loadWeb(Fragment fragment) {
        if (fragment instanceof DreamGameFragment) {
            ((DreamGameFragment) fragment).loadData();
        } else {
            ((DlyFragment) fragment).loadData();
        }
    }

    /**
     * Recounts unread messages, stores the total in AppApplication, then asks the home tab to show
     * it.
     */
    private void countUnread() {
        AppApplication.setUnReadcount(AppApplication.countUnread());
        showUnread();
    }

    private void showUnread() {
        int index = indexOf("index");
        // Without a home tab, or before its fragment has been created, nothing is shown.
        Fragment fragment = index >= 0 ? getSupportFragmentManager().findFragmentByTag(TAG_TAB + index) : null;
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).showUnread();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected position, which onCreate reads back as restoreTab when the activity
        // is recreated.
        outState.putInt(CURRENT_TAB, current);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any playing video.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the screen stays; otherwise back is handled
        // as usual.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
