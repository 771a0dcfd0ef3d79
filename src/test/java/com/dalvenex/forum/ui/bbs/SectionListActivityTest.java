/*
 * Robolectric tests drive the section list screen against the test server and check its pages,
 * pinned thread, sub-sections, sorting, reload event, paging retry and row pictures. open() must
 * run first, because page(), list() and sortBy() all read the activity field it sets. The
 * ViewPager pages load on their own, so every read of a list is wrapped in Looper.waitFor before
 * it is asserted. tids() turns a list into a short id sequence, so a whole page can be compared in
 * one assertion.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.activity.SectionListActivity;
import com.dalvenex.forum.ui.bbs.adapter.SectionListAdapter;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.fragment.SectionListFragment;
import com.dalvenex.forum.ui.main.model.SplashModel;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SectionListActivityTest extends ForumTest {

    private SectionListActivity activity;

    /**
     * Builds the screen for section fid after caching the splash-model ad data under
     * CacheConstants.ADVBEAN, so that data is already in place when the activity is created. The
     * method returns once the page-0 fragment exists.
     */
    private SectionListActivity open(String fid) {
        // A one-element array lets the subscribe lambda hand its result out, because captured
        // locals must be effectively final.
        final AdvBean[] adv = new AdvBean[1];
        new SplashModel().GetMaindata("").subscribe(bean -> adv[0] = bean);
        Looper.waitFor(() -> adv[0] != null);
        CacheServerResponse.saveObject(RuntimeEnvironment.getApplication(), CacheConstants.ADVBEAN, adv[0]);
        activity = Robolectric.buildActivity(SectionListActivity.class, new Intent().putExtra("fid", fid)).setup().get();
        Looper.waitFor(() -> page(0) != null);
        return activity;
    }

    private SectionListFragment page(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + container id + ":" + position,
        // so position 1 finds the second tab's fragment. The result is null until that page has
        // been added.
        return (SectionListFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_section + ":" + position);
    }

    private RecyclerView list(int position) {
        // An off-screen page may not have its fragment or its view yet, so both are awaited before
        // the RecyclerView is looked up.
        Looper.waitFor(() -> page(position) != null && page(position).getView() != null);
        return (RecyclerView) page(position).getView().findViewById(R.id.recyleviewSection);
    }

    private static List<String> tids(RecyclerView list) {
        List<String> tids = new ArrayList<>();
        for (SectionListBean.SectionBean row : ((SectionListAdapter) list.getAdapter()).getData()) {
            // Ad rows carry an adtype and thread rows do not. A page of thread 2, an ad and thread
            // 1 therefore reads ["2", "adv", "1"].
            tids.add(row.getAdtype() == null ? row.getTid() : row.getAdtype());
        }
        return tids;
    }

    private void sortBy(int choice) {
        // Opens the sort panel, waits for its option list, picks the row at index choice and
        // confirms with btnOk. The list reloads with the new sort.
        activity.findViewById(R.id.txt_sort).performClick();
        Looper.waitFor(() -> activity.findViewById(R.id.recyleSort) != null);
        Screens.row((RecyclerView) activity.findViewById(R.id.recyleSort), choice).performClick();
        activity.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void sectionShowsItsPagesPinnedThreadsSubSectionsAndFilters() {
        login("小明", "xiaoming1");
        open("2");
        assertEquals("同城资讯", activity.commonTitleBar.tv_title.getText().toString());
        // The header line is built from the section's thread total and today's count.
        assertEquals("主题 2  今日 0", ((TextView) activity.findViewById(R.id.txt_section_count)).getText().toString());
        // The first sub-section row opens another section, which is passed as fid "3".
        Screens.row((RecyclerView) activity.findViewById(R.id.rcv_sub), 0).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("fid"));

        // 全部: the pinned thread above the rows, the forum ad on row 2.
        RecyclerView all = list(0);
        assertEquals(Arrays.asList("2", "adv", "1"), tids(all));
        // Row positions run one ahead of tids() indexes: row 0 holds the pinned block, and row 1
        // opens thread 2.
        View pinned = Screens.row(all, 0);
        assertEquals("欢迎来到大文论坛", Screens.text(pinned, R.id.textDing));
        pinned.findViewById(R.id.layoutTop).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));
        Screens.row(all, 1).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));
        // 精华, then the thread type 求助.
        Looper.waitFor(() -> tids(list(1)).size() == 1);
        assertEquals(Arrays.asList("1"), tids(list(1)));
        Looper.waitFor(() -> tids(list(3)).size() == 1);
        assertEquals(Arrays.asList("2"), tids(list(3)));

        // Sort by area: 城西 has nothing, 城东 has both.
        sortBy(2);
        Looper.waitFor(() -> tids(all).isEmpty());
        assertEquals("当前页面没有内容，请查阅其他信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_sort).getVisibility());
        sortBy(1);
        Looper.waitFor(() -> tids(all).size() == 3);

        // A thread posted in the section reloads its list.
        JsonObject t = server.find(server.table("threads"), "tid", "3").deepCopy();
        t.addProperty("tid", "9");
        t.addProperty("fid", "2");
        t.addProperty("area", "1");
        t.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        server.table("threads").add(t);
        new RxManager().post("POST_REFESH_SECTIN", "2");
        Looper.waitFor(() -> tids(all).size() == 4);
        assertEquals("9", tids(all).get(0));

        // The post button hands PostActivity the section's fid together with the title shown in
        // the bar.
        activity.findViewById(R.id.btn_section_post).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("fid"));
        assertEquals("同城资讯", post.getStringExtra("name"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARowShowsOnlyItsOwnPictures() {
        // A page size of 1 makes the section list span several requests, so a later page can be
        // made to fail.
        server.db.addProperty("page_size", 1);
        // Thread 1 gets three copies of one picture path, and both threads use template "8", which
        // lays pictures out in the eight_multi_img views.
        JsonArray three = new JsonArray();
        for (int i = 0; i < 3; i++) {
            three.add("@/img/t1.png");
        }
        server.find(server.table("threads"), "tid", "1").add("pics", three);
        server.find(server.table("threads"), "tid", "1").addProperty("template", "8");
        server.find(server.table("threads"), "tid", "2").addProperty("template", "8");
        open("2");
        RecyclerView all = list(0);
        SectionListAdapter adapter = (SectionListAdapter) all.getAdapter();
        // The other tabs are awaited first, so their loads have finished before the failing entry
        // is added.
        Looper.waitFor(() -> tids(list(1)).size() == 1 && tids(list(2)).size() == 1 && tids(list(3)).size() == 1);
        // Page 2 of 2 fails; the retry below the rows asks for it again.
        server.failing.add("2:mod=forumdisplay");
        // While the entry is in server.failing the request for page 2 errors, and the footer at
        // row 3 shows the retry text.
        Looper.waitFor(() -> "加载失败，请点我重试".equals(((TextView) Screens.row(all, 3)).getText().toString()));
        server.failing.remove("2:mod=forumdisplay");
        // With the entry removed, clicking the footer asks for page 2 again, and the list grows to
        // three rows in the same order.
        Screens.row(all, 3).performClick();
        Looper.waitFor(() -> Screens.laidOut(all) != null && tids(all).size() == 3);
        assertEquals(Arrays.asList("2", "adv", "1"), tids(all));

        // The footer then finds no next page. The row of thread 1 (three pictures) bound again to
        // thread 2 (none) shows none.
        Screens.laidOut(all);
        // Adapter position 3 is thread 1's row, which shows its three pictures.
        RecyclerView.ViewHolder row = Screens.laidOut(all).findViewHolderForAdapterPosition(3);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.eight_multi_img_0).getVisibility());
        // Rebinding that holder to position 1, thread 2 with no pictures, must hide the first
        // picture view, so a reused row keeps none of its earlier images.
        adapter.onBindViewHolder((BaseViewHolder) row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.eight_multi_img_0).getVisibility());
        // The ad row bound again to thread 2 while the ad's picture is on its way keeps it out.
        RecyclerView.ViewHolder ad = all.findViewHolderForAdapterPosition(2);
        // The ad image URL gets "2" before ".png", for example "a.png" becomes "a2.png", so its
        // picture is requested under a URL not loaded before.
        adapter.getData().get(1).getAdvean().setImage(adapter.getData().get(1).getAdvean().getImage().replace(".png", "2.png"));
        // The ad holder is bound to the ad, which starts its picture load, and is then bound
        // straight to thread 2 before that load ends.
        adapter.onBindViewHolder((BaseViewHolder) ad, 2);
        adapter.onBindViewHolder((BaseViewHolder) ad, 1);
        final Bitmap[] late = new Bitmap[1];
        // A separate Glide load of the same URL shows when the bitmap is available. After that the
        // ad holder's ImageView must not display it.
        Glide.with(activity).load(adapter.getData().get(1).getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                late[0] = resource;
            }
        });
        Looper.waitFor(() -> late[0] != null);
        Drawable shown = ((ImageView) ad.itemView.findViewById(R.id.ad_image_pic)).getDrawable();
        assertTrue(shown == null || ((BitmapDrawable) shown).getBitmap() != late[0]);
    }
}
