/*
 * Tests of the post detail screen, which shows the server's page in an X5WebView and exchanges
 * calls with it through the JsBridge registered under X5WebView.JS_NAME. The emoticon keyboard bar
 * below the page handles likes, replies and sharing. The first test, as the post's author, likes
 * the post, replies to a comment, is refused a reply to their own comment, and deletes the post,
 * checking both the server tables and the circle feed that stays open behind. The other tests
 * check that a like pushes to the author's device, and that only the author or an admin is offered
 * delete. The load helper feeds the page's info to the bridge and fires onPageFinished itself, as
 * the shadowed web view runs no page script.
 */
package com.dalvenex.forum.ui.biu;

import static com.dalvenex.forum.testsupport.Screens.clickDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.widget.SimpleUserdefEmoticonsKeyBoard;
import com.dalvenex.forum.x5.X5WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiuinfoActivityTest extends CircleTest {

    @Test
    public void theAuthorLikesRepliesAndDeletesOnThePostPage() throws IOException {
        // Post 2 gets a comment from uid 2 before any screen opens, so the page has another user's
        // comment to reply to.
        post("2").getAsJsonArray("comments").add(new JsonParser().parse(
                "{\"cid\":\"2\",\"uid\":\"2\",\"to_uid\":\"\",\"content\":\"风景真好\",\"dateline\":\"1764800000\"}"));
        String auth = login("小红", "xiaohong1").getAuth();
        BiuMainFragment circle = openCircle();
        row(feed(circle), 0).performClick();
        BiuinfoActivity info = Robolectric.buildActivity(BiuinfoActivity.class,
                shadowOf(circle.getActivity()).getNextStartedActivity()).setup().get();
        X5WebView web = (X5WebView) info.findViewById(R.id.wbv_x5);
        // The screen hands the login auth to the page by loading a javascript: URL into the web
        // view.
        assertEquals("javascript:get_auths('" + auth + "')", shadowOf(web).getLastLoadedUrl());
        String html = load(web, "2");
        assertTrue(html.contains("公园散步"));
        X5WebView.JsBridge page = (X5WebView.JsBridge) shadowOf(web).getJavascriptInterface(X5WebView.JS_NAME);

        SimpleUserdefEmoticonsKeyBoard bar = (SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar);
        bar.getBtn_like().performClick();
        Looper.waitFor(() -> post("2").getAsJsonArray("likes").size() == 1);
        // The like is stored under the liker's uid, "3" for this login.
        assertEquals("3", post("2").getAsJsonArray("likes").get(0).getAsString());
        // The feed row behind the detail screen updates its like icon as well.
        Looper.waitFor(() -> row(feed(circle), 0).findViewById(R.id.iv_like).isSelected());

        // The regex pulls the four quoted arguments of the first toReplay call out of the page
        // HTML. The test then makes that call on the bridge itself.
        Matcher comment = Pattern.compile("forumApp.toReplay\\('(\\d+)','([^']*)','([^']*)','(\\d+)'\\)").matcher(html);
        assertTrue(comment.find());
        page.toReplay(comment.group(1), comment.group(2), comment.group(3), comment.group(4));
        Looper.waitFor(() -> "回复 小明".equals(bar.getEtChat().getHint().toString()));
        bar.getEtChat().setText("谢谢夸奖");
        bar.getBtnSend().performClick();
        Looper.waitFor(() -> post("2").getAsJsonArray("comments").size() == 2);
        // to_uid is the uid of the comment's author, the one being answered.
        assertEquals("2", server.str(post("2").getAsJsonArray("comments").get(1).getAsJsonObject(), "to_uid"));
        // After sending, the screen pushes the new comment into the page through a javascript:
        // call, and the feed row gains the second comment.
        Looper.waitFor(() -> shadowOf(web).getLastLoadedUrl().equals("javascript:postParameter('3','3','小红','2','小明','谢谢夸奖')"));
        Looper.waitFor(() -> ((ViewGroup) row(feed(circle), 0).findViewById(R.id.ll_biu_comments)).getChildCount() == 2);
        // This reply targets the logged-in user's own comment, which the screen refuses with a
        // toast.
        page.toReplay("3", "小红", "谢谢夸奖", "3");
        Looper.waitFor(() -> "不能回复自己哦".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.lay_image_right).performClick();
        shareItem("删除").performClick();
        assertEquals("是否删除帖子", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Deletion is confirmed twice: the question dialog, then the success alert whose button
        // finishes the screen.
        Looper.waitFor(() -> post("2") == null);
        Looper.waitFor(() -> "删除成功".equals(dialogText()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
        // With post 2 gone, the feed's first row becomes the fixture's other post.
        Looper.waitFor(() -> ((TextView) row(feed(circle), 0).findViewById(R.id.tv_biu_content)).getText().toString().contains("红烧肉"));
    }

    @Test
    public void aLikeOfAnotherUsersPostIsPushedToTheAuthorsDevice() throws IOException {
        // uid 3 is the author of post 2. The author's device list is filled only after that user
        // has logged in, which happens asynchronously, hence the wait.
        JsonObject author = server.find(server.table("users"), "uid", "3");
        login("小红", "xiaohong1");
        Looper.waitFor(() -> author.has("devices") && author.getAsJsonArray("devices").size() == 1);
        login("小明", "xiaoming1");
        BiuinfoActivity info = open("2");
        load((X5WebView) info.findViewById(R.id.wbv_x5), "2");
        ((SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar)).getBtn_like().performClick();
        Looper.waitFor(() -> server.table("pushes").size() == 1);
        // Both logins share one test process, so the device recorded for the author carries the
        // same registration id that the push agent reports now.
        assertEquals(PushAgent.getInstance(info).getRegistrationId(), server.str(server.table("pushes").get(0).getAsJsonObject(), "devicelist"));
    }

    @Test
    public void onlyTheAuthorOrAnAdminMayDelete() throws IOException {
        login("小明", "xiaoming1");
        BiuinfoActivity info = open("2");
        load((X5WebView) info.findViewById(R.id.wbv_x5), "2");
        SimpleUserdefEmoticonsKeyBoard bar = (SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar);
        bar.getBtn_share().performClick();
        // For a post by someone else, the share menu offers no delete item.
        assertNull(shareItem("删除"));
        shareItem("复制链接").performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the detail page URL, WFX_Detail_IP followed by the tid, on the clipboard.
        assertEquals(ApiConstants.WFX_Detail_IP + "2", clip.getPrimaryClip().getItemAt(0).getText().toString());

        server.find(server.table("users"), "uid", "1").addProperty("question", "0");
        login("管理员", "admin123");
        BiuinfoActivity admin = open("2");
        load((X5WebView) admin.findViewById(R.id.wbv_x5), "2");
        admin.findViewById(R.id.lay_image_right).performClick();
        assertTrue(shareItem("删除") != null);

        // Tid 99 is not in the fixture, so the screen hides both the keyboard bar and the menu
        // button.
        BiuinfoActivity gone = open("99");
        load((X5WebView) gone.findViewById(R.id.wbv_x5), "99");
        assertEquals(View.GONE, gone.findViewById(R.id.ek_bar).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.lay_image_right).getVisibility());
    }

    private static BiuinfoActivity open(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiuinfoActivity.class).putExtra("tid", tid);
        return Robolectric.buildActivity(BiuinfoActivity.class, intent).setup().get();
    }

    /** The post's page from the server; its script hands the page info to the bridge, then the page has loaded. */
    private static String load(X5WebView web, String tid) throws IOException {
        // The detail page is fetched from the test server at the same URL the screen uses.
        String html = Screens.page(ApiConstants.WFX_Detail_IP + tid, null);
        // The two alternatives catch either an inline "var info={...};" (group 1) or a
        // setPageInfo('...') call (group 2). The lazy match stops at the first } followed by ;, so
        // for var info={"a":{"b":1}}; it skips the inner } and captures the whole object.
        Matcher info = Pattern.compile("var info=(\\{.*?\\});|setPageInfo\\('(.*?)'\\)").matcher(html);
        assertTrue(info.find());
        X5WebView.JsBridge page = (X5WebView.JsBridge) shadowOf(web).getJavascriptInterface(X5WebView.JS_NAME);
        page.setPageInfo(info.group(1) != null ? info.group(1) : info.group(2));
        // onPageFinished is fired only after the page info is set, matching the order in which the
        // page's script would run.
        shadowOf(web).getWebViewClient().onPageFinished(web, ApiConstants.WFX_Detail_IP + tid);
        return html;
    }

    /** The item of the share menu shown last that bears the name, or null. */
    private static View shareItem(String name) {
        return Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }
}
