/*
 * Robolectric tests open the community tab of the main screen against ForumTest's server fixture
 * and check the block list, the paged thread tabs, pull-to-refresh and which activity each tap
 * starts. openCommunity builds MainActivity from boot data and the ad bean loaded as the splash
 * does, then clicks the second tab. tab() waits for a ViewPager page by its pager tag, and next()
 * pops the next started intent from the shadow, so each tap's intent is consumed in order. Tests
 * edit server.db, server tables or server.failing before opening a screen, so its requests see the
 * change.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.BbsSearchActivity;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.activity.SectionListActivity;
import com.dalvenex.forum.ui.bbs.activity.SelectModuleActivity;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.adapter.BbsThreadAdapter;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.bbs.fragment.BbsThreadFragment;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.BindingPhoneActivity;
import com.dalvenex.forum.ui.person.activity.OtherInfoActivity;
import com.dalvenex.forum.utils.CacheConstants;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BbsIndexFragmentTest extends ForumTest {

    /**
     * Set by openCommunity; next() reads it, so openCommunity must run first in each test.
     */
    private MainActivity main;

    /** The community tab of the main screen, with the boot data and the ads as the splash leaves them. */
    private Fragment openCommunity() {
        BootBean boot = cacheBootData();
        // A one-element array lets the lambda hand the bean out, since a lambda may only capture
        // effectively final locals.
        final AdvBean[] adv = new AdvBean[1];
        new SplashModel().GetMaindata("").subscribe(bean -> adv[0] = bean);
        // Without this wait the intent could carry a null ad bean and the forum ad row would be
        // missing.
        Looper.waitFor(() -> adv[0] != null);
        Intent intent = new Intent().putExtra(CacheConstants.BOOTBEAN, boot).putExtra(CacheConstants.ADVBEAN, adv[0]);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // The click on child 1 of the tab bar is what adds the fragment tagged "main_tab_1".
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
    }

    private BbsThreadFragment tab(Fragment community, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 gives "android:switcher:" + R.id.viewPager + ":0".
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        // The pager attaches its page fragments after the tab is shown, so the lookup waits
        // instead of reading null.
        Looper.waitFor(() -> community.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (BbsThreadFragment) community.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Ad rows have no tid, so they show up as null in the list, as in ["4", null, "3", "2", "1"].
     */
    private static List<String> tids(BbsThreadAdapter adapter) {
        List<String> tids = new ArrayList<>();
        for (BbsIndexBean.SectionBean row : adapter.getData()) {
            tids.add(row.getTid());
        }
        return tids;
    }

    /**
     * getNextStartedActivity removes the intent it returns and gives null once none is queued,
     * which the assertNull checks rely on.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void communityHomePagesEachTabAndOpensThreadsSectionsProfilesSearchAndPosting() {
        // Set before the tab opens so every list page holds two threads and the paging is visible.
        server.db.addProperty("page_size", 2);
        login("小明", "xiaoming1");
        Fragment community = openCommunity();
        View blocks = community.getView();

        RecyclerView blockList = (RecyclerView) blocks.findViewById(R.id.recyclerview);
        assertEquals("同城", Screens.text(Screens.row(blockList, 1), R.id.text_name));
        Screens.row(blockList, 1).performClick();
        // Row 1 of the block list starts an activity with fid "5"; row 2 starts none.
        assertEquals("5", next().getStringExtra("fid"));
        Screens.row(blockList, 2).performClick();
        assertNull(next());

        // 最新发帖: newest first, the forum ad on row 2 of the first page, then page 2 of 2.
        final RecyclerView list = (RecyclerView) tab(community, 0).getView().findViewById(R.id.recyclerView);
        final BbsThreadAdapter adapter = (BbsThreadAdapter) list.getAdapter();
        // Five rows are two pages of two threads plus the ad inserted into page 1.
        Looper.waitFor(() -> Screens.laidOut(list) != null && adapter.getData().size() == 5);
        assertEquals(java.util.Arrays.asList("4", null, "3", "2", "1"), tids(adapter));
        assertEquals("版块推广", Screens.text(Screens.row(list, 1), R.id.ad_text_title));
        // The footer sits after the five data rows and reports that page 2 was the last.
        assertEquals("没有更多数据", ((TextView) Screens.row(list, 5)).getText().toString());
        // 热门: by views.
        BbsThreadAdapter hot = (BbsThreadAdapter) ((RecyclerView) tab(community, 1).getView().findViewById(R.id.recyclerView)).getAdapter();
        Looper.waitFor(() -> hot.getData().size() >= 3);
        assertEquals("1", hot.getData().get(0).getTid());

        Screens.row(list, 0).performClick();
        Intent thread = next();
        assertEquals(ThreadInfoActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("4", thread.getStringExtra("tid"));
        // The thread intent carries deleteFlag true for this logged-in user.
        assertTrue(thread.getBooleanExtra("deleteFlag", false));
        // Row 1 is the ad, so row 2 is thread 3, whose avatar opens the profile of uid 3.
        Screens.row(list, 2).findViewById(R.id.left_image_user).performClick();
        Intent other = next();
        assertEquals(OtherInfoActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("3", other.getStringExtra("uid"));
        // Row 3 is thread 2, shown with the multi-image layout; its avatar tap starts nothing.
        Screens.row(list, 3).findViewById(R.id.multi_image_user).performClick();
        assertNull(next());

        // A pull reloads page 1 with the thread posted since.
        JsonObject t = server.find(server.table("threads"), "tid", "2").deepCopy();
        t.addProperty("tid", "9");
        t.addProperty("subject", "新帖子");
        t.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        server.table("threads").add(t);
        // The refresh is called directly with TOP, standing for a pull gesture.
        tab(community, 0).onRefresh(SwipyRefreshLayoutDirection.TOP);
        Looper.waitFor(() -> "9".equals(adapter.getData().get(0).getTid()));

        blocks.findViewById(R.id.lay_image_right).performClick();
        assertEquals(BbsSearchActivity.class.getName(), next().getComponent().getClassName());
        blocks.findViewById(R.id.layoutAllSection).performClick();
        Intent all = next();
        assertEquals(SelectModuleActivity.class.getName(), all.getComponent().getClassName());
        // Opening all sections passes post false; the post button below passes true.
        assertTrue(!all.getBooleanExtra("post", false));
        blocks.findViewById(R.id.btn_post).performClick();
        assertTrue(next().getBooleanExtra("post", false));
    }

    @Test
    public void aNewThreadShowsOnTheNewestTabAtOnce() {
        login("小明", "xiaoming1");
        Fragment community = openCommunity();
        // The pager moves to the hot tab first, so the final check shows that posting switches it
        // back to page 0.
        ViewPager pages = (ViewPager) community.getView().findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        BbsThreadAdapter newest = (BbsThreadAdapter) ((RecyclerView) tab(community, 0).getView().findViewById(R.id.recyclerView)).getAdapter();
        Looper.waitFor(() -> !newest.getData().isEmpty());

        PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("fid", "3")).setup().get();
        RecyclerView rows = (RecyclerView) post.findViewById(R.id.rcv_post);
        // A forum without classified info gives two rows, the subject and the body.
        Looper.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Screens.type(Screens.row(rows, 1), R.id.edt_input, "刚发的帖子");
        post.commonTitleBar.lay_tv_right.performClick();
        // The new thread gets tid 5 and must lead the newest tab without a manual refresh.
        Looper.waitFor(() -> "5".equals(newest.getData().get(0).getTid()));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void postingNeedsALoginAndABoundPhone() {
        // No login here, so the post button goes to login.
        Fragment community = openCommunity();
        community.getView().findViewById(R.id.btn_post).performClick();
        assertEquals(LoginMainActivity.class.getName(), next().getComponent().getClassName());
        // A visitor's avatar tap opens the profile.
        final RecyclerView list = (RecyclerView) tab(community, 0).getView().findViewById(R.id.recyclerView);
        Looper.waitFor(() -> Screens.laidOut(list) != null && list.getAdapter().getItemCount() > 3);
        Screens.row(list, 0).findViewById(R.id.left_image_user).performClick();
        assertEquals("3", next().getStringExtra("uid"));

        // User 3's mobile is cleared on the server before the second account logs in and the tab
        // is reopened, so the post button asks for a phone.
        server.find(server.table("users"), "uid", "3").addProperty("mobile", "");
        login("小红", "xiaohong1");
        // A new MainActivity is built so the screen starts with the new login.
        community = openCommunity();
        community.getView().findViewById(R.id.btn_post).performClick();
        assertEquals(BindingPhoneActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageOfATabIsAskedForAgainOnRetry() {
        server.db.addProperty("page_size", 2);
        final RecyclerView list = (RecyclerView) tab(openCommunity(), 0).getView().findViewById(R.id.recyclerView);
        final BbsThreadAdapter adapter = (BbsThreadAdapter) list.getAdapter();
        // Three rows are page 1's two threads and the ad.
        Looper.waitFor(() -> adapter.getData().size() == 3);
        // While this entry is in server.failing, the second-page load fails and the footer at row
        // 3 shows the retry text.
        server.failing.add("2:mod=forumindex");
        Looper.waitFor(() -> "加载失败，请点我重试".equals(((TextView) Screens.row(list, 3)).getText().toString()));
        // Removed before the tap so the retry succeeds.
        server.failing.remove("2:mod=forumindex");
        Screens.row(list, 3).performClick();
        Looper.waitFor(() -> Screens.laidOut(list) != null && adapter.getData().size() == 5);
        // The same order as a clean load shows that the retried page was appended once.
        assertEquals(java.util.Arrays.asList("4", null, "3", "2", "1"), tids(adapter));
    }
}
