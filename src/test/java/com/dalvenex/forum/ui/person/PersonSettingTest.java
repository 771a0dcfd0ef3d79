/*
 * Robolectric tests for the settings screen and the screens it opens. The switch tests toggle push
 * and like, answer the confirm dialogs, and then read the stored keys from the shared preferences.
 * Other tests cover the image cache size, the rows linking to static pages and feedback, and
 * logout clearing each piece of session state. The last test has the account manager switch,
 * delete and add accounts. Bus events are gathered into lists, and each subscription is cleared at
 * the end of its test.
 */
package com.dalvenex.forum.ui.person;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.AccountManagerActivity;
import com.dalvenex.forum.ui.person.activity.PersonSettingActivity;
import com.dalvenex.forum.ui.person.activity.UserFeedbackActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.SwitchButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PersonSettingTest extends PersonTest {

    /**
     * Builds a fresh settings screen through full setup; it is called again after each finish so
     * every stage starts from the saved state.
     */
    private PersonSettingActivity open() {
        return Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
    }

    @Test
    public void switchesAskBeforeTurningOffAndAreSavedOnRequest() {
        PersonSettingActivity settings = open();
        // The version row shows the app's version name, 1.0 under test.
        assertEquals("1.0", text(settings, R.id.versioncode));
        settings.commonTitleBar.lay_image_back.performClick();
        assertTrue(settings.isFinishing());

        settings = open();
        SwitchButton push = (SwitchButton) settings.findViewById(R.id.btn_push);
        SwitchButton like = (SwitchButton) settings.findViewById(R.id.btn_like);
        // Turning push off asks first: the positive answer keeps it on, and only the negative
        // answer switches it off.
        push.performClick();
        assertEquals("关闭推送您将错过重要推送信息（群发消息，回复，点赞）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SwitchButton.STATE_ON, push.getState());
        push.performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(SwitchButton.STATE_OFF, push.getState());
        // The like switch is off together with push.
        assertEquals(SwitchButton.STATE_OFF, like.getState());
        // The right title action saves after confirmation; both keys are read with a default of
        // true, so a key that was never written would fail the check.
        settings.commonTitleBar.lay_tv_right.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(BaseUtil.getSp().getBoolean("OPEN_PUSH", true));
        assertFalse(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true));
        assertTrue(settings.isFinishing());

        settings = open();
        like = (SwitchButton) settings.findViewById(R.id.btn_like);
        // Turning like on brings push back on with it.
        like.performClick();
        assertEquals(SwitchButton.STATE_ON, ((SwitchButton) settings.findViewById(R.id.btn_push)).getState());
        // The back key is consumed to show the save prompt instead of leaving at once.
        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("确定保存设置吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The negative answer here still leaves both keys true and finishes the screen.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(BaseUtil.getSp().getBoolean("OPEN_PUSH", false));
        assertTrue(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", false));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearingTheImageCacheUpdatesItsSize() throws Exception {
        // Glide keeps its instance and disk cache, with the folder of the first test that used them.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is not public, so reflection resets the Glide instance, and clearing the static
        // wrapper field drops the held disk cache so the next one is built on the current folder.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        File dir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // A 2048-byte file measures as 2048 / 1024 = 2.00KB when the screen reads the folder.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.0"))) {
            out.write(new byte[2048]);
        }
        PersonSettingActivity settings = open();
        assertEquals("2.00KB", text(settings, R.id.txt_cache_size));
        settings.findViewById(R.id.layoutCach).performClick();
        // The cleared size appears asynchronously, so it is polled until it reads 0.00KB.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Looper.waitFor(() -> "0.00KB".equals(text(settings, R.id.txt_cache_size)));
    }

    @Test
    public void rowsOpenTheirPagesAndFeedbackShowsTheServersPage() throws Exception {
        PersonSettingActivity settings = open();
        settings.findViewById(R.id.layoutWarn).performClick();
        // The disclaimer and about rows open ThreadInfoActivity with a url, and fetching that url
        // must return a page with the matching title.
        assertTrue(page(started(settings, ThreadInfoActivity.class).getStringExtra("url"), null).contains("<title>免责声明</title>"));
        settings.findViewById(R.id.layoutAbout).performClick();
        assertTrue(page(started(settings, ThreadInfoActivity.class).getStringExtra("url"), null).contains("<title>关于我们</title>"));
        settings.findViewById(R.id.layoutManager).performClick();
        started(settings, AccountManagerActivity.class);
        settings.findViewById(R.id.userFeedback).performClick();
        started(settings, UserFeedbackActivity.class);

        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        WebView web = (WebView) feedback.findViewById(R.id.wbv_x5);
        Looper.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Feedback loads feedback.php on the host returned by ApiConstants.getHost(10).
        assertEquals(ApiConstants.getHost(10) + "feedback.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheSessionAndGoesHome() {
        login("小明", "xiaoming1");
        // Seeds a live_users row for uid 2, a system message and a wallet, so logout has each kind
        // of state to clear.
        JsonObject live = new JsonObject();
        live.addProperty("uid", "2");
        server.table("live_users").add(live);
        SystemMsgBeanDao messages = AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao();
        messages.insert(new SystemMsgBean(null, "1764547200", "欢迎", "", "{}", "0"));
        AppApplication.setWalletItem(new WalletInfo());
        List<Object> loggedOut = new ArrayList<>();
        RxManager bus = new RxManager();
        bus.on("LOGIN_OUT", loggedOut::add);

        PersonSettingActivity settings = open();
        settings.findViewById(R.id.btnExit).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The live_users table becoming empty marks the logout request as done before the local
        // state is checked.
        Looper.waitFor(() -> server.table("live_users").size() == 0);
        assertNull(AppApplication.getUserItem());
        assertTrue(AppApplication.getInstance().getAllUsers().isEmpty());
        assertEquals(0, messages.count());
        assertNull(AppApplication.getWalletItem());
        // Exactly one LOGIN_OUT event is sent.
        assertEquals(1, loggedOut.size());
        started(settings, MainActivity.class);
        bus.clear();
    }

    @Test
    public void accountsSwitchAreDeletedAndAdded() {
        // Logging in as user 2 and then user 3 leaves two saved accounts, with user 3 current at
        // row 1.
        login("小明", "xiaoming1");
        AppApplication.setUserItem(null);
        login("小红", "xiaohong1");
        List<Object> logins = new ArrayList<>();
        RxManager bus = new RxManager();
        bus.on("LOGIN", logins::add);

        AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.rcv_accounts);
        assertEquals("小明", text(row(list, 0), R.id.txt_nickname));
        // Deleting the current account is refused with a toast.
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("请先退出此帐号！", ShadowToast.getTextOfLatestToast());
        // Tapping the other account switches to uid 2, sends one LOGIN event and closes the
        // screen.
        row(list, 0).findViewById(R.id.rel_account).performClick();
        idle(0);
        assertEquals("2", AppApplication.getUserItem().getUid());
        assertEquals(1, logins.size());
        assertTrue(accounts.isFinishing());

        AccountManagerActivity again = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.rcv_accounts);
        // User 3, still at row 1, is no longer current, so it is deleted from storage and only uid
        // 2 remains.
        row(rows, 1).findViewById(R.id.btn_delete).performClick();
        List<UserItem> left = AppApplication.getInstance().getAllUsers();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getUid());
        // The adapter still counts 2: the remaining account plus a trailing item whose first child
        // opens the login screen.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((ViewGroup) row(rows, 1)).getChildAt(0).performClick();
        started(again, LoginMainActivity.class);
        AppApplication.setUserItem(null);
        login("小红", "xiaohong1");
        // Logging in as user 3 again grows the open list to 3 items, two accounts plus the add
        // entry.
        Looper.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        bus.clear();
    }
}
