/*
 * Logs members in through the login screen's tabs against the test server. The paths are name and
 * password, with the administrator's extra security-question step, and phone number with an SMS
 * code. Each success is checked by the finishing screen, the app's current user and what the login
 * screen starts next. One test carries the login's result back to a thread so its page reloads
 * with the new user's auth header. The last test shows the boot settings choosing which tabs the
 * login screen offers.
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.activity.SafetyVerifyActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.member.login.fragment.MobileLoginFragment;
import com.dalvenex.forum.ui.member.login.fragment.UserLoginFragment;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends MemberTest {

    @Test
    public void userLogsInWithNameAndPassword() {
        LoginMainActivity activity = openLogin(new Intent());
        // The listener writes into a one-element array because a lambda can only capture
        // effectively final locals. The flag shows that a LOGIN event was posted through
        // RxManager.
        final boolean[] posted = new boolean[1];
        new RxManager().on("LOGIN", o -> posted[0] = true);
        View page = page(activity, UserLoginFragment.class);
        type(page, R.id.ed_user, "小明");
        type(page, R.id.ed_password, "xiaoming1");
        click(page, R.id.bt_login);

        Looper.waitFor(activity::isFinishing);
        UserItem user = AppApplication.getUserItem();
        assertEquals("2", user.getUid());
        // The app keeps the auth value stored on the server's row for uid 2.
        assertEquals(server.str(server.find(server.table("users"), "uid", "2"), "auth"), user.getAuth());
        // getAllUsers lists uid 2 first, so the login is also kept among the stored accounts.
        assertEquals("2", AppApplication.getInstance().getAllUsers().get(0).getUid());
        assertTrue(posted[0]);
    }

    @Test
    public void wrongPasswordStaysAndTheSecurityQuestionIsAskedAgain() {
        LoginMainActivity activity = openLogin(new Intent());
        View page = page(activity, UserLoginFragment.class);
        type(page, R.id.ed_user, "小明");
        type(page, R.id.ed_password, "xiaoming2");
        click(page, R.id.bt_login);
        // The checks wait until the request's progress dialog has closed, so they see the answered
        // request. The screen stays open, with no toast and no user.
        waitDialogGone();
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(AppApplication.getUserItem());

        // The administrator has a security question: the password alone is not enough.
        LoginMainActivity second = openLogin(new Intent());
        page = page(second, UserLoginFragment.class);
        type(page, R.id.ed_user, "管理员");
        type(page, R.id.ed_password, "admin123");
        click(page, R.id.bt_login);
        // The password is right, yet the login screen starts SafetyVerifyActivity, and no user is
        // set until the answer is accepted.
        Intent verify = started(second, SafetyVerifyActivity.class);
        assertNull(AppApplication.getUserItem());

        SafetyVerifyActivity safety = Robolectric.buildActivity(SafetyVerifyActivity.class, verify).setup().get();
        View root = safety.getWindow().getDecorView();
        type(root, R.id.ed_answer, "小文");
        click(root, R.id.bt_verify);
        // A wrong answer only shows a toast and keeps the check screen open for another try.
        Looper.waitFor(() -> "请选择安全提问以及填写正确的答案".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(safety.isFinishing());

        type(root, R.id.ed_answer, "大文");
        click(root, R.id.bt_verify);
        Looper.waitFor(safety::isFinishing);
        assertEquals("1", AppApplication.getUserItem().getUid());
        // Passing the check finishes both the check screen and the login screen behind it.
        assertTrue(second.isFinishing());
    }

    @Test
    public void phoneLogsInWithTheSmsCodeAndSkipOpensThePersonalCentre() {
        // With ISSKIP true, a successful login goes on to the personal centre.
        LoginMainActivity activity = openLogin(new Intent().putExtra(LoginMainActivity.ISSKIP, true));
        smsLogin(activity, "13800000003");
        assertEquals("3", AppApplication.getUserItem().getUid());
        started(activity, PersonIndexActivity.class);
    }

    @Test
    public void smsLoginOpenedForAResultLetsTheThreadReloadAsTheUser() {
        // Caches the boot data as openLogin does, since here the thread opens the login screen
        // rather than openLogin.
        cacheBootData();
        ThreadInfoActivity thread = Robolectric.buildActivity(ThreadInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadInfoActivity.class).putExtra("tid", "1")).setup().get();
        // Replying without a logged-in user opens the login screen.
        click(thread, R.id.txt_thread_reply);
        Intent open = started(thread, LoginMainActivity.class);
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class, open).setup().get();
        smsLogin(login, "13800000003");
        // A successful login opened this way finishes with result code 1.
        assertEquals(1, shadowOf(login).getResultCode());

        // Handing that code back to the thread makes it reload its page, and the reload carries
        // the new user's auth as an auth header.
        shadowOf(thread).receiveResult(open, shadowOf(login).getResultCode(), null);
        WebView web = (WebView) thread.findViewById(R.id.wbv_thread);
        assertEquals(AppApplication.getUserItem().getAuth(), shadowOf(web).getLastAdditionalHttpHeaders().get("auth"));
    }

    /** Asks for the code on the SMS page, types what the phone received and logs in. */
    private void smsLogin(LoginMainActivity activity, String mobile) {
        View page = page(activity, MobileLoginFragment.class);
        type(page, R.id.ed_phone, mobile);
        click(page, R.id.tv_getcode);
        TextView getCode = (TextView) page.findViewById(R.id.tv_getcode);
        // The countdown text appears once the code request has been answered. Waiting for it puts
        // that request before code(mobile) reads the code, and the button stays disabled while it
        // counts.
        Looper.waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());

        type(page, R.id.ed_code, code(mobile));
        click(page, R.id.bt_login);
        Looper.waitFor(activity::isFinishing);
    }

    @Test
    public void bootSettingsChooseTheLoginTabs() {
        // With the default settings both tabs show.
        assertEquals(2, pages(openLogin(new Intent())).getCount());

        // not_username set to 1 leaves only UserLoginFragment.
        setting("not_username", "1");
        FragmentPagerAdapter pages = pages(openLogin(new Intent()));
        assertEquals(1, pages.getCount());
        assertTrue(pages.getItem(0) instanceof UserLoginFragment);

        // not_username goes back to 0 first, so only not_passwrod is in force; that leaves only
        // MobileLoginFragment.
        setting("not_username", "0");
        setting("not_passwrod", "1");
        pages = pages(openLogin(new Intent()));
        assertEquals(1, pages.getCount());
        assertTrue(pages.getItem(0) instanceof MobileLoginFragment);
    }

    private static FragmentPagerAdapter pages(LoginMainActivity activity) {
        // The tabs live in the ViewPager vp, whose adapter is a FragmentPagerAdapter.
        return (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp)).getAdapter();
    }
}
