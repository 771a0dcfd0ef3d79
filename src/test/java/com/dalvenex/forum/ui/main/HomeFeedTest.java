/*
 * Drives the home feed page of the main screen against the test server, checking its rows and
 * their order, the screen each tap starts, the pull-down refresh and paging. Each test first edits
 * the server's data (settings, threads), then calls open(), which builds the main activity through
 * HomeTest.main(), takes the feed fragment from the home tab and waits out its delayed reload. The
 * fields main, feed and list are therefore set only once open() has returned, and tap() depends on
 * them. Row kinds are compared as one space-joined string from types(), and rows are reached
 * through HomeTest.row(), which scrolls to the row and lays the list out first.
 */
package com.dalvenex.forum.ui.main;

import static com.dalvenex.forum.testsupport.Screens.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.activity.VideoInfoActivity;
import com.dalvenex.forum.ui.main.adapter.IndexchildAdapter;
import com.dalvenex.forum.ui.main.fragment.IndexModeChildFragment;
import com.dalvenex.forum.widget.MySwipeRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.List;

public class HomeFeedTest extends HomeTest {
    /**
     * Set by open() and read by tap(): main gives the next started activity and list gives the
     * row, so tap() works only after open().
     */
    private MainActivity main;
    private IndexModeChildFragment feed;
    private RecyclerView list;

    /** The feed, once it has loaded itself again a second after it shows. */
    private IndexchildAdapter open() {
        // main() caches the boot data and ads the activity reads; page() then reaches the feed
        // through this activity's home tab.
        main = main();
        feed = page(main, IndexModeChildFragment.class);
        list = (RecyclerView) feed.getView().findViewById(R.id.rcl);
        final MySwipeRefreshLayout swipe = (MySwipeRefreshLayout) feed.getView().findViewById(R.id.swipyrefreshlayout);
        // Moves time on by 1000 ms, the second after which the feed reloads itself, then waits
        // until the swipe layout stops refreshing, which marks that reload as finished.
        time(1000);
        Looper.waitFor(() -> !swipe.isRefreshing());
        return (IndexchildAdapter) list.getAdapter();
    }

    private static String types(List<BootBean.ContentBean> rows) {
        StringBuilder types = new StringBuilder();
        for (BootBean.ContentBean row : rows) {
            // Rows with a type use it, and ad rows with no type fall back to their ad type, so a
            // post, an ad and a thread read as "2 adv 1". trim() drops the space left after the
            // last row, and an empty list gives an empty string.
            types.append(row.getType() == null ? row.getAdtype() : row.getType()).append(' ');
        }
        return types.toString().trim();
    }

