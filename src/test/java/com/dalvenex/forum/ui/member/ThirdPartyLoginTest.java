/*
 * Drives WeChat and QQ sign-in under Robolectric against the test server, building each activity
 * from the intent the previous one started and passing results back by hand with receiveResult.
 * wechatAccount names the identity a WeChat tap yields. A new WeChat identity either takes a name
 * on the WeChat screen or binds an existing account by password or by phone, and after that the
 * same identity logs straight in. QQ goes through a web page in ThreadInfoActivity whose script
 * result qqPage feeds to the login screen: the first time this leads to the QQ screen for binding,
 * and later it logs in at once.
 */
package com.dalvenex.forum.ui.member;

import static com.dalvenex.forum.testsupport.Screens.click;
import static com.dalvenex.forum.testsupport.Screens.started;
import static com.dalvenex.forum.testsupport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.activity.OrganizingDataActivity;
import com.dalvenex.forum.ui.member.activity.QqLoginActivity;
import com.dalvenex.forum.ui.member.activity.WxLoginActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.login.fragment.UserLoginFragment;
import com.dalvenex.forum.ui.member.wxbinding.activity.WxBindingActivity;
import com.dalvenex.forum.ui.member.wxbinding.fragment.MobileBindingFragment;
import com.dalvenex.forum.ui.member.wxbinding.fragment.PswBindingFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdPartyLoginTest extends MemberTest {

    /**
     * An empty name is refused on the client and a taken name by the server; a free name creates a
     * row keyed by the openid and logs in.
     */
    @Test
    public void newWechatUserTakesANameThenIsLoggedInAtOnce() {
        wechatAccount("wx-new", "微信小王");
        WxLoginActivity wx = wechatScreen();
        EditText name = (EditText) wx.findViewById(R.id.ed_wx_username);
        assertEquals("微信小王", name.getText().toString());
        // The name field starts filled with the WeChat nickname, and clearing it brings the
        // empty-name toast straight away.
        name.setText("");
        wx.findViewById(R.id.bt_wx_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Runs main-thread work left by the first tap before the second one.
        ShadowLooper.idleMainLooper();

        // 小红 already exists, so the server refuses the name: the screen stays open and no row
        // carries the openid.
        name.setText("小红");
        wx.findViewById(R.id.bt_wx_login).performClick();
        waitDialogGone();
        assertFalse(wx.isFinishing());
        assertNull(server.find(server.table("users"), "wx_openid", "wx-new"));

        // A free name finishes the WeChat screen, starts profile completion and marks the member
        // as a WeChat user with "1".
        name.setText("小王");
        wx.findViewById(R.id.bt_wx_login).performClick();
        started(wx, OrganizingDataActivity.class);
        assertTrue(wx.isFinishing());
        JsonObject row = server.find(server.table("users"), "wx_openid", "wx-new");
        assertEquals("小王", server.str(row, "username"));
        assertEquals(server.str(row, "uid"), AppApplication.getUserItem().getUid());
        assertEquals("1", AppApplication.getUserItem().getIswechat());

        // A fresh login screen with the same identity logs in at once without the WeChat screen,
        // and the WeChat nickname is then reported by getEmail.
        LoginMainActivity again = openLogin(new Intent());
        click(page(again, UserLoginFragment.class), R.id.iv_wx_login);
        Looper.waitFor(again::isFinishing);
        assertEquals(server.str(row, "uid"), AppApplication.getUserItem().getUid());
        assertEquals("微信小王", AppApplication.getUserItem().getEmail());
    }

    @Test
    public void wechatIsBoundToAnExistingAccountByPasswordOrByPhone() {
        // A login screen opened for a result returns it once the WeChat screen has bound the account
        // (first, while no other login screen listens for the platform's answer).
        wechatAccount("wx-bind-2", "微信乙");
        // The intent carries "2001" under REQUEST_CODE; the caller's result code is checked to be
        // 1 further down.
        LoginMainActivity caller = openLogin(new Intent().putExtra(LoginMainActivity.REQUEST_CODE, "2001"));
        WxLoginActivity wx2 = wechatScreen(caller);
        WxBindingActivity second = bindingScreen(wx2);
        View phone = page(second, MobileBindingFragment.class);
        type(phone, R.id.ed_phone, "13800000003");
        click(phone, R.id.tv_getcode);
        // Waits for the get-code button to turn disabled so the code has been requested before
        // code() reads it.
        Looper.waitFor(() -> !phone.findViewById(R.id.tv_getcode).isEnabled());
        type(phone, R.id.ed_code, code("13800000003"));
        click(phone, R.id.bt_binding);
        Looper.waitFor(second::isFinishing);
        // The phone number belongs to uid 3, so binding logs in as uid 3 and writes the openid to
        // that row.
        assertEquals("3", AppApplication.getUserItem().getUid());
        assertEquals("wx-bind-2", server.str(server.find(server.table("users"), "uid", "3"), "wx_openid"));
        assertTrue(wx2.isFinishing());
        // wx2 finished with a result code, and delivering it to the caller makes the caller set
        // result 1 and finish.
        shadowOf(caller).receiveResult(wx2.getIntent(), shadowOf(wx2).getResultCode(), null);
        assertEquals(1, shadowOf(caller).getResultCode());
        assertTrue(caller.isFinishing());

        // Password binding: 小明's name and password bind the second identity to uid 2, and this
        // login screen has no request code extra.
        wechatAccount("wx-bind-1", "微信甲");
        WxLoginActivity wx = wechatScreen();
        WxBindingActivity binding = bindingScreen(wx);
        View page = page(binding, PswBindingFragment.class);
        type(page, R.id.ed_nickname, "小明");
        type(page, R.id.ed_password, "xiaoming1");
        click(page, R.id.bt_binding);
        Looper.waitFor(binding::isFinishing);
        assertEquals("2", AppApplication.getUserItem().getUid());
        assertEquals("wx-bind-1", server.str(server.find(server.table("users"), "uid", "2"), "wx_openid"));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void qqAccountIsBoundOnceThenLogsInAtOnce() throws Exception {
        // The first QQ round trip finds no account for the openid, so the login screen finishes
        // and starts the QQ screen, which shows the QQ nickname.
        LoginMainActivity login = openLogin(new Intent());
        qqPage(login);
        QqLoginActivity qq = Robolectric.buildActivity(QqLoginActivity.class, started(login, QqLoginActivity.class)).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("QQ网友", ((TextView) qq.findViewById(R.id.tv_qq_name)).getText().toString());
        View root = qq.getWindow().getDecorView();
        // The QQ screen's fields are looked up under the window's decor view.
        type(root, R.id.ed_qq_user, "小红");
        type(root, R.id.ed_qq_password, "xiaohong1");
        click(root, R.id.bt_qq_login);
        // Logging in as 小红 binds the QQ openid to uid 3 and signs in.
        Looper.waitFor(qq::isFinishing);
        JsonObject row = server.find(server.table("users"), "uid", "3");
        assertEquals("qq-openid-1001", server.str(row, "qq_openid"));
        assertEquals("3", AppApplication.getUserItem().getUid());

        // Clearing the user logs out. The second round trip then finds the bound openid, so the
        // login screen finishes by itself and the session carries the server row's auth value.
        AppApplication.setUserItem(null);
        LoginMainActivity again = openLogin(new Intent());
        qqPage(again);
        assertTrue(again.isFinishing());
        assertEquals(server.str(row, "auth"), AppApplication.getUserItem().getAuth());
    }

    /** Taps WeChat on the login screen: the Umeng stand-in authorises, the server does not know the account. */
    private WxLoginActivity wechatScreen() {
        return wechatScreen(openLogin(new Intent()));
    }

    /**
     * Opens the WeChat screen from a given login screen, so that a caller opened with a request
     * code can be kept to receive its result.
     */
    private WxLoginActivity wechatScreen(LoginMainActivity login) {
        click(page(login, UserLoginFragment.class), R.id.iv_wx_login);
        return Robolectric.buildActivity(WxLoginActivity.class, started(login, WxLoginActivity.class)).setup().get();
    }

    /**
     * Taps the bind link on the WeChat screen and builds the binding screen it starts, which holds
     * the password and phone pages.
     */
    private WxBindingActivity bindingScreen(WxLoginActivity wx) {
        wx.findViewById(R.id.tv_binding).performClick();
        return Robolectric.buildActivity(WxBindingActivity.class, started(wx, WxBindingActivity.class)).setup().get();
    }

    /** Taps QQ: the QQ page opens for request 1111, its button hands its result back to the login screen. */
    private void qqPage(LoginMainActivity login) throws Exception {
        click(page(login, UserLoginFragment.class), R.id.iv_qq_login);
        Intent intent = started(login, ThreadInfoActivity.class);
        assertEquals(1111, shadowOf(login).getNextStartedActivityForResult().requestCode);
        ThreadInfoActivity page = Robolectric.buildActivity(ThreadInfoActivity.class, intent).setup().get();
        // The page shows in a WebView, which must have loaded ApiConstants.qqWebClient.
        WebView web = (WebView) page.findViewById(R.id.wbv_thread);
        assertEquals(ApiConstants.qqWebClient, shadowOf(web).getLastLoadedUrl());
        // Fetches the same page through Screens.page and takes the text between "var result = "
        // and the first ";</script>", since the match is non-greedy; that text is what the page's
        // script would hand over.
        Matcher result = Pattern.compile("var result = (.*?);</script>").matcher(Screens.page(ApiConstants.qqWebClient, null));
        // find must succeed, or group(1) below would throw; the captured text goes to the bridge
        // registered under JS_NAME, as the page's script would pass it.
        assertTrue(result.find());
        ((ThreadInfoActivity.JsBridge) shadowOf(web).getJavascriptInterface(ThreadInfoActivity.JS_NAME)).returnResult(result.group(1));
        // Idling runs the work the bridge posted, so the page finishes with its result set.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // Gives the page's result to the login screen, which then either opens the QQ screen or
        // logs in.
        shadowOf(login).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}
