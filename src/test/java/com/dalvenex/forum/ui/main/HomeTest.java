package com.dalvenex.forum.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen as the splash screen opens it, with the server's boot data and ads.
 */
public abstract class HomeTest extends ForumTest {

    protected MainActivity main() {
        BootBean boot = cacheBootData();
        final AdvBean[] adv = new AdvBean[1];
        new SplashModel().GetMaindata("").subscribe(bean -> adv[0] = bean);
        Looper.waitFor(() -> adv[0] != null);
        CacheServerResponse.saveObject(RuntimeEnvironment.getApplication(), CacheConstants.ADVBEAN, adv[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(CacheConstants.BOOTBEAN, boot).putExtra(CacheConstants.ADVBEAN, adv[0]);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the bottom tab of that name and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(MainActivity main, String name) {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) {
                        return (T) f;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The page of the home tab of that class. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : tab(main, "首页").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Scrolls the list to the row of that adapter position and taps it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reaches the end of the list while the server fails the route, then, once it answers again,
     * taps the failed load-more row: the rows shown stay, and the failed page comes to make all.
     */
    protected void failOnceAtTheEnd(RecyclerView list, String route, int all) {
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int shown = rows.getData().size();
        server.failing.add(route);
        Looper.waitFor(() -> "加载失败，请点我重试".equals(((TextView) row(list, rows.getItemCount() - 1)).getText().toString()));
        assertEquals(shown, rows.getData().size());
        server.failing.remove(route);
        row(list, rows.getItemCount() - 1).performClick();
        Looper.waitFor(() -> row(list, rows.getItemCount() - 1) != null && rows.getData().size() == all);
    }
}
