/*
 * Robolectric tests of the section picker in its three modes, chosen by intent extras. With none
 * it browses sections. With "post" it picks where to post. With "move", "fid" and "tid" it moves a
 * thread. open() builds the activity and blocks until the forum list has rows, and forum() returns
 * a laid-out row by position. Results are checked through started intents, toasts, RxManager
 * events and the test server's users and threads tables.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.activity.SectionListActivity;
import com.dalvenex.forum.ui.bbs.activity.SelectModuleActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SelectModuleActivityTest extends ForumTest {

    private SelectModuleActivity activity;
    private RecyclerView forums;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(SelectModuleActivity.class, intent).setup().get();
        forums = (RecyclerView) activity.findViewById(R.id.rcv_forum);
        // The list is filled asynchronously, so tests would otherwise see an empty adapter.
        Looper.waitFor(() -> forums.getAdapter().getItemCount() > 0);
    }

    private View forum(int position) {
        return Screens.row(forums, position);
    }

    @Test
    public void sectionsAreBrowsedByGroupFollowedAndOpened() {
        login("小明", "xiaoming1");
        open(new Intent());
        assertEquals("全部版块", activity.commonTitleBar.tv_title.getText().toString());
        assertEquals("同城资讯", Screens.text(forum(0), R.id.txt_forum_name));
        assertEquals("本地新鲜事", Screens.text(forum(0), R.id.txt_forum_desc));
        assertEquals("关注", Screens.text(forum(0), R.id.txt_forum_follow));

        JsonArray followed = server.find(server.table("users"), "uid", "2").getAsJsonArray("forums");
        // The follow button toggles. The first click adds "2" to the logged-in user's forums array
        // and reads "已关注", and the second click removes it again.
        forum(0).findViewById(R.id.txt_forum_follow).performClick();
        Looper.waitFor(() -> "已关注".equals(Screens.text(forum(0), R.id.txt_forum_follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.find(server.table("users"), "uid", "2").getAsJsonArray("forums").contains(new JsonPrimitive("2")));
        forum(0).findViewById(R.id.txt_forum_follow).performClick();
        Looper.waitFor(() -> "关注".equals(Screens.text(forum(0), R.id.txt_forum_follow)));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Zero entries left after unfollowing shows the array held only this section.
        assertEquals(0, server.find(server.table("users"), "uid", "2").getAsJsonArray("forums").size());

        // In browse mode, clicking a section opens SectionListActivity with that section's fid.
        forum(1).performClick();
        Intent section = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("3", section.getStringExtra("fid"));
        ListView groups = (ListView) activity.findViewById(R.id.lv_module);
        // Picking group index 1 in the left list narrows the forum list to that group's single
        // section.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        assertEquals("摄影", Screens.text(forum(0), R.id.txt_forum_name));
        assertEquals(1, forums.getAdapter().getItemCount());
    }

    @Test
    public void aSectionIsPickedToPostInOrToMoveAThreadTo() {
        login("小明", "xiaoming1");
        // Post mode hides the follow buttons, and clicking a section starts PostActivity with its
        // fid and name.
        open(new Intent().putExtra("post", true));
        assertEquals("选择发帖版块", activity.commonTitleBar.tv_title.getText().toString());
        assertEquals(View.GONE, forum(0).findViewById(R.id.txt_forum_follow).getVisibility());
        forum(1).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("3", post.getStringExtra("fid"));
        assertEquals("二手交易", post.getStringExtra("name"));
        // The "FINISHMODULE" event closes the picker once posting has begun.
        new RxManager().post("FINISHMODULE", "");
        Looper.waitFor(activity::isFinishing);

        final List<Object> refreshed = new ArrayList<>();
        // Collects every fid the screen posts on "POST_REFESH_SECTIN". It is registered before the
        // move so both events are caught.
        new RxManager().on("POST_REFESH_SECTIN", refreshed::add);
        Bundle move = new Bundle();
        move.putSerializable("move", true);
        move.putSerializable("fid", "2");
        move.putSerializable("tid", "2");
        open(new Intent().putExtras(move));
        assertEquals("移动到版块", activity.commonTitleBar.tv_title.getText().toString());
        // Picking the section the thread is already in only shows a toast.
        forum(0).performClick();
        assertEquals("帖子已在该版块", ShadowToast.getTextOfLatestToast());
        // Another section asks for confirmation. The positive button moves thread 2 to fid "3" on
        // the server and closes the screen.
        forum(1).performClick();
        Screens.clickDialog(DialogInterface.BUTTON_POSITIVE);
        Looper.waitFor(activity::isFinishing);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.find(server.table("threads"), "tid", "2").get("fid").getAsString());
        // Both sections are told to reload, the old one ("2") before the new one ("3").
        assertEquals(java.util.Arrays.asList("2", "3"), refreshed);
    }
}
