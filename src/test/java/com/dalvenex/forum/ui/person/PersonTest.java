package com.dalvenex.forum.ui.person;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Helpers of the personal-centre tests.
 */
abstract class PersonTest extends ForumTest {

    /** Lets time pass on the main looper: posted work, timers, layout. */
    static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    JsonObject user(String uid) {
        return server.find(server.table("users"), "uid", uid);
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** A row as a list recycles it: bound to the item at one position, then to the one at another. */
    @SuppressWarnings("unchecked")
    static View recycled(RecyclerView list, int from, int to) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(from));
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** The row at a position once the list is scrolled to it. */
    static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * On a screen too short to show the load-more row, the first page of a list arrives; scrolled to
     * its end, the list asks for the next page, which fails as on a broken network, and a tap on the
     * load-more row fetches that page.
     */
    void failedPageComesOnRetry(RecyclerView list, String route, int first, int all) {
        Looper.waitFor(() -> data(list).size() == first);
        server.failing.add(route);
        Looper.waitFor(() -> "加载失败，请点我重试".equals(((TextView) scrolledTo(list, first)).getText().toString()));
        server.failing.remove(route);
        scrolledTo(list, first).performClick();
        Looper.waitFor(() -> data(list).size() == all);
    }

    /** Adds a share-circle post of a user, with one picture or none. */
    void circlePost(int id, String uid, String message, boolean picture) {
        server.table("circle_posts").add(new JsonParser().parse("{\"id\":\"" + id + "\",\"authorid\":\"" + uid + "\",\"message\":\""
                + message + "\",\"create_time\":\"2026-12-01\",\"sortlist\":["
                + (picture ? "{\"thumb\":\"@/img/c1.png\",\"thumb_image\":\"@/img/c1.png\"}" : "") + "],\"likes\":[],\"comments\":[]}"));
    }
}
