/*
 * Checks the other pages of the home tab (followed sections, headlines, videos) and the discovery
 * tab against the test server: what each lists, how it pages, what it shows offline and what a tap
 * opens. Each test edits the server's tables first, then builds the main activity with main() from
 * HomeTest and reaches pages through page() or tab(). Lists are read through their
 * BaseQuickAdapter via adapter(), and loads are awaited with Looper.waitFor rather than fixed
 * delays. failOnceAtTheEnd() from HomeTest covers a load-more that fails once and then succeeds
 * when the failed row is tapped.
 */
package com.dalvenex.forum.ui.main;

import static com.dalvenex.forum.testsupport.Screens.next;
import static com.dalvenex.forum.testsupport.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.activity.VideoInfoActivity;
import com.dalvenex.forum.ui.main.fragment.FindFragment;
import com.dalvenex.forum.ui.main.fragment.FocusFragment;
import com.dalvenex.forum.ui.main.fragment.HeadlinesFragment;
import com.dalvenex.forum.ui.main.fragment.VideoFragment;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class IndexPagesTest extends HomeTest {

    /**
     * page is a fragment's root view and list the id of its RecyclerView; the cast expects that
     * list's adapter to be a BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?, ?> adapter(View page, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(list)).getAdapter();
    }

    @Test
    public void focusShowsTheFollowedSectionsThreadsOfTheLoggedInUser() {
        MainActivity main = main();
        FocusFragment focus = page(main, FocusFragment.class);
        // dnvFocus is the empty-state view. Logged out it asks the user to log in, and a tap on it
        // opens the login screen; logged in but following no sections, it says so.
        View empty = focus.getView().findViewById(R.id.dnvFocus);
        assertNotNull(withText(empty, "您还没有登录"));
        empty.performClick();
        assertEquals(LoginMainActivity.class.getName(), next(main));

        login("小明", "xiaoming1");
        Looper.waitFor(() -> withText(empty, "您还没有关注任何版块") != null);
        // Makes user 2 follow section 2 on the server, so that the pull-down refresh below loads
        // that section's two threads.
        JsonArray forums = new JsonArray();
        forums.add("2");
        server.find(server.table("users"), "uid", "2").add("forums", forums);
        focus.onRefresh(SwipyRefreshLayoutDirection.TOP);
        BaseQuickAdapter<?, ?> threads = adapter(focus.getView(), R.id.recyleviewFocus);
        Looper.waitFor(() -> threads.getData().size() == 2);
        assertEquals("周末城东有集市吗", ((BbsIndexBean.SectionBean) threads.getData().get(0)).getSubject());
        View row = row((RecyclerView) focus.getView().findViewById(R.id.recyleviewFocus), 0);
        assertTrue(((TextView) row.findViewById(R.id.multi_text_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Once threads are listed, the empty-state view is hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheRowsShownStay() {
        // Articles 3 to 42 copy article 1 and feed the headlines, 41 of them counting the
        // original. Articles 43 and 44 copy article 2, the video the video test opens, and make 3
        // videos.
        server.db.addProperty("page_size", 1);
        for (int i = 3; i <= 44; i++) {
            JsonObject article = server.find(server.table("articles"), "cid", i > 42 ? "2" : "1").deepCopy();
            article.addProperty("cid", String.valueOf(i));
            server.table("articles").add(article);
        }
        JsonArray forums = new JsonArray();
        forums.add("2");
        server.find(server.table("users"), "uid", "2").add("forums", forums);
        // A copy of thread 2 as tid 9 gives the followed section a third thread, so the focus page
        // goes from 2 rows to 3.
        JsonObject thread = server.find(server.table("threads"), "tid", "2").deepCopy();
        thread.addProperty("tid", "9");
        server.table("threads").add(thread);
        login("小明", "xiaoming1");
        MainActivity main = main();
        View heads = page(main, HeadlinesFragment.class).getView();
        // Headlines come in pages of 20. Binding position 20, the load-more row after the first
        // page, fetches the next 20, and the failed and retried page adds the 41st.
        Looper.waitFor(() -> adapter(heads, R.id.recyleviewHead).getData().size() == 20);
        row((RecyclerView) heads.findViewById(R.id.recyleviewHead), 20);
        Looper.waitFor(() -> adapter(heads, R.id.recyleviewHead).getData().size() == 40);
        failOnceAtTheEnd((RecyclerView) heads.findViewById(R.id.recyleviewHead), "6:api/article/head", 41);

        RecyclerView videos = (RecyclerView) page(main, VideoFragment.class).getView().findViewById(R.id.list_video);
        // A short list asks for its next page when it is laid out.
        Looper.waitFor(() -> adapter(videos, R.id.list_video).getData().size() == 2);
        // After the failed and retried page, the video list holds all 3 videos.
        failOnceAtTheEnd(videos, "3:api/video/index/get_list", 3);
        // The first video plays on while later rows are bound: a tap on it hands on its place.
        View first = row(videos, 0);
        // The shared player is set to a paused media player at 4000 ms, and the first row's player
        // is marked paused, so the tap passes 4000 on as the position extra.
        MediaPlayer media = new MediaPlayer();
        shadowOf(media).setState(ShadowMediaPlayer.State.PAUSED);
        shadowOf(media).setCurrentPosition(4000);
        JCMediaManager.instance().mediaPlayer = media;
        ((JCVideoPlayer) first.findViewById(R.id.list_jcvideo)).currentState = JCVideoPlayer.CURRENT_STATE_PAUSE;
        try {
            first.performClick();
            assertEquals(4000, shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
        } finally {
            // Clears the shared player even when the assertion fails, so that the rest of the test
            // does not see this player.
            JCMediaManager.instance().mediaPlayer = null;
        }

        // The focus page lists the two threads of followed section 2; after a failed and retried
        // page, tid 9 is added as the third row.
        View focus = page(main, FocusFragment.class).getView();
        Looper.waitFor(() -> adapter(focus, R.id.recyleviewFocus).getData().size() == 2);
        failOnceAtTheEnd((RecyclerView) focus.findViewById(R.id.recyleviewFocus), "2:mod=focuslist", 3);
    }

    @Test
    public void findWithNoFloorsAndNoAdsStillReloadsOnAPull() {
        // The floor list is kept so it can be put back. With no floors and the ad of type 27
        // removed, the discovery list holds a single row.
        JsonArray floors = server.db.getAsJsonObject("discovery").getAsJsonArray("floor_channel");
        server.db.getAsJsonObject("discovery").add("floor_channel", new JsonArray());
        server.table("ads").remove(server.find(server.table("ads"), "type", "27"));
        FindFragment find = tab(main(), "发现");
        RecyclerView list = (RecyclerView) find.getView().findViewById(R.id.rec_find);
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 1);
        server.db.getAsJsonObject("discovery").add("floor_channel", floors);
        find.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Putting the floors back and pulling down gives a second row, so a refresh still runs
        // after a first load that found neither floors nor ads.
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void headlinesPageAndShowTheLastListWhenOffline() {
        // Twenty copies of article 1, with cids 3 to 22, each with its own title and show date.
        // Together with article 1 that makes 21 headlines, one more than a first page of 20.
        for (int i = 3; i <= 22; i++) {
            JsonObject article = server.find(server.table("articles"), "cid", "1").deepCopy();
            article.addProperty("cid", String.valueOf(i));
            article.addProperty("title", "头条" + i);
            article.addProperty("showtime", String.format("2026-11-%02d", i + 2));
            server.table("articles").add(article);
        }
        MainActivity main = main();
        HeadlinesFragment headlines = page(main, HeadlinesFragment.class);
        BaseQuickAdapter<?, ?> rows = adapter(headlines.getView(), R.id.recyleviewHead);
        Looper.waitFor(() -> rows.getData().size() == 20);

        // Points forum.server at port 1 on this host, where nothing answers, so the second
        // activity's requests fail and its 20 rows must come from the list saved by the first
        // load. The finally block restores the address for the rest of the test.
        String online = System.getProperty("forum.server");
        System.setProperty("forum.server", "http://127.0.0.1:1/");
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            BaseQuickAdapter<?, ?> cached = adapter(page(offline, HeadlinesFragment.class).getView(), R.id.recyleviewHead);
            Looper.waitFor(() -> cached.getData().size() == 20);
        } finally {
            System.setProperty("forum.server", online);
        }

        RecyclerView list = (RecyclerView) headlines.getView().findViewById(R.id.recyleviewHead);
        // Back on the first activity, binding the load-more row fetches the 21st headline. Given
        // these show dates, that row is article 3, and it opens the thread screen with juheFlag
        // true.
        row(list, rows.getItemCount() - 1);
        Looper.waitFor(() -> rows.getData().size() == 21);
        row(list, 20).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadInfoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("tid"));
        assertTrue(article.getBooleanExtra("juheFlag", false));
    }

    @Test
    public void aVideoOpensItsDetailWhereALoggedInUserLikesIt() {
        MainActivity main = main();
        VideoFragment videos = page(main, VideoFragment.class);
        RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.list_video);
        Looper.waitFor(() -> list.getAdapter().getItemCount() > 1);
        row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());

        VideoInfoActivity video = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        TextView like = (TextView) video.findViewById(R.id.video_info_like);
        // The detail screen loads the like count of 1 and shows the no-comment view. Logged out, a
        // tap on the like button opens the login screen.
        Looper.waitFor(() -> like.getText().toString().equals("赞 1"));
        assertEquals("老街美食探店", ((TextView) video.findViewById(R.id.video_info_title)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_info_nocomment).getVisibility());
        like.performClick();
        assertEquals(LoginMainActivity.class.getName(), next(video));

        // Logged in, a like raises the count to 2, puts uid 3 into the article's likes on the
        // server and shows a success toast. A second tap only shows a toast saying the like was
        // already given.
        login("小红", "xiaohong1");
        like.performClick();
        Looper.waitFor(() -> like.getText().toString().equals("已赞 2"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.find(server.table("articles"), "cid", "2").getAsJsonArray("likes").contains(server.find(server.table("users"), "uid", "3").get("uid")));
        like.performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findShowsTheChannelsWithTheAdThenTheFloors() {
        MainActivity main = main();
        FindFragment find = tab(main, "发现");
        RecyclerView list = (RecyclerView) find.getView().findViewById(R.id.rec_find);
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 holds the channel grid and the ad, and each of them opens its page on the host
        // from getHost(2). Row 1 holds the floor, which opens the thread screen with its page as
        // the url.
        View top = row(list, 0);
        ViewGroup channels = (ViewGroup) ((ViewGroup) top.findViewById(R.id.find_channels)).getChildAt(0);
        assertNotNull(withText(channels, "本地美食"));
        channels.getChildAt(0).performClick();
        assertEquals(ApiConstants.getHost(2) + "life.php", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        top.findViewById(R.id.find_adv).performClick();
        assertEquals(ApiConstants.getHost(2) + "aboutus.php", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        View floor = row(list, 1).findViewById(R.id.find_floor);
        assertNotNull(withText(floor, "周末去哪儿"));
        floor.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiConstants.getHost(2) + "life.php", intent.getStringExtra("url"));
    }
}
