/*
 * Drives a thread screen's share menu end to end. Each test logs in, opens a thread and feeds the
 * web page's own page-info call back through the JavaScript bridge. It then opens the menu and
 * clicks items by their text. A reader sees only the share, copy-link and collect items, the
 * author also gets edit, and an administrator gets push, move and delete. The tests check the
 * screen started, the clipboard, the toasts, and the server's users and threads tables.
 */
package com.dalvenex.forum.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.activity.SelectModuleActivity;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.manage.activity.PushContentActivity;
import com.dalvenex.forum.x5.X5WebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareMenuTest extends ForumTest {

    /** A thread's screen whose page has loaded and handed over its data, with its menu open. */
    private ThreadInfoActivity thread(String tid, boolean deleteFlag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadInfoActivity.class)
                .putExtra("tid", tid).putExtra("deleteFlag", deleteFlag);
        ThreadInfoActivity activity = Robolectric.buildActivity(ThreadInfoActivity.class, intent).setup().get();
        X5WebView web = (X5WebView) activity.findViewById(R.id.wbv_thread);
        // The page script calls setPageInfo with a literal object. The lazy pattern stops at the
        // first closing brace and . does not cross line ends, so group 1 holds the whole object
        // only when it sits on one line with no nested object.
        Matcher info = Pattern.compile("setPageInfo\\(JSON.stringify\\((\\{.*?\\})\\)\\)").matcher(Screens.page(web));
        // Without that call in the page there is nothing to hand to the bridge, so the helper
        // stops here.
        assertTrue(info.find());
        ((X5WebView.JsBridge) shadowOf(web).getJavascriptInterface(X5WebView.JS_NAME)).setPageInfo(info.group(1));
        menu(activity);
        return activity;
    }

    private static void menu(ThreadInfoActivity activity) {
        activity.commonTitleBar.lay_image_right.performClick();
        // Idling runs the work the click posted, so the menu dialog is the latest dialog by the
        // time item searches it.
        ShadowLooper.idleMainLooper();
    }

    /** The item of the open share menu with that name. */
    private static View item(String name) {
        // Searches only the latest dialog's views, so a menu must have been opened after any other
        // dialog. The tests treat a null result as an item the menu does not offer.
        return Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    private JsonArray favorites(String uid) {
        // Reads the user's row straight from the test server, so the result shows the stored
        // favorites once the request has been answered, not what the screen shows.
        return server.find(server.table("users"), "uid", uid).getAsJsonArray("favorites");
    }

    @Test
    public void aReaderSharesCopiesAndCollectsTheThread() throws Exception {
        login("小明", "xiaoming1");
        // This is thread 3 with deleteFlag true, yet the reader (uid 2) gets none of the managing
        // items checked below.
        ThreadInfoActivity activity = thread("3", true);
        for (String manage : new String[]{"编辑", "推送", "移动", "删除"}) {
            assertNull(item(manage));
        }
        item("微信").performClick();
        // Idling delivers the share result before the toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Every item is clicked in a freshly opened menu, so each step reopens it first.
        menu(activity);
        item("复制链接").performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is ApiConstants' host string for 2, followed by the viewthread path with
        // the thread's tid, 3 here.
        assertEquals(ApiConstants.getHost(2) + "index.php?mod=viewthread&tid=3", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Thread 3 is among the reader's favorites: collecting takes it out, and again puts it in.
        menu(activity);
        item("收藏").performClick();
        // The toast text tells the removing request apart from the adding one. Waiting on it means
        // the server has answered before its table is read.
        Looper.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favorites("2").contains(new JsonPrimitive("3")));
        menu(activity);
        item("收藏").performClick();
        Looper.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favorites("2").contains(new JsonPrimitive("3")));
    }

    @Test
    public void theAuthorEditsAndAnAdminPushesMovesAndDeletes() throws Exception {
        login("小明", "xiaoming1");
        // Thread 2 with deleteFlag false belongs to the logged-in user, so this author gets the
        // edit item but neither push nor delete.
        ThreadInfoActivity own = thread("2", false);
        assertNull(item("推送"));
        assertNull(item("删除"));
        item("编辑").performClick();
        // Editing starts PostActivity for a result under PostActivity.RESULT_EDIT, with etid and
        // efid both 2 for this thread.
        ShadowActivity.IntentForResult edit = shadowOf(own).getNextStartedActivityForResult();
        assertEquals(PostActivity.RESULT_EDIT, edit.requestCode);
        assertEquals("2", edit.intent.getStringExtra("etid"));
        assertEquals("2", edit.intent.getStringExtra("efid"));

        // Setting uid 1's question to "0" before the administrator logs in lets the password alone
        // complete the login. Otherwise the security question step stops it.
        server.find(server.table("users"), "uid", "1").addProperty("question", "0");
        login("管理员", "admin123");
        ThreadInfoActivity admin = thread("3", true);
        item("推送").performClick();
        // Pushing is a plain start, not one for a result, and carries type thread and the thread's
        // tid.
        Intent push = shadowOf(admin).getNextStartedActivity();
        assertEquals(PushContentActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("thread", push.getStringExtra("type"));
        assertEquals("3", push.getStringExtra("tid"));
        menu(admin);
        item("移动").performClick();
        // Moving opens SelectModuleActivity in move mode with the thread's tid and fid, both 3 for
        // thread 3.
        Intent move = shadowOf(admin).getNextStartedActivity();
        assertEquals(SelectModuleActivity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getBooleanExtra("move", false));
        assertEquals("3", move.getStringExtra("tid"));
        assertEquals("3", move.getStringExtra("fid"));
        menu(admin);
        item("删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting asks for confirmation first. After the positive button, the screen finishes
        // once the server has answered.
        Looper.waitFor(admin::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.find(server.table("threads"), "tid", "3"));
        // Thread 2 is still there, so only the chosen thread was removed.
        assertNotNull(server.find(server.table("threads"), "tid", "2"));
    }
}
