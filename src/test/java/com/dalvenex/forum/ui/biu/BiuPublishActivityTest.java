/*
 * Robolectric tests of publishing to the share circle, driven through the real screens against the
 * test server that the base class exposes as server. The first test picks two generated JPEGs
 * through the circle's photo button and adds a suggested topic tag. It then checks the stored
 * post, the recorded upload and that the feed's first row serves the same compressed bytes in the
 * order they were sent. The second test walks the refusals before a video upload succeeds. The
 * picture and file helpers write fixtures into the app's external files directory and return
 * absolute paths for the picker result or the activity's data extra.
 */
package com.dalvenex.forum.ui.biu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.WfxImgsBean;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.biu.activity.BiuPublishActivity;
import com.dalvenex.forum.ui.biu.adapter.BiuNewestAdapter;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BiuPublishActivityTest extends CircleTest {

    @Test
    public void photosWithATopicArePostedAndShowInTheFeedAsTheyWereSent() throws IOException {
        // The three permissions are granted on the application's shadow before any screen starts,
        // so every check made while the circle and publish screens set up already sees them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        login("小明", "xiaoming1");
        BiuMainFragment circle = openCircle();
        // The start's IM login compresses the user's avatar before it logs in, before the photos.
        Looper.waitFor(() -> NimUtil.getUserAcctId("2").equals(ImServer.currentAccount()));
        ((ViewPager) circle.getView().findViewById(R.id.vp)).setCurrentItem(1);
        ShadowActivity main = shadowOf(circle.getActivity());
        circle.getView().findViewById(R.id.fab_showphoto).performClick();
        // The picker's answer is handed straight to the fragment as an RESULT_OK result carrying
        // the two picture paths under ImgSelActivity.INTENT_RESULT.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImgSelActivity.INTENT_RESULT, new ArrayList<>(Arrays.asList(picture("a.jpg"), picture("b.jpg")))));
        BiuPublishActivity publish = Robolectric.buildActivity(BiuPublishActivity.class, main.getNextStartedActivity()).setup().get();

        View photos = publish.findViewById(R.id.miv_publish_photos);
        LinearLayout topics = (LinearLayout) publish.findViewById(R.id.ll_publish_topics);
        // Photos and topic suggestions fill in asynchronously, so both are awaited before the test
        // reads child 1, the first topic tag.
        Looper.waitFor(() -> photos.getVisibility() == View.VISIBLE && topics.getChildCount() == 2);
        assertEquals("#我的周末#", ((TextView) topics.getChildAt(1)).getText().toString());
        EditText content = (EditText) publish.findViewById(R.id.et_publish_content);
        topics.getChildAt(1).performClick();
        content.append(" 湖边");
        publish.findViewById(R.id.lay_tv_right).performClick();
        // The screen finishing is the signal that the publish request has completed.
        Looper.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new post gets id 3, following the fixture's posts 1 and 2. Its topic "2" is the id
        // of the tapped tag, and sortlist has one entry per picked photo.
        JsonObject post = post("3");
        assertEquals("#我的周末# 湖边", server.str(post, "message"));
        assertEquals("2", server.str(post, "topic"));
        assertEquals(2, post.getAsJsonArray("sortlist").size());
        assertTrue(server.str(server.table("circle_uploads").get(0).getAsJsonObject(), "name").endsWith(".jpg"));
        // The feed is awaited rather than read at once, because it reloads after the publish and
        // the new post must come out on top.
        Looper.waitFor(() -> "#我的周末# 湖边".equals(((TextView) row(feed(circle), 0).findViewById(R.id.tv_biu_content)).getText().toString()));
        assertEquals(0, ((ViewPager) circle.getView().findViewById(R.id.vp)).getCurrentItem());
        assertTrue(circle.isVisible());
        // The last two compressed files, the photos in the order they were sent, are what the feed's pictures serve.
        File[] sent = new File(publish.getCacheDir(), "compress").listFiles();
        // Sorting by path fixes the order of the listed files. The loop then pairs them from the
        // end: with three files, i = 0 reads sent[1] against shown[0] and i = 1 reads sent[2]
        // against shown[1].
        Arrays.sort(sent);
        List<WfxImgsBean> shown = ((BiuNewestAdapter) feed(circle).getAdapter()).getData().get(0).getSortlist();
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(sent[sent.length - 2 + i].toPath()), Screens.bytes(shown.get(i).getThumb()));
        }
    }

    @Test
    public void videoIsUploadedAndPostedAndBadPostsAreRefused() throws IOException {
        // No one is logged in yet, so tapping send opens the login screen instead of posting.
        Activity visitor = Robolectric.buildActivity(BiuPublishActivity.class).setup().get();
        visitor.findViewById(R.id.lay_tv_right).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        login("小明", "xiaoming1");
        // Logged in but with no text, picture or video, sending is refused with a toast.
        Activity empty = Robolectric.buildActivity(BiuPublishActivity.class).setup().get();
        empty.findViewById(R.id.lay_tv_right).performClick();
        assertEquals("发布内容不能为空！", ShadowToast.getTextOfLatestToast());

        // This .3gp clip's publish fails, and the empty circle_uploads table shows nothing reached
        // the upload step.
        Activity other = publish(file("clip.3gp"));
        other.findViewById(R.id.lay_tv_right).performClick();
        Looper.waitFor(() -> "发布失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.table("circle_uploads").size());

        Activity video = publish(file("clip.mp4"));
        // The chosen video's file name is shown on the publish screen.
        assertEquals("clip.mp4", ((TextView) video.findViewById(R.id.tv_publish_video)).getText().toString());
        video.findViewById(R.id.lay_tv_right).performClick();
        Looper.waitFor(video::isFinishing);
        JsonObject post = post("3");
        assertEquals("@/video/upload1.mp4", server.str(post, "video"));
        // The server keeps the uploaded bytes, which equal the 2048 zero bytes that file() wrote.
        assertArrayEquals(new byte[2048], Screens.bytes("@/video/upload1.mp4"));
        // A video-only post is stored with an empty message.
        assertEquals("", server.str(post, "message"));
    }

    /**
     * The video path travels to the publish screen as its "data" extra.
     */
    private static Activity publish(String video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiuPublishActivity.class).putExtra("data", video);
        return Robolectric.buildActivity(BiuPublishActivity.class, intent).setup().get();
    }

    /**
     * Writes a 40 by 30 JPEG at quality 90, filled with one colour taken from the name's hashCode,
     * with the alpha byte forced to 0xff. "a.jpg" and "b.jpg" differ only in their first
     * character, so their hash codes differ by 31^4 = 923521 (0xE1781), which falls inside the low
     * 24 colour bits and gives the two photos different pixels.
     */
    static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(name.hashCode() | 0xff000000);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file.getAbsolutePath();
    }
}