    /**
     * position is an adapter position. For a video row the click goes to its video area, for any
     * other row to the whole row view. The result is the next activity the main screen started, or
     * null if the tap started none.
     */
    private Intent tap(int position, boolean video) {
        View row = row(list, position);
        (video ? row.findViewById(R.id.layoutVideo) : row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedShowsBannerChannelsAndRowsAndEachTapOpensItsScreen() {
        IndexchildAdapter adapter = open();
        Banner banner = (Banner) row(list, 0).findViewById(R.id.banner);
        // With the server's default settings there are two banner pages and a four-column channel
        // grid; the second test shows a setting changing the grid to five columns.
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        RecyclerView channels = (RecyclerView) row(list, 0).findViewById(R.id.banner_recyclerView);
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        assertEquals(2, channels.getAdapter().getItemCount());

        // Share-circle post, video, the type-18 ad at its row 3, post, article, thread.
        assertEquals("2 4 adv 2 3 1", types(adapter.getData()));
        // The ad row fetches its topic count on its own, so the test waits for the count to read 1
        // before it checks the row's title.
        Looper.waitFor(() -> "1".equals(((TextView) row(list, 3).findViewById(R.id.tv_topic_number)).getText().toString()));
        assertEquals("信息流推广", ((TextView) row(list, 3).findViewById(R.id.tv_topic_title)).getText().toString());

        // The first banner page opens the thread screen for tid 1, and the first channel opens tid
        // 2, both started from the main activity.
        banner.getViewPager().getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("tid"));
        channels.getChildAt(0).performClick();
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("tid"));

        // Adapter positions are one ahead of the data list because position 0 is the banner
        // header. Data rows 0 to 5 therefore sit at positions 1 to 6: 1 is the share-circle post,
        // 2 the video, 3 the ad, 5 the article and 6 the thread.
        intent = tap(1, false);
        assertEquals(BiuinfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("tid"));
        intent = tap(2, true);
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("aid"));
        intent = tap(3, false);
        assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("tid"));
        intent = tap(5, false);
        assertEquals(ThreadInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("tid"));
        // The article at position 5 opens the thread screen with juheFlag true, while the plain
        // thread at position 6 leaves it false.
        assertTrue(intent.getBooleanExtra("juheFlag", false));
        intent = tap(6, false);
        assertEquals("4", intent.getStringExtra("tid"));
        assertFalse(intent.getBooleanExtra("juheFlag", false));
    }

    @Test
    public void pullRefreshesTheBootDataAndTheEndOfTheListLoadsTheNextPage() {
        // This is set before open() so that the boot data already carries channel type 10, which
        // gives a five-column channel grid.
        server.db.getAsJsonObject("setting").addProperty("index_channel_type", "10");
        IndexchildAdapter adapter = open();
        RecyclerView channels = (RecyclerView) row(list, 0).findViewById(R.id.banner_recyclerView);
        assertEquals(5, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());

        // A copy of thread 2 with tid 9, a new subject, the current time in seconds and no
        // pictures; the pull-down refresh has to bring it to the top of the feed.
        JsonObject thread = server.find(server.table("threads"), "tid", "2").deepCopy();
        thread.addProperty("tid", "9");
        thread.addProperty("subject", "刚发的新帖");
        thread.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        thread.add("pics", new JsonArray());
        server.table("threads").add(thread);
        feed.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // The refresh replaces the boot data kept on the main activity, so the adapter is checked
        // only once that list holds the new thread. The ad keeps third place in the new order.
        Looper.waitFor(() -> "刚发的新帖".equals(main.getBootstartInfo().getContent_lists().get(0).getSubject()));
        assertEquals("刚发的新帖", adapter.getData().get(0).getSubject());
        assertEquals("1 2 adv 4 2 3", types(adapter.getData()));

        // Binding the last position, the load-more row, asks for the next page. The list grows to
        // 10 rows, and the load-more row then shows the no-more-data text, so 10 is the whole set.
        row(list, adapter.getItemCount() - 1);
        Looper.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("欢迎来到大文论坛", adapter.getData().get(9).getSubject());
        Looper.waitFor(() -> "没有更多数据".equals(((TextView) row(list, adapter.getItemCount() - 1)).getText().toString()));
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void failedLoadsKeepTheRowsWithTheirAdsOnceAndAFailedPageComesOnRetry() {
        IndexchildAdapter adapter = open();
        final MySwipeRefreshLayout swipe = (MySwipeRefreshLayout) feed.getView().findViewById(R.id.swipyrefreshlayout);
        // server.failing holds routes that the test server answers with an error. Here the boot
        // data route fails, so the refresh ends with the earlier rows and their single ad.
        server.failing.add("2:mod=bootstart4");
        // This sets the refreshing state as a pull would; without it the wait below would pass at
        // once instead of waiting for the failed refresh to clear it.
        swipe.setRefreshing(true);
        feed.onRefresh(SwipyRefreshLayoutDirection.TOP);
        Looper.waitFor(() -> !swipe.isRefreshing());
        assertEquals("2 4 adv 2 3 1", types(adapter.getData()));
        // A topic count for a row that holds no ad, and a count reply without a count.
        feed.returnTopicDtat(new TopicAdvBean(), 1);
        feed.returnTopicDtat(new TopicAdvBean(), 2);
        assertEquals("2 4 adv 2 3 1", types(adapter.getData()));
        // The next page fails once; the six rows stay, and a retry tap brings the total to 9.
        failOnceAtTheEnd(list, "2:mod=homelist", 9);
    }

    @Test
    public void newsRowsOfAnUnknownAuthorShowAnonymousAndAnAdRowHidesTheLeftPicture() {
        // Pool status 0 with home block 2 gives the news layout of threads. Both threads get uid
        // 99, the author the test calls unknown, so their rows show the anonymous label.
        server.db.getAsJsonObject("setting").addProperty("pool_status", "0");
        server.db.getAsJsonObject("setting").addProperty("index_block_id", "2");
        server.find(server.table("threads"), "tid", "1").addProperty("uid", "99");
        server.find(server.table("threads"), "tid", "2").addProperty("uid", "99");
        IndexchildAdapter adapter = open();
        // Two news rows and the ad: position 1 uses the multi-picture layout and position 2 the
        // left-picture layout.
        assertEquals("1 1 adv", types(adapter.getData()));
        assertEquals("匿名", ((TextView) row(list, 1).findViewById(R.id.multi_text_name)).getText().toString());
        View left = row(list, 2);
        assertEquals("匿名", ((TextView) left.findViewById(R.id.left_text_name)).getText().toString());
        // The ad row's view comes from the left-picture row.
        adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(left), 3);
        // Binding adapter position 3, the ad, into the left-picture holder must hide that holder's
        // picture.
        assertEquals(View.GONE, left.findViewById(R.id.index_image_left).getVisibility());
    }

    @Test
    public void theNewsLayoutPagesTheThreadsOfTheHomeBlockWithTheirTimes() {
        server.db.getAsJsonObject("setting").addProperty("pool_status", "0");
        server.db.getAsJsonObject("setting").addProperty("index_block_id", "2");
        // Four copies of thread 2, with tids 10 to 13, give the news layout a second page to load.
        for (int tid = 10; tid < 14; tid++) {
            JsonObject thread = server.find(server.table("threads"), "tid", "2").deepCopy();
            thread.addProperty("tid", String.valueOf(tid));
            server.table("threads").add(thread);
        }
        IndexchildAdapter adapter = open();
        // Times in news rows are shown as four-digit year, month, day, then hours and minutes.
        assertTrue(((TextView) row(list, 1).findViewById(R.id.multi_text_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        row(list, adapter.getItemCount() - 1);
        // The 3 rows of the first page plus the 4 added threads make 7, and the ad stays third.
        Looper.waitFor(() -> adapter.getData().size() == 7);
        assertEquals("1 1 adv 1 1 1 1", types(adapter.getData()));
        assertEquals("欢迎来到大文论坛", adapter.getData().get(6).getSubject());
    }
}
