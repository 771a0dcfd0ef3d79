/*
 * Robolectric tests of the circle feed fragment, built on CircleTest helpers for opening the
 * circle and reading its feed rows and posts. They cover liking and commenting on posts, and
 * replying to a commenter through the emoticon keyboard bar. They also cover the shoot menu's
 * gates: login, a bound phone number, then the PERMISSIONS set. Each menu button should lead to
 * BiuPublishActivity, and a photo taken before the activity is recreated is still published
 * afterwards. The file's own helpers register a camera app, click a menu button and check the
 * screen it starts, and read comment lines from a row.
 */
package com.dalvenex.forum.ui.biu;

import static com.dalvenex.forum.testsupport.Screens.clickDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.biu.activity.BiuPublishActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.BindingPhoneActivity;
import com.dalvenex.forum.ui.shoot.CameraActivity;
import com.dalvenex.forum.ui.shoot.VideoChooseActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import sj.keyboard.XhsEmoticonsKeyBoard;

public class BiuMainFragmentTest extends CircleTest {
    /**
     * The shoot menu needs these three permissions, and the tests grant or deny them as one set.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Test
    public void likeCommentAndReplyToACommenter() {
        login("小明", "xiaoming1");
        BiuMainFragment circle = openCircle();
        final RecyclerView feed = feed(circle);
        assertText(row(feed, 0), R.id.tv_biu_name, "小红");
        assertText(row(feed, 0), R.id.tv_biu_likes, "0");

        // Liking selects the heart and raises the count to 1. It also stores the liker's uid in
        // post 2's likes and adds one push whose alert names the liker.
        row(feed, 0).findViewById(R.id.ll_biu_like).performClick();
        Looper.waitFor(() -> row(feed, 0).findViewById(R.id.iv_like).isSelected());
        assertText(row(feed, 0), R.id.tv_biu_likes, "1");
        assertEquals("2", post("2").getAsJsonArray("likes").get(0).getAsString());
        Looper.waitFor(() -> server.table("pushes").size() == 1);
        assertEquals("小明点赞了您的帖子", server.str(server.table("pushes").get(0).getAsJsonObject(), "alert"));

        XhsEmoticonsKeyBoard bar = circle.getEkBar();
        // The comment button shows the keyboard bar, and sending hides it. The new comment then
        // appears as "name: text" and the reply count becomes 1.
        row(feed, 0).findViewById(R.id.ll_biu_comment).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.getEtChat().setText("真不错");
        bar.getBtnSend().performClick();
        Looper.waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("真不错", server.str(post("2").getAsJsonArray("comments").get(0).getAsJsonObject(), "content"));
        assertEquals("小明: 真不错", comment(row(feed, 0), 0).getText().toString());
        assertText(row(feed, 0), R.id.tv_biu_replies, "1");

        TextView commenter = comment(row(feed, 1), 0);
        assertEquals("小红: 看着就香", commenter.getText().toString());
        // Tapping the commenter's name in a comment line targets the reply at that user. The hint
        // shows the name, and the stored comment has to_uid "3".
        tapName(commenter, "小红");
        Looper.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("回复 小红", bar.getEtChat().getHint().toString());
        bar.getEtChat().setText("谢谢");
        bar.getBtnSend().performClick();
        Looper.waitFor(() -> post("1").getAsJsonArray("comments").size() == 2);
        JsonObject reply = post("1").getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals("3", server.str(reply, "to_uid"));
        Looper.waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals("小明 回复 小红: 谢谢", comment(row(feed, 1), 1).getText().toString());
    }

    @Test
    public void menuAsksForLoginPhoneAndPermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(PERMISSIONS);
        BiuMainFragment circle = openCircle();
        ShadowActivity main = shadowOf(circle.getActivity());
        View shoot = circle.getView().findViewById(R.id.fab_shoot);
        // Not logged in yet, so the shoot button opens the login screen.
        shoot.performClick();
        assertEquals(LoginMainActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());

        // An empty mobile for uid 3 makes the shoot button ask for a bound phone instead of
        // opening the menu.
        server.find(server.table("users"), "uid", "3").addProperty("mobile", "");
        login("小红", "xiaohong1");
        shoot.performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(BindingPhoneActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());

        login("小明", "xiaoming1");
        // Denied permissions make RxPermissions start the system permission request through its
        // fragment. Answering with all three denied brings up a dialog whose positive button opens
        // this app's settings page.
        app.denyPermissions(PERMISSIONS);
        shoot.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", main.getNextStartedActivity().getAction());
        RxPermissions.RequestFragment asking = (RxPermissions.RequestFragment) circle.getActivity().getFragmentManager()
                .findFragmentByTag("RxPermissionsStandIn");
        int denied = PackageManager.PERMISSION_DENIED;
        asking.onRequestPermissionsResult(42, PERMISSIONS, new int[]{denied, denied, denied});
        Looper.waitFor(() -> dialogText().contains("权限被关闭"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, main.getNextStartedActivity().getAction());
    }

    @Test
    public void everyMenuWayLeadsToThePublishScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login("小明", "xiaoming1");
        BiuMainFragment circle = openCircle();
        ShadowActivity main = shadowOf(circle.getActivity());

        // The camera screen's RESULT_VIDEO result passes its "path" on to the publish screen as
        // "data".
        Intent camera = open(circle, R.id.fab_shoot, CameraActivity.class);
        main.receiveResult(camera, CameraActivity.RESULT_VIDEO, new Intent().putExtra("path", "/sdcard/a.mp4"));
        assertEquals("/sdcard/a.mp4", publish(main).getStringExtra("data"));

        Intent videos = open(circle, R.id.fab_showShoot, VideoChooseActivity.class);
        main.receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra(VideoChooseActivity.VIDEODATA, "/sdcard/b.mp4"));
        assertEquals("/sdcard/b.mp4", publish(main).getStringExtra("data"));

        // The gallery's list of picked paths reaches the publish screen unchanged, as
        // "showPhotos".
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/c.jpg", "/sdcard/d.jpg"));
        Intent gallery = open(circle, R.id.fab_showphoto, ImgSelActivity.class);
        main.receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, photos));
        assertEquals(photos, publish(main).getStringArrayListExtra("showPhotos"));

        // With no app able to handle ACTION_IMAGE_CAPTURE, taking a photo only shows a toast.
        circle.getView().findViewById(R.id.fab_photograph).performClick();
        assertEquals("打开相机失败", ShadowToast.getTextOfLatestToast());
        cameraApp();
        circle.getView().findViewById(R.id.fab_photograph).performClick();
        Intent capture = main.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file exists before the camera returns, and the result carries no data. The
        // published "CAMERA_DATA" therefore comes from the Uri the fragment sent out.
        assertTrue(new File(output.getPath()).exists());
        main.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), publish(main).getStringExtra("CAMERA_DATA"));
    }

    @Test
    public void afterARestartThePhotoTakenBeforeIsPublishedAndRepliesAreSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login("小明", "xiaoming1");
        cameraApp();
        BiuMainFragment circle = openCircle();
        circle.getView().findViewById(R.id.fab_photograph).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(circle.getActivity()).getNextStartedActivityForResult();
        // The shadow's private "controller" field is read by reflection so the activity can be
        // recreated. The photo result is then delivered to the new MainActivity with the first
        // request code, and the earlier output path must still be published.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(circle.getActivity()), "controller");
        controller.recreate();
        MainActivity main = (MainActivity) controller.get();
        shadowOf(main).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.getPath(), publish(shadowOf(main)).getStringExtra("CAMERA_DATA"));

        // The recreated activity holds a new BiuMainFragment. Commenting through it must still
        // reach the server.
        BiuMainFragment restored = (BiuMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BiuMainFragment).findFirst().get();
        Looper.waitFor(() -> row(feed(restored), 0) != null);
        row(feed(restored), 0).findViewById(R.id.ll_biu_comment).performClick();
        restored.getEkBar().getEtChat().setText("真不错");
        restored.getEkBar().getBtnSend().performClick();
        Looper.waitFor(() -> post("2").getAsJsonArray("comments").size() == 1);
    }

    /** A camera app that takes photos. */
    private static void cameraApp() {
        // Registering this resolve entry lets an ACTION_IMAGE_CAPTURE intent resolve, which the
        // photograph button needs in order to start the camera.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
    }

    /**
     * Clicks a menu button and checks which screen it started. The intent is returned so the test
     * can feed that screen's result back with receiveResult.
     */
    private static Intent open(BiuMainFragment circle, int fab, Class<?> screen) {
        circle.getView().findViewById(fab).performClick();
        Intent intent = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each way through the menu ends by starting BiuPublishActivity, so the next started intent is
     * checked and returned for its extras.
     */
    private static Intent publish(ShadowActivity main) {
        Intent intent = main.getNextStartedActivity();
        assertEquals(BiuPublishActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TextView comment(View row, int index) {
        // A row's comment lines are the children of ll_biu_comments, in display order.
        return (TextView) ((ViewGroup) row.findViewById(R.id.ll_biu_comments)).getChildAt(index);
    }
}
