/*
 * Exercises the main activity itself: the six bottom tabs built from the boot menu, the two web
 * tabs with their title-bar button, and pushed messages through to the system message screen. Each
 * test starts from main() in HomeTest, which builds the activity from cached boot data and ads.
 * Web pages are checked through Robolectric's WebView shadow and read back from the test server
 * with Screens.page(). Logging in with login() part way through a test changes what the web tabs
 * load and where their left button leads.
 */
package com.dalvenex.forum.ui.main;

import static com.dalvenex.forum.testsupport.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.fragment.BbsIndexFragment;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.ui.main.fragment.DlyFragment;
import com.dalvenex.forum.ui.main.fragment.DreamGameFragment;
import com.dalvenex.forum.ui.main.fragment.FindFragment;
import com.dalvenex.forum.ui.main.fragment.IndexFragment;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.ui.person.activity.PersonSysMsgActy;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.x5.X5WebView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

public class MainActivityTest extends HomeTest {

    @Test
    public void theBootMenuGivesSixTabsEachShowingItsFragment() {
        MainActivity main = main();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        String[] names = {"首页", "社区", "Biu", "发现", "游戏", "生活"};
        // Both arrays follow the order of the tabs. The loop walks from the last tab to the first,
        // and after each tap it checks the fragment shown, the tab's text colour and that only one
        // fragment is visible.
        Class<?>[] fragments = {IndexFragment.class, BbsIndexFragment.class, BiuMainFragment.class, FindFragment.class,
                DreamGameFragment.class, DlyFragment.class};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = names.length - 1; i >= 0; i--) {
            Fragment shown = tab(main, names[i]);
            assertEquals(fragments[i], shown.getClass());
            // The chosen tab's text takes the end colour from BaseUtil.
            assertEquals(BaseUtil.getEndColor_int(), ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                visible += f.isVisible() ? 1 : 0;
            }
            assertEquals(1, visible);
        }
    }

    @Test
    public void webTabsLoadTheServersPagesAndOpenTappedLinks() throws Exception {
        MainActivity main = main();
        DreamGameFragment game = tab(main, "游戏");
        X5WebView web = (X5WebView) game.getView().findViewById(R.id.wbv_x5);
        String gameUrl = ApiConstants.getHost(2) + "game.php";
        // The game tab loads game.php from the forum host at once. That page, fetched with the
        // headers the view sent, holds the expected notice.
        assertEquals(gameUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.page(gameUrl, shadowOf(web).getLastAdditionalHttpHeaders()).contains("游戏活动公告"));
        // Until the page has history the left button opens the login, or the profile.
        CommonTitleBar title = (CommonTitleBar) game.getView().findViewById(R.id.title);
        title.lay_image_back.performClick();
        assertEquals(LoginMainActivity.class.getName(), next(main));
        String link = ApiConstants.getHost(2) + "index.php?mod=viewthread&tid=1";
        // The web client takes over a tapped anchor to a thread, returning true, and opens the
        // thread screen with the link as its url.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent thread = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadInfoActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(link, thread.getStringExtra("url"));

        login("小明", "xiaoming1");
        DlyFragment life = tab(main, "生活");
        web = (X5WebView) life.getView().findViewById(R.id.wbv_x5);
        title = (CommonTitleBar) life.getView().findViewById(R.id.title);
        // After login, the life tab's title reads the tab's name.
        assertEquals("生活", title.tv_title.getText().toString());
        // The tab's page opens once its auth is set: setauth.php goes on to the "link" header.
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(ApiConstants.getHost(2) + "setauth.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(ApiConstants.getHost(2) + "life.php", headers.get("link"));
        String page = Screens.page(shadowOf(web).getLastLoadedUrl(), headers);
        // The auth page, fetched with those headers, names the logged-in user and the life page it
        // leads on to.
        assertTrue(page.contains("小明") && page.contains("life.php"));
        // Once logged in, the left button opens the profile screen instead of the login screen.
        title.lay_image_back.performClick();
        assertEquals(PersonIndexActivity.class.getName(), next(main));
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        thread = shadowOf(main).getNextStartedActivity();
        assertEquals(link, thread.getStringExtra("url"));
        // Links followed from this tab carry TYPE_AUTH_LINK as their type extra.
        assertEquals(ThreadInfoActivity.TYPE_AUTH_LINK, thread.getIntExtra("type", 0));

        // With history the left button steps back through the pages.
        shadowOf(web).setCanGoBack(true);
        // The page-finished callback comes after canGoBack is set, so the next tap on the title
        // bar goes back one page instead of opening the profile.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        title.lay_image_back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void pushedMessagesAreCountedListedNewestFirstAndOpenWhatTheyName() throws Exception {
        MainActivity main = main();
        PushAgent push = PushAgent.getInstance(main);
        // message() pairs its extra arguments into extras: here types is thread with tid 3, and
        // below it is link with a url.
        push.receive(message("新回复", "小红回复了您的帖子", "types", "thread", "tid", "3"));
        // The second arrives a second later, so that it sorts first.
        ShadowLooper.idleMainLooper();
        // Sleeping 1100 ms rather than 1000 leaves a margin, so the two stored arrival times
        // differ by at least a whole second.
        Thread.sleep(1100);
        push.receive(message("", "周末市集开张", "types", "link", "url", "http://example.org/market"));
        // The unread badge on the main activity counts both messages.
        Looper.waitFor(() -> "2".equals(Screens.text(main, R.id.index_unread)));

        PersonSysMsgActy messages = Robolectric.buildActivity(PersonSysMsgActy.class).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyleviewSys);
        // With newest first, the link message is row 0; its title is empty, so its text shows as
        // the title. The thread reply is row 1.
        assertEquals("周末市集开张", Screens.text(Screens.row(list, 0), R.id.textTitle));
        assertEquals("新回复", Screens.text(Screens.row(list, 1), R.id.textTitle));
        assertEquals("小红回复了您的帖子", Screens.text(Screens.row(list, 1), R.id.textInfo));
        Screens.row(list, 0).performClick();
        assertEquals("http://example.org/market", Screens.started(messages, ThreadInfoActivity.class).getStringExtra("url"));
        Screens.row(list, 1).performClick();
        assertEquals("3", Screens.started(messages, ThreadInfoActivity.class).getStringExtra("tid"));
        // After both rows are opened, no stored message has Click equal to "0", so each tap marks
        // its own message as clicked.
        assertEquals(0, AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().queryBuilder()
                .where(SystemMsgBeanDao.Properties.Click.eq("0")).count());
    }

    /**
     * extra is read as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static UMessage message(String title, String text, String... extra) {
        UMessage message = new UMessage();
        message.title = title;
        message.text = text;
        for (int i = 0; i < extra.length; i += 2) {
            message.extra.put(extra[i], extra[i + 1]);
        }
        return message;
    }
}
