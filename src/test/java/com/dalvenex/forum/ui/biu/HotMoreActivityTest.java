/*
 * Tests the hot ranking reached from the feed's hot header. Ten extra posts by uid 3 give the
 * ranking a second page, and post 2 gets two likes so that it heads the list. One failed page is
 * retried before the twelve rows are checked, and a row then opens the post screen.
 */
package com.dalvenex.forum.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.HotMoreActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotMoreActivityTest extends CircleTest {

    @Test
    public void rankingFromTheFeedPagesAsksAgainForAFailedPageAndOpensAPost() {
        // Ids 3 to 12 add ten posts with no likes, so the fixture's two posts make 12 in all, more
        // than one page of 10.
        for (int i = 3; i <= 12; i++) {
            server.table("circle_posts").add(new JsonParser().parse("{\"id\":\"" + i + "\",\"authorid\":\"3\",\"message\":\"第" + i
                    + "条\",\"topic\":\"\",\"create_time\":\"2026-12-06\",\"sortlist\":[],\"likes\":[],\"comments\":[]}"));
        }
        post("2").getAsJsonArray("likes").add("1");
        post("2").getAsJsonArray("likes").add("2");
        BiuMainFragment circle = openCircle();
        ViewGroup hotHeader = (ViewGroup) feed(circle).findViewById(R.id.ll_hot_topic);
        // The hot header fills asynchronously, and the test waits for three entries.
        Looper.waitFor(() -> hotHeader.getChildCount() == 3);
        assertText(hotHeader.getChildAt(0), R.id.tv_hot_content, "公园散步");

        feed(circle).findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(HotMoreActivity.class.getName(), more.getComponent().getClassName());
        HotMoreActivity hot = Robolectric.buildActivity(HotMoreActivity.class, more).setup().get();
        final RecyclerView ranking = (RecyclerView) hot.findViewById(R.id.recyclerview);
        // The route string is the key the test server's failing set matches.
        failNextPage(ranking, "3:api/sharecircle/post/post_hot");
        Looper.waitFor(() -> row(ranking, 0) != null && ((BaseQuickAdapter<?, ?>) ranking.getAdapter()).getData().size() == 12);
        assertText(row(ranking, 0), R.id.hotmore_content, "#我的周末# 公园散步");
        assertText(row(ranking, 0), R.id.hotmore_likes, "2");
        assertText(row(ranking, 1), R.id.hotmore_content, "妈妈做的红烧肉");
        // Row 11, the last of the twelve, is the post with id 3.
        assertText(row(ranking, 11), R.id.hotmore_content, "第3条");

        row(ranking, 1).performClick();
        Intent info = shadowOf(hot).getNextStartedActivity();
        assertEquals(BiuinfoActivity.class.getName(), info.getComponent().getClassName());
        // Row 1 shows post 1, so the post screen is started with tid "1".
        assertEquals("1", info.getStringExtra("tid"));
    }
}
