/*
 * Checks the push screen against the test server's pool table. An administrator pushes thread 3
 * under a typed title and then withdraws it, and a second withdrawal is refused with the screen
 * left open.
 */
package com.dalvenex.forum.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.manage.activity.PushContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushContentActivityTest extends ForumTest {

    private PushContentActivity open(String tid) {
        // Opens the screen with the same extras the share menu's push item sends: type thread and
        // the thread's tid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushContentActivity.class)
                .putExtra("type", "thread").putExtra("tid", tid);
        return Robolectric.buildActivity(PushContentActivity.class, intent).setup().get();
    }

    @Test
    public void anAdminPushesAThreadUnderANewTitleAndTakesItOut() {
        // Clearing uid 1's security question lets the administrator's login finish with the
        // password alone.
        server.find(server.table("users"), "uid", "1").addProperty("question", "0");
        login("管理员", "admin123");
        PushContentActivity push = open("3");
        ((EditText) push.findViewById(R.id.push_title)).setText("二手好物推荐");
        push.findViewById(R.id.push_submit).performClick();
        Looper.waitFor(push::isFinishing);
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
        // The pool row for tid 3 holds the title typed on the screen.
        assertEquals("二手好物推荐", server.str(server.find(server.table("pool"), "tid", "3"), "title"));

        PushContentActivity cancel = open("3");
        cancel.findViewById(R.id.push_cancel).performClick();
        Looper.waitFor(cancel::isFinishing);
        assertEquals("已取消推送", ShadowToast.getTextOfLatestToast());
        // Withdrawing leaves the pool empty, since it held only this row.
        assertEquals(0, server.table("pool").size());

        PushContentActivity again = open("3");
        again.findViewById(R.id.push_cancel).performClick();
        Looper.waitFor(() -> "该内容未推送".equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal shows its toast but leaves the screen open.
        assertFalse(again.isFinishing());
    }
}
