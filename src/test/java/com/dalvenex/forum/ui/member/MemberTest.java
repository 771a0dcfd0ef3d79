package com.dalvenex.forum.ui.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * What the member screens' tests share: opening the login screen, the pages of a tabbed screen,
 * typing, following the screen a screen starts, and the WeChat account of the Umeng stand-in.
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

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Waits for the screen the activity starts next, which must be of this type. */
    protected static Intent started(Activity activity, Class<? extends Activity> type) {
        Looper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the progress dialog shown while a request runs is gone. */
    protected static void waitDialogGone() {
        Looper.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    /** The code the server sent to the phone, as its owner reads it in the SMS. */
    protected String code(String mobile) {
        return server.db.getAsJsonObject("verify_codes").get(mobile).getAsString();
    }

    protected static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
