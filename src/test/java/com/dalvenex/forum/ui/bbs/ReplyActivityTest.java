/*
 * Tests ReplyActivity for thread replies and article comments. picked writes small PNGs into the
 * cache dir and wraps their paths as the gallery result. pick taps the grid's last cell, the add
 * slot, and feeds that result; addPictures then waits for the count of real paths. The reply's
 * result intent is handed back to the ThreadInfoActivity that started it, and the stored post or
 * comment, pushes and web view URL are checked.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.ReplyActivity;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.adapter.ReplyAdapter;
import com.dalvenex.forum.x5.X5WebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ReplyActivityTest extends ForumTest {

    /** Pictures as the gallery hands them over. */
    static Intent picked(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named pick0.png, pick1.png and so on, so a second call overwrites the
            // first call's files.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getAbsolutePath());
        }
        // The paths go under the "result" extra, the key the picker result uses.
        return new Intent().putStringArrayListExtra("result", paths);
    }

    /** Taps the add-picture cell and picks pictures in the gallery. */
    private static void addPictures(ReplyActivity reply, int count) throws Exception {
        final ReplyAdapter adapter = pick(reply, count);
        // The grid holds at most four pictures: 3 shown + 1 picked gives 4, and 3 + 2 still gives
        // 4.
        final int total = Math.min(4, pictures(adapter) + count);
        Looper.waitFor(() -> pictures(adapter) == total);
    }

    private static ReplyAdapter pick(ReplyActivity reply, int count) throws Exception {
        RecyclerView images = (RecyclerView) reply.findViewById(R.id.rcv_images);
        ReplyAdapter adapter = (ReplyAdapter) images.getAdapter();
        // The add slot is the empty path at the end of the adapter's data, so the last row is the
        // one to tap.
        Screens.row(images, adapter.getData().size() - 1).performClick();
        shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivity(), Activity.RESULT_OK, picked(count));
        return adapter;
    }

    private static int pictures(ReplyAdapter adapter) {
        int count = 0;
        for (String path : adapter.getData()) {
            // Empty strings mark the add slot and are not counted.
            count += path.isEmpty() ? 0 : 1;
        }
        return count;
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null if there is none.
     */
    private static GridView emoticons(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = emoticons(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private static ReplyActivity send(ReplyActivity reply, String text) {
        EditText content = (EditText) reply.findViewById(R.id.edt_content);
        content.setText(text);
        // The caret goes to the end so an inserted emoticon follows the typed text.
        content.setSelection(content.length());
        reply.commonTitleBar.lay_tv_right.performClick();
        return reply;
    }

    @Test
    public void replyWithTextAnEmoticonAndAPictureOpensTheThreadAtTheNewFloorAndPushesToTheAuthor() throws Exception {
        // The thread's author logs in on his device, which the server keeps for his pushes.
        JsonObject author = server.find(server.table("users"), "uid", "1");
        author.addProperty("question", "0");
        login("管理员", "admin123");
        // The wait holds until the login has stored exactly one device on user 1, the thread's
        // author.
        Looper.waitFor(() -> author.has("devices") && author.getAsJsonArray("devices").size() == 1);
        login("小明", "xiaoming1");
        ThreadInfoActivity thread = ThreadInfoActivityTest.open(new Intent().putExtra("tid", "1"));
        thread.findViewById(R.id.txt_thread_reply).performClick();
        // Kept with its intent so the result can be delivered back to this request later.
        ShadowActivity.IntentForResult toReply = shadowOf(thread).getNextStartedActivityForResult();
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, toReply.intent).setup().get();

        // Whitespace alone counts as empty content.
        send(reply, "  ");
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        addPictures(reply, 1);
        // One picture plus the add slot.
        assertEquals(2, ((RecyclerView) reply.findViewById(R.id.rcv_images)).getAdapter().getItemCount());
        EditText content = (EditText) reply.findViewById(R.id.edt_content);
        content.setText("我也来说两句");
        content.setSelection(content.length());
        GridView grid = emoticons(reply.findViewById(R.id.mEmojiLayout));
        // Picking the first emoticon must lengthen the text beyond what was typed.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        String text = content.getText().toString();
        assertTrue(text.startsWith("我也来说两句") && text.length() > "我也来说两句".length());
        reply.commonTitleBar.lay_tv_right.performClick();
        Looper.waitFor(reply::isFinishing);

        JsonArray posts = server.find(server.table("threads"), "tid", "1").getAsJsonArray("posts");
        // The new reply is appended, so it is the last post.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals(text, post.get("message").getAsString());
        assertEquals("2", post.get("uid").getAsString());
        assertEquals(1, post.getAsJsonArray("pics").size());
        // Data index 0 is the compressed file the upload sent; the stored bytes must match it.
        String picture = ((ReplyAdapter) ((RecyclerView) reply.findViewById(R.id.rcv_images)).getAdapter()).getData().get(0);
        assertArrayEquals(Files.readAllBytes(Paths.get(picture)), Screens.bytes(post.getAsJsonArray("pics").get(0).getAsString()));
        Intent result = shadowOf(reply).getResultIntent();
        assertEquals(0, shadowOf(reply).getResultCode());
        assertEquals(text, result.getStringExtra("content"));
        assertEquals(post.get("pid").getAsString(), result.getStringExtra("view_pid"));
        // page, pushstatus and devicelist in the result tell the thread where to scroll and whom
        // to push.
        assertEquals("1", result.getStringExtra("page"));
        assertEquals("1", result.getStringExtra("pushstatus"));
        String device = PushAgent.getInstance(reply).getRegistrationId();
        // The author logged in on the same Robolectric device, so the target equals this
        // registration id.
        assertEquals(device, result.getStringExtra("devicelist"));

        // The thread reloads at page 1 with view_pid pointing at the new post, which shows as
        // floor 3.
        shadowOf(thread).receiveResult(toReply.intent, 0, result);
        X5WebView web = (X5WebView) thread.findViewById(R.id.wbv_thread);
        assertEquals(ApiConstants.getHost(2) + "index.php?mod=viewthread&tid=1&page=1&view_pid=" + post.get("pid").getAsString(),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.page(web).contains("3楼"));
        // The push is recorded on the server and waited for, since it arrives after the page
        // reload.
        Looper.waitFor(() -> server.table("pushes").size() == 1);
        assertEquals(device, server.str(server.table("pushes").get(0).getAsJsonObject(), "devicelist"));
    }

    @Test
    public void aReplyTakesFourPicturesAtMost() throws Exception {
        login("小明", "xiaoming1");
        // pid 21 is sent along and saved as the reply's quote.
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, new Intent().putExtra("tid", "2").putExtra("pid", "21")).setup().get();
        // The grid's list takes the compressed pictures on the main thread, not while they are made.
        File compressed = new File(reply.getCacheDir(), "compress");
        ReplyAdapter adapter = pick(reply, 3);
        // Polls for up to 1500 × 10 ms, 15 s, until three compressed files exist.
        for (int i = 0; i < 1500 && (compressed.list() == null || compressed.list().length < 3); i++) {
            Thread.sleep(10);
        }
        // After a further 300 ms the adapter must still hold no picture, which shows that it only
        // changes on the main thread.
        Thread.sleep(300);
        assertEquals(0, pictures(adapter));
        Looper.waitFor(() -> pictures(adapter) == 3);
        RecyclerView images = (RecyclerView) reply.findViewById(R.id.rcv_images);
        // Three pictures plus the add slot.
        assertEquals(4, images.getAdapter().getItemCount());
        addPictures(reply, 1);
        // A fourth picture replaces the add slot, so the count stays at four and no empty path is
        // left.
        assertEquals(4, images.getAdapter().getItemCount());
        assertFalse(((ReplyAdapter) images.getAdapter()).getData().contains(""));
        send(reply, "四张图");
        Looper.waitFor(reply::isFinishing);
        JsonObject post = server.find(server.table("threads"), "tid", "2").getAsJsonArray("posts").get(1).getAsJsonObject();
        assertEquals(4, post.getAsJsonArray("pics").size());
        assertEquals("21", post.get("quote").getAsString());
        assertEquals("0", shadowOf(reply).getResultIntent().getStringExtra("pushstatus"));
    }

    @Test
    public void anArticleCommentComesBackToItsPage() throws Exception {
        login("小明", "xiaoming1");
        // juheFlag true opens the article page on host 6 instead of a thread, without a reward
        // button.
        ThreadInfoActivity article = ThreadInfoActivityTest.open(new Intent().putExtra("tid", "1").putExtra("juheFlag", true));
        X5WebView web = (X5WebView) article.findViewById(R.id.wbv_thread);
        String url = ApiConstants.getHost(6) + "index.php?/article/detail/1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.page(web).contains("本市新开三条公交线路"));
        assertEquals(View.GONE, article.findViewById(R.id.txt_thread_reward).getVisibility());
        article.findViewById(R.id.txt_thread_reply).performClick();
        ShadowActivity.IntentForResult toReply = shadowOf(article).getNextStartedActivityForResult();
        // An article comment is requested with pid "0", and its reply screen hides the picture
        // grid.
        assertEquals("0", toReply.intent.getStringExtra("pid"));
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, toReply.intent).setup().get();
        assertEquals(View.GONE, reply.findViewById(R.id.rcv_images).getVisibility());

        send(reply, "期待通车");
        Looper.waitFor(reply::isFinishing);
        // An article comment finishes with result code 111.
        assertEquals(111, shadowOf(reply).getResultCode());
        JsonObject comment = server.find(server.table("articles"), "cid", "1").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("期待通车", comment.get("content").getAsString());
        assertEquals("小明", comment.get("username").getAsString());
        shadowOf(article).receiveResult(toReply.intent, 111, shadowOf(reply).getResultIntent());
        // Receiving code 111 makes the page run addComment with the text instead of reloading.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:addComment(") && shadowOf(web).getLastLoadedUrl().contains("期待通车"));
        // A fresh load of the article page also contains the saved comment.
        assertTrue(Screens.page(url, null).contains("期待通车"));
    }
}
