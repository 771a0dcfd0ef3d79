/*
 * Tests of the share circle's topics tab and topic pages. The first test adds ten recommended
 * topics, so that the list needs a second page, and breaks that page once with failNextPage. It
 * checks that the retry yields all twelve topics, then logs in to see the user's own topic appear
 * and lead to its posts. The second test taps a topic tag inside a feed post to open the topic by
 * name, and also opens a name the server does not know.
 */
package com.dalvenex.forum.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BiuTopicFragmentTest extends CircleTest {

    @Test
    public void recommendedTopicsPageAgainAfterAFailedPageAndMyTopicsLeadToTheTopicsPosts() {
        // Ids 3 to 12 add ten topics to the fixture's two, so the total of 12 is more than the
        // first page of 10 that failNextPage waits for.
        for (int i = 3; i <= 12; i++) {
            server.table("topics").add(new JsonParser().parse("{\"id\":\"" + i + "\",\"title\":\"话题" + i
                    + "\",\"listimg\":\"@/img/topic.png\",\"rec\":\"1\"}"));
        }
        BiuMainFragment circle = openCircle();
        final RecyclerView topics = list(circle, 1);
        // The route string is the key that the test server's failing set matches, so it must be
        // written exactly as the server records it.
        failNextPage(topics, "3:api/sharecircle/topic/topic_list");
        Looper.waitFor(() -> row(topics, 0) != null && ((BaseQuickAdapter<?, ?>) topics.getAdapter()).getData().size() == 12);
        assertText(row(topics, 0), R.id.tv_title, "#晒晒家乡美食#");
        assertText(row(topics, 0), R.id.tv_person, "1");
        assertText(row(topics, 11), R.id.tv_title, "#话题12#");
        // While logged out, the tab shows its login prompt in place of the user's topics.
        assertEquals(View.VISIBLE, topics.findViewById(R.id.re_login).getVisibility());

        login("小明", "xiaoming1");
        final LinearLayout mine = (LinearLayout) topics.findViewById(R.id.ll_myTopic);
        // After login the user's topics section appears without the tab being reopened, so the
        // test waits for it.
        Looper.waitFor(() -> mine.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, topics.findViewById(R.id.re_login).getVisibility());
        assertEquals(1, mine.getChildCount());
        assertText(mine.getChildAt(0), R.id.tv_title, "#晒晒家乡美食#");

        mine.getChildAt(0).performClick();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                shadowOf(circle.getActivity()).getNextStartedActivity()).setup().get();
        final RecyclerView posts = (RecyclerView) topic.findViewById(R.id.recyclerview);
        Looper.waitFor(() -> row(posts, 0) != null);
        assertText(topic.getWindow().getDecorView(), R.id.tv_topic_count, "1人参与  1张图片");
        assertText(row(posts, 0), R.id.tv_biu_content, "妈妈做的红烧肉");
        assertEquals(1, ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size());
    }

    @Test
    public void aTopicTagOpensTheTopicByName() {
        BiuMainFragment circle = openCircle();
        // tapName clicks the ClickableSpan covering the tag. The started intent's "name" extra
        // holds the topic without its # marks.
        tapName((TextView) row(feed(circle), 0).findViewById(R.id.tv_biu_content), "#我的周末#");
        Intent tag = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals("我的周末", tag.getStringExtra("name"));
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, tag).setup().get();
        final RecyclerView posts = (RecyclerView) topic.findViewById(R.id.recyclerview);
        Looper.waitFor(() -> row(posts, 0) != null);
        assertText(row(posts, 0), R.id.tv_biu_content, "公园散步");

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("name", "没有的话题");
        Robolectric.buildActivity(TopicActivity.class, unknown).setup();
        // A name with no matching topic leads to an error toast rather than a topic page.
        Looper.waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
