/*
 * Tests BbsSearchActivity against the server fixture: an empty keyword only shows a toast, a
 * keyword lists the matching threads and a tap opens one by tid, a broader keyword pages through
 * its results two at a time, and a keyword with no match empties the list and shows a toast.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.BbsSearchActivity;
import com.dalvenex.forum.ui.bbs.adapter.BbsThreadAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BbsSearchActivityTest extends ForumTest {

    @Test
    public void searchFindsThreadsByTheirWordsPageByPage() {
        server.db.addProperty("page_size", 2);
        BbsSearchActivity activity = Robolectric.buildActivity(BbsSearchActivity.class).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.edt_search);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_search);
        BbsThreadAdapter adapter = (BbsThreadAdapter) list.getAdapter();
        // With the field empty, the search button shows a toast.
        activity.findViewById(R.id.txt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("集市");
        activity.findViewById(R.id.txt_search).performClick();
        Looper.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("周末城东有集市吗", Screens.text(Screens.row(list, 0), R.id.multi_text_title));
        Screens.row(list, 0).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));

        // Three messages have a 。: a page of two, then one.
        keyword.setText("。");
        activity.findViewById(R.id.txt_search).performClick();
        // Three hits with page size 2 need the second page too, which the list loads once it is
        // laid out to its end.
        Looper.waitFor(() -> Screens.laidOut(list) != null && adapter.getData().size() == 3);

        keyword.setText("火星");
        activity.findViewById(R.id.txt_search).performClick();
        // Earlier results are cleared, not kept, when the new search finds nothing.
        Looper.waitFor(() -> adapter.getData().isEmpty());
        assertEquals("没有找到相关的帖子", ShadowToast.getTextOfLatestToast());
    }
}
