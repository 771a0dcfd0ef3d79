/*
 * Robolectric tests of the thread detail screen, which shows threads and plain pages in an
 * X5WebView. open() builds the activity from an intent. load() renders the thread page through
 * Screens.page and passes the page info found in it to the X5WebView bridge, as the page's script
 * would. menuItem() searches the latest dialog for a view with given text. The tests cover thread
 * display and the JavaScript calls into the app, deleting as the author, and web mode, which hands
 * a result back to the caller.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.ReplyActivity;
import com.dalvenex.forum.ui.bbs.activity.RewardListActivity;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.x5.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreadInfoActivityTest extends ForumTest {

    static ThreadInfoActivity open(Intent intent) {
        return Robolectric.buildActivity(ThreadInfoActivity.class, intent).setup().get();
    }

    /** The thread page as the server renders it, with its data handed to the app as the page's script does. */
    static String load(ThreadInfoActivity activity) throws Exception {
        // The WebView does not run page script here, so the page info is taken from the HTML and
        // set on the bridge directly.
        X5WebView web = (X5WebView) activity.findViewById(R.id.wbv_thread);
        String html = Screens.page(web);
        ((X5WebView.JsBridge) shadowOf(web).getJavascriptInterface(X5WebView.JS_NAME)).setPageInfo(Screens.pageInfo(html));
        return html;
    }

    private static View menuItem(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        // The main looper is idled so the menu's views exist before they are searched. An absent
        // entry reads as null, which the tests assert with assertNull.
        ShadowLooper.idleMainLooper();
        return Screens.withText(menu.getWindow().getDecorView(), text);
    }

    @Test
    public void threadPageShowsTheThreadAndItsFloorsAndCallsTheApp() throws Exception {
        login("小明", "xiaoming1");
        ThreadInfoActivity activity = open(new Intent().putExtra("tid", "1").putExtra("deleteFlag", true));
        X5WebView web = (X5WebView) activity.findViewById(R.id.wbv_thread);
        // Thread mode loads the viewthread URL for the given tid on host getHost(2).
        assertEquals(ApiConstants.getHost(2) + "index.php?mod=viewthread&tid=1", shadowOf(web).getLastLoadedUrl());
        String html = load(activity);
        assertTrue(html.contains("<h1>欢迎来到大文论坛</h1>") && html.contains("沙发！") && html.contains("1人打赏") && html.contains("阅读 121"));
        // Rendering the page once raises the stored view count to 121, which matches the "阅读 121"
        // text on the page.
        assertEquals(121, server.find(server.table("threads"), "tid", "1").get("views").getAsInt());
        // Once the page info is set, the WebView's beans and share title carry the thread's
        // author, praise id and title.
        assertEquals("1", web.getBeans().getAuthorid());
        assertEquals("1", web.getBeans().getPraid());
        assertEquals("欢迎来到大文论坛", web.getShareTitile());

        // A floor's 回复 and the reward line call the app through window.forum.
        Matcher reply = Pattern.compile("forum\\.reply\\(\"(\\d+)\",\"([^\"]*)\"\\)").matcher(html);
        assertTrue(reply.find());
        ThreadInfoActivity.JsBridge forum = (ThreadInfoActivity.JsBridge) shadowOf(web).getJavascriptInterface(ThreadInfoActivity.JS_NAME);
        // A floor reply starts ReplyActivity for result with REQ_REPLY, the floor's pid and the
        // name in the "titile" extra.
        forum.reply(reply.group(1), reply.group(2));
        ShadowActivity.IntentForResult toFloor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReplyActivity.class.getName(), toFloor.intent.getComponent().getClassName());
        assertEquals("11", toFloor.intent.getStringExtra("pid"));
        assertEquals("小明", toFloor.intent.getStringExtra("titile"));
        assertEquals(ThreadInfoActivity.REQ_REPLY, toFloor.requestCode);
        assertTrue(html.contains("forum.rewardList()"));
        forum.rewardList();
        Intent rewards = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardListActivity.class.getName(), rewards.getComponent().getClassName());
        assertEquals("1", rewards.getStringExtra("tid"));
        // The bottom reply bar replies to the thread itself, so pid is the empty string.
        activity.findViewById(R.id.txt_thread_reply).performClick();
        Intent toThread = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", toThread.getStringExtra("tid"));
        assertEquals("", toThread.getStringExtra("pid"));

        // Neither the author nor an admin: the menu has no 删除.
        activity.commonTitleBar.lay_image_right.performClick();
        assertNotNull(menuItem("复制链接"));
        assertNull(menuItem("删除"));
    }

    @Test
    public void theAuthorDeletesTheThreadFromTheMenu() throws Exception {
        // The logged-in user here is the author of thread 3.
        login("小红", "xiaohong1");
        final Object[] deleted = new Object[1];
        // DELETETHREAD is expected to carry the deleted tid, so list screens can drop it.
        new RxManager().on("DELETETHREAD", o -> deleted[0] = o);
        ThreadInfoActivity activity = open(new Intent().putExtra("tid", "3").putExtra("deleteFlag", true));
        load(activity);
        activity.commonTitleBar.lay_image_right.performClick();
        menuItem("删除").performClick();
        // Deleting asks for confirmation. The positive button removes the thread from the server,
        // shows a toast and finishes the screen.
        Screens.clickDialog(DialogInterface.BUTTON_POSITIVE);
        Looper.waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", deleted[0]);
        assertNull(server.find(server.table("threads"), "tid", "3"));
        // Opened without deleteFlag (not from a list), the menu offers no delete.
        activity = open(new Intent().putExtra("tid", "4"));
        load(activity);
        activity.commonTitleBar.lay_image_right.performClick();
        assertNull(menuItem("删除"));
    }

    @Test
    public void webModeShowsAnyPageAndHandsBackItsAnswer() {
        login("小明", "xiaoming1");
        // Web mode takes any URL and title plus a type. TYPE_AUTH_LINK adds the logged-in user's
        // uid as an HTTP header, "2" here.
        Intent intent = new Intent().putExtra("url", ApiConstants.aboutus).putExtra("title", "关于我们")
                .putExtra("type", ThreadInfoActivity.TYPE_AUTH_LINK);
        ThreadInfoActivity activity = open(intent);
        X5WebView web = (X5WebView) activity.findViewById(R.id.wbv_thread);
        assertEquals("关于我们", activity.commonTitleBar.tv_title.getText().toString());
        assertEquals(ApiConstants.aboutus, shadowOf(web).getLastLoadedUrl());
        assertEquals("2", shadowOf(web).getLastAdditionalHttpHeaders().get("uid"));
        // The thread bar is hidden in web mode.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_thread_bar).getVisibility());
        shadowOf(web).setCanGoBack(true);
        // With web history available, back steps the WebView back instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        ((ThreadInfoActivity.JsBridge) shadowOf(web).getJavascriptInterface(ThreadInfoActivity.JS_NAME)).returnResult("{\"ok\":1}");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"ok\":1}", shadowOf(activity).getResultIntent().getStringExtra("return"));
        assertTrue(activity.isFinishing());
    }
}
