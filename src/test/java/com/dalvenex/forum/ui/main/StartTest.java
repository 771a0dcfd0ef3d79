/*
 * Covers what the launch screen does on a first and on a later run, told apart by the count1
 * preference that the first run sets to 1. A first run posts an install and hands over to the
 * welcome screen, which loads boot and ad data and opens the home screen. A later run loads and
 * caches the same data, shows the launch ad, and goes on by the skip button or after 3 s. Deep
 * links resolve to SplashActivity and open their target over the home screen as a task stack,
 * which the nested shadow makes readable. Refused permissions stop the start at a dialog that
 * leads to the app's settings.
 */
package com.dalvenex.forum.ui.main;

import static com.dalvenex.forum.testsupport.Screens.next;
import static com.dalvenex.forum.testsupport.Screens.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.activity.SplashActivity;
import com.dalvenex.forum.ui.main.activity.SplashActivity2;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Every test in the class runs with the task stack shadow, because the ad and deep-link paths
 * start their screens as a stack.
 */
@Config(shadows = StartTest.ShadowTaskStackBuilder.class)
public class StartTest extends ForumTest {
    /**
     * The order matters. The refused-permissions test passes a result array that lines up with
     * these entries by index, so its first entry refuses CAMERA.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private void laterRun() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // count1 = 1 is what the first run leaves behind, so the next SplashActivity takes the
        // later-run path. commit writes it before the activity reads it.
        app().getSharedPreferences("count1", Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
    }

    /**
     * A later run's splash screen, once the launch ad's picture shows. Animation frames only run
     * as far as the clock is moved on: here in frame steps until the picture shows, when the
     * 3 s timer starts.
     */
    private SplashActivity splash(Intent intent) {
        laterRun();
        ShadowChoreographer.setPaused(true);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Each poll moves the clock one 16 ms frame, so the loop stops within a frame of the
        // picture showing. The timed tests therefore count their 2900 and 3100 ms from about the
        // start of the timer.
        Looper.waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return splash.findViewById(R.id.layout_jump).getVisibility() == View.VISIBLE;
        });
        return splash;
    }

    @Test
    public void firstRunPostsFirstStartAndGoesThroughWelcomeToMain() {
        // Permissions are granted but count1 is left unset, which makes this the first run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, app().getSharedPreferences("count1", Context.MODE_PRIVATE).getInt("count1", 0));
        // The install post runs in the background, so the test waits on the server's installs
        // table instead of reading it at once.
        Looper.waitFor(() -> server.table("installs").size() == 1);

        final SplashActivity2 welcome = Robolectric.buildActivity(SplashActivity2.class, next).setup().get();
        // The welcome screen starts the home screen only once its data has arrived, hence the wait
        // for a started intent.
        Looper.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        BootBean boot = (BootBean) main.getSerializableExtra(CacheConstants.BOOTBEAN);
        assertEquals("2B8CE8", boot.getSetting_Bean().getColor());
        assertEquals(6, ((AdvBean) main.getSerializableExtra(CacheConstants.ADVBEAN)).getList().size());
        assertNotNull(CacheServerResponse.readObject(app(), CacheConstants.BOOTBEAN));
        assertTrue(welcome.isFinishing());

        // The next start is a later run: no second install.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for the ad cache, which the later run's requests write, gives that run time to
        // post anything it would. A single install afterwards then shows that none was added.
        Looper.waitFor(() -> CacheServerResponse.readObject(app(), CacheConstants.ADVBEAN) != null);
        assertEquals(1, server.table("installs").size());
    }

    @Test
    public void laterRunCachesTheDataAndTheSkipButtonOpensMain() {
        AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao()
                .insert(new SystemMsgBean(null, "1764547200", "欢迎", "", "{}", "0"));
        server.db.addProperty("updataUntread", 2);
        SplashActivity splash = splash(new Intent());

        // By the time the ad picture shows, the later run has cached the ad list and the boot data
        // and stored the server's two colours in the shared preferences.
        assertEquals("启动广告", ((AdvBean) CacheServerResponse.readObject(app(), CacheConstants.ADVBEAN)).getList().get(0).getTitle());
        assertEquals(2, ((BootBean) CacheServerResponse.readObject(app(), CacheConstants.BOOTBEAN)).getUpdataUntread());
        assertEquals("#1F6FB8", BaseUtil.getSp().getString(BaseUtil.SHARED_END_COLOR, ""));
        assertEquals("#F5A623", BaseUtil.getSp().getString(BaseUtil.SHARED_SUB_COLOR, ""));
        // One unread system message, no IM message, two from the server.
        assertEquals(3, AppApplication.getUnReadcount());
        // Nothing is started while the ad shows; only the skip button or the timer moves on.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        splash.findViewById(R.id.layout_jump).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The home screen gets the cached boot data as an extra, as it does from the welcome
        // screen on a first run.
        assertNotNull(main.getSerializableExtra(CacheConstants.BOOTBEAN));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesOnAfterThreeSecondsAndAnAdTapOpensItsTarget() {
        SplashActivity timed = splash(new Intent());
        // 2900 ms after the picture shows is short of the 3 s timer, so nothing is started. 200 ms
        // more reaches 3100 ms, and the home screen opens.
        time(2900);
        assertNull(next(timed));
        time(200);
        assertEquals(MainActivity.class.getName(), next(timed));

        // The launch ad points at thread 2: it opens over the home screen, and the timer then
        // only closes the splash.
        SplashActivity tapped = splash(new Intent());
        tapped.findViewById(R.id.load_img).performClick();
        // The shadowed task stack records its intents so that the last one, the thread, is read
        // first, and the home screen under it second.
        Intent thread = shadowOf(tapped).getNextStartedActivity();
        assertEquals(ThreadInfoActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("2", thread.getStringExtra("tid"));
        assertEquals(MainActivity.class.getName(), next(tapped));
        // Past 3 s the timer only finishes the splash, because the home screen has already been
        // started.
        time(3100);
        assertTrue(tapped.isFinishing());
        assertNull(next(tapped));
    }

    @Test
    public void refusedPermissionsAskToOpenTheSettings() {
        // count1 is set, so this is a later run, but no permission is granted, so the screen asks
        // for them.
        app().getSharedPreferences("count1", Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission request runs in a fragment added under this tag. Calling its result
        // callback directly plays back the user's answer.
        Fragment request = splash.getFragmentManager().findFragmentByTag("RxPermissionsStandIn");
        // Index 0, CAMERA, is refused and the other three are granted; a single refusal brings up
        // the dialog.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        ((RxPermissions.RequestFragment) request).onRequestPermissionsResult(42, PERMISSIONS, denied);
        // Drops the intent recorded so far, so the read after the dialog's button returns what
        // that button started.
        shadowOf(splash).getNextStartedActivity();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The positive button opens the system's details page for this app, addressed as package:
        // followed by the package name.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        // Nothing reached the server and no ad was cached, so the refusal stops the start before
        // any of its requests.
        assertEquals(0, server.table("installs").size());
        assertNull(CacheServerResponse.readObject(app(), CacheConstants.ADVBEAN));
    }

    @Test
    public void deepLinksOpenTheirScreensOverTheHomeScreen() {
        // Each row holds the link, the screen it should open, and the extra's name and value. A
        // link's open parameter is the id or address, then =, then the kind.
        String[][] links = {
                {"dalvenex://forum?open=3=bbs", ThreadInfoActivity.class.getName(), "tid", "3"},
                {"dalvenex://forum?open=1=topicdetail", TopicActivity.class.getName(), "tid", "1"},
                {"dalvenex://forum?open=2=topicbbsdetail", BiuinfoActivity.class.getName(), "tid", "2"},
                {"dalvenex://forum?open=" + Uri.encode("http://example.org/a?b=1") + "=link", ThreadInfoActivity.class.getName(), "url", "http://example.org/a?b=1"},
        };
        for (String[] link : links) {
            // First checks the manifest: a VIEW intent in the BROWSABLE category with this link
            // must resolve to SplashActivity.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(SplashActivity.class.getName(), app().getPackageManager()
                    .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // splash() marks the run as a later one and waits for the ad, so the target has been
            // started by then.
            SplashActivity splash = splash(view);
            Intent target = shadowOf(splash).getNextStartedActivity();
            assertEquals(link[1], target.getComponent().getClassName());
            assertEquals(link[3], target.getStringExtra(link[2]));
            // The stack puts the home screen under the target, so it is read second.
            assertEquals(MainActivity.class.getName(), next(splash));
            // With the data loaded the skip button closes the splash without a second home screen.
            splash.findViewById(R.id.layout_jump).performClick();
            assertTrue(splash.isFinishing());
            assertNull(next(splash));
        }
        // A link of another form opens the home screen as a plain start does.
        for (String other : new String[]{"dalvenex://forum?open=3", "dalvenex://forum?open=3=video"}) {
            SplashActivity splash = splash(new Intent(Intent.ACTION_VIEW, Uri.parse(other)));
            splash.findViewById(R.id.layout_jump).performClick();
            assertEquals(MainActivity.class.getName(), next(splash));
        }
    }

    /**
     * Starts a task stack's screens through its source screen, where Robolectric records them
     * (its own path through the system's task manager is not recorded); the last is the next.
     */
    @Implements(TaskStackBuilder.class)
    public static class ShadowTaskStackBuilder {
        @RealObject
        private TaskStackBuilder real;

        @Implementation
        protected void startActivities(Bundle options) {
            // mSourceContext is the framework's private field holding the context the builder was
            // created with. Reading it by reflection ties this shadow to that field name.
            Context source = ReflectionHelpers.getField(real, "mSourceContext");
            source.startActivities(real.getIntents(), options);
        }
    }
}
