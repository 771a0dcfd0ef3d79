package com.dalvenex.forum.ui.biu;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.fragment.BiuMainFragment;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * The share-circle tests' ways through the screens: the main screen's share-circle tab, list rows,
 * name taps.
 */
public abstract class CircleTest extends ForumTest {

    /** The main screen on its share-circle tab, its feed loaded. */
    protected BiuMainFragment openCircle() {
        cacheBootData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (BaseUtil.BiuBottomText.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        final BiuMainFragment circle = (BiuMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BiuMainFragment).findFirst().get();
        Looper.waitFor(() -> row(feed(circle), 0) != null);
        return circle;
    }

    /** The list of a tab of the share circle: 0 newest, 1 topics. */
    protected static RecyclerView list(BiuMainFragment circle, int tab) {
        List<Fragment> pages = circle.getChildFragmentManager().getFragments();
        View page = pages == null || pages.size() <= tab ? null : pages.get(tab).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    protected static RecyclerView feed(BiuMainFragment circle) {
        return list(circle, 0);
    }

    /** The text of the alert shown last. */
    protected static String dialogText() {
        android.app.Dialog alert = Screens.latestAlert();
        return alert == null ? "" : Screens.text(alert.getWindow().getDecorView(), android.R.id.message);
    }

    /** The view of a data row of a list. */
    protected static View row(RecyclerView list, int index) {
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (index >= adapter.getData().size()) {
            return null;
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount());
        return holder == null ? null : holder.itemView;
    }

    /** Taps the name in a text of clickable names. */
    protected static void tapName(TextView text, String name) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(name)) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no name " + name + " in " + spanned);
    }

    /**
     * Once the list shows its first page of 10, its next page fails as over a broken network; when
     * the network is back the user taps the failed row to ask again.
     */
    protected void failNextPage(RecyclerView list, String route) {
        Looper.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        server.failing.add(route);
        Looper.waitFor(() -> Screens.withText(list, "加载失败，请点我重试") != null);
        server.failing.remove(route);
        Screens.withText(list, "加载失败，请点我重试").performClick();
    }

    protected JsonObject post(String id) {
        return server.find(server.table("circle_posts"), "id", id);
    }

    protected static void assertText(View root, int id, String text) {
        String shown = ((TextView) root.findViewById(id)).getText().toString();
        assertTrue(shown, shown.contains(text));
    }
}
