package com.dalvenex.forum.testsupport;

import android.widget.EditText;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.netease.nimlib.sdk.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import forumserver.ForumServer;

/**
 * The base of the job tests: the stand-in forum server runs in this process with its seed data,
 * and the app's setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTest {
    protected ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.startLocal();
        server.reset();
        AppApplication.setWalletHead(null, 0);
        AppApplication.setWalletItem(null);
        // A new process has no IM session yet.
        ImServer.logout();
        // Each test starts the app as a new process: the listeners of earlier tests' screens (never
        // destroyed, their looper reset) leave RxManager's process-wide bus.
        Field bus = RxManager.class.getDeclaredField("BUS");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(null)).clear();
    }

    /**
     * Runs what the last taps left on the main looper (ButterKnife enables taps again there), and
     * lets the answers still on their way arrive, so that none reaches the next test.
     */
    @After
    public void idleLooper() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        } while (server.busy() && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fetches the boot settings as the splash screen does and caches them where the screens read
     * them.
     */
    protected BootBean cacheBootData() {
        final BootBean[] boot = new BootBean[1];
        new SplashModel().GetBootdata("").subscribe(bean -> boot[0] = bean);
        Looper.waitFor(() -> boot[0] != null);
        CacheServerResponse.saveObject(RuntimeEnvironment.getApplication(), CacheConstants.BOOTBEAN, boot[0]);
        return boot[0];
    }

    /** The code the server sent to the phone, as its owner reads it in the SMS, once it has sent one. */
    protected String code(String mobile) {
        Looper.waitFor(() -> server.db.getAsJsonObject("verify_codes").has(mobile));
        return server.db.getAsJsonObject("verify_codes").get(mobile).getAsString();
    }

    /**
     * Logs in through the app's own login screen (user name and password) and waits for the user.
     */
    protected UserItem login(String username, String password) {
        cacheBootData();
        LoginMainActivity activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_user)).setText(username);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        Looper.waitFor(() -> AppApplication.getUserItem() != null && username.equals(AppApplication.getUserItem().getUsername()));
        return AppApplication.getUserItem();
    }
}
