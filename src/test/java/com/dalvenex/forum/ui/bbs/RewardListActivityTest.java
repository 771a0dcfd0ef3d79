/*
 * Checks that RewardListActivity pages a thread's rewards newest first. It adds eleven rewards to
 * thread 1 and shows the first ten. It fails the second page once through server.failing, then
 * retries it from the footer, and the list ends with twelve rows and a "no more" footer.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.RewardListActivity;
import com.dalvenex.forum.ui.bbs.adapter.RewardListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardListActivityTest extends ForumTest {

    @Test
    public void rewardsOfAThreadArePagedNewestFirst() {
        JsonArray rewards = server.find(server.table("threads"), "tid", "1").getAsJsonArray("rewards");
        // Eleven rewards from uid 3, worth "1.00" to "11.00" and dated 60 s apart, so the 11.00
        // one is the newest.
        for (int i = 1; i <= 11; i++) {
            JsonObject reward = new JsonObject();
            reward.addProperty("uid", "3");
            reward.addProperty("money", i + ".00");
            reward.addProperty("dateline", String.valueOf(1764558000 + i * 60));
            rewards.add(reward);
        }
        RewardListActivity activity = Robolectric.buildActivity(RewardListActivity.class, new Intent().putExtra("tid", "1")).setup().get();
        assertEquals("打赏Ta的人", activity.commonTitleBar.tv_title.getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        RewardListAdapter adapter = (RewardListAdapter) list.getAdapter();
        // The first page holds ten rewards.
        Looper.waitFor(() -> adapter.getData().size() == 10);
        // The next page comes when the end of the list shows, and is the last; when it fails, a tap
        // on the footer asks for it again.
        server.failing.add("2:mod=reward_list");
        assertEquals("小红", Screens.text(Screens.row(list, 0), R.id.reward_username));
        assertEquals("打赏 11.00 元", Screens.text(Screens.row(list, 0), R.id.reward_money));
        // Row 10 is the footer after ten rows and shows the retry text.
        Looper.waitFor(() -> "加载失败，请点我重试".equals(((TextView) Screens.row(list, 10)).getText().toString()));
        server.failing.remove("2:mod=reward_list");
        Screens.row(list, 10).performClick();
        // Twelve rows: the eleven added rewards and the one the thread already had, which is the
        // oldest and comes last.
        Looper.waitFor(() -> Screens.laidOut(list) != null && adapter.getData().size() == 12);
        // The footer then finds no next page.
        Screens.laidOut(list);
        assertEquals("小明", Screens.text(Screens.row(list, 11), R.id.reward_username));
        assertEquals("没有更多数据", ((TextView) Screens.row(list, 12)).getText().toString());
    }
}
