package com.dalvenex.forum.ui.member;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the member screens' tests share: opening the login screen, the pages of a tabbed screen,
 * and the WeChat account of the Umeng stand-in.
 */
public abstract class MemberTest extends ForumTest {

    @After
    public void forgetWechatAccount() {
        for (String key : new String[]{"openid", "unionid", "name", "iconurl"}) {
            System.clearProperty("stub.umeng." + key);
        }
    }

    protected void wechatAccount(String openid, String name) {
        System.setProperty("stub.umeng.openid", openid);
        System.setProperty("stub.umeng.unionid", "union-" + openid);
        System.setProperty("stub.umeng.name", name);
        System.setProperty("stub.umeng.iconurl", System.getProperty("forum.server") + "img/" + openid + ".png");
    }

    protected LoginMainActivity openLogin(Intent intent) {
        cacheBootData();
        return Robolectric.buildActivity(LoginMainActivity.class, intent).setup().get();
    }

    protected void setting(String key, String value) {
        server.db.getAsJsonObject("setting").addProperty(key, value);
    }

    /** The view of the screen's page (fragment) of this type. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Waits until the progress dialog shown while a request runs is gone. */
    protected static void waitDialogGone() {
        Looper.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }
}
