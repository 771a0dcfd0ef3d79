/*
 * Robolectric tests for the people screens: nearby users, the follow and fan lists, and another
 * user's profile page. Social state lives in the test server's user records, where each record's
 * follows array holds the uids that user follows. Tests edit that array directly to set up a case,
 * and read it back to check what a click sent. Lists fill asynchronously, so rows() waits until an
 * adapter holds an expected count before any row is read. Follow changes reach other screens as
 * RxManager events, which the tests post or subscribe to, clearing any subscription at the end.
 */
package com.dalvenex.forum.ui.person;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.person.activity.AttentionFansActivity;
import com.dalvenex.forum.ui.person.activity.OtherInfoActivity;
import com.dalvenex.forum.ui.person.activity.PeopleNearbyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import net.simonvt.numberpicker.NumberPicker;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PeopleTest extends PersonTest {

    /**
     * Polls until the list's BaseQuickAdapter data holds exactly count items, then returns the
     * list; the wait is on the data set, not on laid-out children.
     */
    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        Looper.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    /**
     * Returns the array held in the server's record, so removing from it changes what the server
     * reports on its next reply.
     */
    private JsonArray follows(String uid) {
        return user(uid).getAsJsonArray("follows");
    }

    @Test
    public void nearbyPeopleAreSortedFilteredFollowedAndOpened() throws Exception {
        // Fixed coordinates for the location client; the finally block clears both so later tests
        // get no fixed location.
        System.setProperty("stub.location.latitude", "30.5800");
        System.setProperty("stub.location.longitude", "104.0700");
        try {
            login("小明", "xiaoming1");
            // Running one screen through its whole lifecycle checks that destroying it leaves the
            // location client stopped.
            PeopleNearbyActivity left = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().pause().stop().destroy().get();
            assertFalse(left.mLocationClient.isStarted());
            // User 2 stops following user 3 here, so the follow button on user 3's row has a
            // follow to send.
            follows("2").remove(new JsonPrimitive("3"));
            PeopleNearbyActivity near = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
            // Gives the location fix time to arrive and be uploaded before the list is read.
            idle(300);
            RecyclerView list = rows(near.getWindow().getDecorView(), R.id.near_recyclerView, 2);
            // The current user's own position reached the server, with the latitude taken from the
            // stub.
            assertEquals(30.58, user("2").get("lat").getAsDouble(), 1e-9);
            // Rows are ordered nearest first: the admin at 857 m comes before user 3 at 2 km.
            View admin = row(list, 0);
            assertEquals("管理员", text(admin, R.id.tv_nickname));
            assertEquals("857米以内", text(admin, R.id.tv_distance));
            View hong = row(list, 1);
            assertEquals("2千米以内", text(hong, R.id.tv_distance));
            // The follow click is checked on the server, where user 2's follows gains uid 3.
            hong.findViewById(R.id.iv_attention).performClick();
            Looper.waitFor(() -> follows("2").contains(new JsonPrimitive("3")));
            hong.findViewById(R.id.iv_chat).performClick();
            assertEquals("小红", started(near, P2PMessageActivity.class).getStringExtra("name"));

            // The row tap is sent as a real touch, down and then up 50 ms later at a point 5 px
            // inside the admin row, so the list's own touch handling opens the profile.
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, admin.getLeft() + 5, admin.getTop() + 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, admin.getLeft() + 5, admin.getTop() + 5, 0));
            // The admin's uid, 1, is passed to OtherInfoActivity.
            assertEquals("1", started(near, OtherInfoActivity.class).getStringExtra("uid"));

            // The right title action opens a filter dialog; confirming it with its initial choice
            // leaves one row, user 3.
            near.commonTitleBar.lay_tv_right.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            rows(near.getWindow().getDecorView(), R.id.near_recyclerView, 1);
            assertEquals("小红", text(row(list, 0), R.id.tv_nickname));

            near.commonTitleBar.lay_tv_right.performClick();
            // setValueInternal is not public, so reflection selects index 1 with notification
            // turned on, as a scroll of the picker would.
            Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            turn.setAccessible(true);
            turn.invoke(ShadowDialog.getLatestDialog().findViewById(R.id.np), 1, true);
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            // Under the new filter the admin is back in first place.
            Looper.waitFor(() -> "管理员".equals(text(row(list, 0), R.id.tv_nickname)));
            near.commonTitleBar.lay_tv_right.performClick();
            NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np);
            // Reopening the dialog shows the last choice kept, with index 1 displayed as 男.
            assertEquals("男", picker.getDisplayedValues()[picker.getValue()]);
        } finally {
            System.clearProperty("stub.location.latitude");
            System.clearProperty("stub.location.longitude");
        }
    }

    @Test
    public void followsAndFansListBothSidesAndRefreshAfterAnUnfollow() {
        login("小明", "xiaoming1");
        // index 1 opens the screen on the fans tab, yet both lists load, as the next asserts read
        // each of them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionFansActivity.class).putExtra("index", 1);
        AttentionFansActivity screen = Robolectric.buildActivity(AttentionFansActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // User 2 follows two users, with the admin listed first, and has two fans.
        RecyclerView attention = rows(root, R.id.attention_recyclerView, 2);
        assertEquals("管理员", text(row(attention, 0), R.id.tv_nickname));
        RecyclerView fans = rows(root, R.id.fans_recyclerView, 2);
        assertEquals("小红", text(row(fans, 1), R.id.tv_nickname));

        // User 3 drops user 2 on the server first; the UNFOLLOW event then makes the screen reload
        // its fans, which now number one.
        follows("3").remove(new JsonPrimitive("2"));
        new RxManager().post("UNFOLLOW", "3");
        rows(root, R.id.fans_recyclerView, 1);
    }

    /**
     * The 100 dp tall screen shows few rows at once, so row views are reused as the list moves,
     * and the picture check below is made on such a reused view.
     */
    @Test
    @Config(qualifiers = "w320dp-h100dp")
    public void otherUsersPageRetriesAFailedPageAndRecycledPostsShowOnlyTheirPictures() {
        login("小明", "xiaoming1");
        // One item per page means every second item needs a second page request.
        server.db.addProperty("page_size", 1);
        // User 3 has one circle post, so adding this one, created with the false flag, makes two
        // that arrive over two pages.
        circlePost(3, "3", "今天没拍照", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherInfoActivity.class).putExtra("uid", "3");
        OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, intent).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_other)).getAdapter();
        RecyclerView posts = rows(tabs.getItem(0).getView(), R.id.recyleviewOther, 2);
        // The row at position 1, taken from a reused view, must hide its picture grid.
        assertEquals(View.GONE, recycled(posts, 1, 0).findViewById(R.id.multiImagView).getVisibility());
        // The threads tab goes through the shared failed-page check for the thread_others request.
        failedPageComesOnRetry((RecyclerView) tabs.getItem(1).getView().findViewById(R.id.recyleviewOther), "2:mod=thread_others", 1, 2);
    }

    @Test
    public void otherUsersPageShowsHisPostsAndTogglesTheFollow() {
        login("小明", "xiaoming1");
        List<Object> unfollowed = new ArrayList<>();
        RxManager bus = new RxManager();
        // Collects UNFOLLOW events sent by the page; bus.clear at the end removes the subscription
        // before later tests run.
        bus.on("UNFOLLOW", unfollowed::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherInfoActivity.class).putExtra("uid", "3");
        OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, intent).setup().get();
        Looper.waitFor(() -> "小红".equals(text(page, R.id.tv_other_name)));
        assertEquals("摄影爱好者", text(page, R.id.tv_other_sign));
        // Counts come from user 3's record, follows 1 and fans 1, separated by four spaces.
        assertEquals("关注 1    粉丝 1", text(page, R.id.tv_other_count));
        assertEquals("已关注", text(page, R.id.tv_other_follow));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_other)).getAdapter();
        Fragment circle = tabs.getItem(0);
        Fragment threads = tabs.getItem(1);
        assertEquals("#我的周末# 公园散步", text(row(rows(circle.getView(), R.id.recyleviewOther, 1), 0), R.id.tv_biu_title));
        assertEquals("晨光里的老街", text(row(rows(threads.getView(), R.id.recyleviewOther, 2), 0), R.id.other_thread_text_title));

        // Unfollowing updates the button, the toast and the fan count, and removes uid 3 from user
        // 2's follows on the server.
        page.findViewById(R.id.tv_other_follow).performClick();
        Looper.waitFor(() -> "+ 关注".equals(text(page, R.id.tv_other_follow)));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注 1    粉丝 0", text(page, R.id.tv_other_count));
        assertFalse(follows("2").contains(new JsonPrimitive("3")));
        // idle(0) lets posted work run before the event count is read.
        idle(0);
        assertEquals(1, unfollowed.size());
        // A second click follows again, which the server's follows array confirms.
        page.findViewById(R.id.tv_other_follow).performClick();
        Looper.waitFor(() -> "已关注".equals(text(page, R.id.tv_other_follow)));
        assertTrue(follows("2").contains(new JsonPrimitive("3")));
        bus.clear();
    }
}
