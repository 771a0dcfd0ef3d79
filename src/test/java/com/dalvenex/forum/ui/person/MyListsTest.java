/*
 * Checks the personal list screens (favorites, my threads, comments, likes, system messages and
 * share-circle posts) under Robolectric against the test server, logging in through the inherited
 * login helper. The server's page_size is lowered so that loading a later page shows up, extra
 * rows are written straight into server tables, and the Screens helpers read rows and started
 * intents. System messages are seeded in the app's local greenDAO store, not on the server.
 */
package com.dalvenex.forum.ui.person;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.WfxlistBean;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.person.bean.MyCollectBean;
import com.dalvenex.forum.ui.person.activity.MySharingCircleActivity;
import com.dalvenex.forum.ui.person.activity.PersonMyCollectionActy;
import com.dalvenex.forum.ui.person.activity.PersonMyCommentActy;
import com.dalvenex.forum.ui.person.activity.PersonMyLikeActy;
import com.dalvenex.forum.ui.person.activity.PersonMyThreadActy;
import com.dalvenex.forum.ui.person.activity.PersonSysMsgActy;
import com.dalvenex.forum.ui.wallet.activity.CastplatActivity;
import com.dalvenex.forum.ui.wallet.bean.Castplatbean;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

public class MyListsTest extends PersonTest {

    /**
     * Waits until the adapter is set and holds exactly rows items, then returns the list; the
     * match must be exact, so a list that loads more than rows never meets it.
     */
    private static <A extends Activity> RecyclerView list(A activity, int id, int rows) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        Looper.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    @Test
    public void favoritesShowEachTemplateAndPageThrough() {
        login("小明", "xiaoming1");
        // With two items per page, reaching three rows means the second page was loaded.
        server.db.addProperty("page_size", 2);
        PersonMyCollectionActy favorites = Robolectric.buildActivity(PersonMyCollectionActy.class).setup().get();
        RecyclerView list = list(favorites, R.id.recyleviewCollection, 3);
        // Each row is drawn with the layout for its template: nine shows one image and a title
        // with no pay area, eight one image that loads asynchronously, and seven an image on the
        // left with the author's name.
        View nine = row(list, 0);
        assertEquals(View.VISIBLE, nine.findViewById(R.id.nine_image_single).getVisibility());
        assertEquals("晨光里的老街", text(nine, R.id.single_text_title));
        assertEquals(View.GONE, nine.findViewById(R.id.single_layout_pay).getVisibility());
        View eight = row(list, 1);
        assertEquals(View.VISIBLE, eight.findViewById(R.id.eight_image_single).getVisibility());
        Looper.waitFor(() -> ((ImageView) eight.findViewById(R.id.eight_single_img)).getDrawable() != null);
        View seven = row(list, 2);
        assertEquals(View.VISIBLE, seven.findViewById(R.id.seven_image_left).getVisibility());
        assertEquals("管理员", text(seven, R.id.left_text_name));
        // Tapping a favorite opens the thread with that tid.
        seven.performClick();
        assertEquals("1", started(favorites, ThreadInfoActivity.class).getStringExtra("tid"));

        // 小红 has no favorites, so the empty view becomes visible.
        AppApplication.setUserItem(null);
        login("小红", "xiaohong1");
        PersonMyCollectionActy none = Robolectric.buildActivity(PersonMyCollectionActy.class).setup().get();
        Looper.waitFor(() -> none.findViewById(R.id.dnvCollect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myUnpaidThreadOpensThePayment() {
        login("小明", "xiaoming1");
        PersonMyThreadActy threads = Robolectric.buildActivity(PersonMyThreadActy.class).setup().get();
        // 小明 has one thread and it is unpaid, so the pay-now button shows; tapping the pay area
        // passes the amount and the order number to the payment screen.
        View row = row(list(threads, R.id.recyleviewThread, 1), 0);
        assertEquals("周末城东有集市吗", text(row, R.id.multi_text_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.multi_btn_pay_no).getVisibility());
        row.findViewById(R.id.multi_layout_pay).performClick();
        Castplatbean pay = started(threads, CastplatActivity.class).getParcelableExtra("castplatbean");
        assertEquals("5.00", pay.getMoney());
        assertEquals("PT2", pay.getOuttradeno());
    }

    /**
     * Appends a thread owned by uid 2 in forum 2. pics is spliced into the JSON array as written,
     * so callers pass quoted, comma-separated paths, or "" for an empty array; tid "5" gives order
     * number "PT5" and subject "帖子5".
     */
    private void myThread(String tid, String dateline, String template, String pics, String payStatus) {
        server.table("threads").add(new JsonParser().parse("{\"tid\":\"" + tid + "\",\"fid\":\"2\",\"uid\":\"2\",\"template\":\"" + template
                + "\",\"pay_status\":\"" + payStatus + "\",\"orderno\":\"PT" + tid + "\",\"price\":\"3.00\",\"subject\":\"帖子" + tid
                + "\",\"views\":1,\"dateline\":\"" + dateline + "\",\"pics\":[" + pics + "],\"posts\":[],\"rewards\":[],\"likes\":[]}"));
    }

    @Test
    public void myThreadRowsShowOnlyTheirOwnPostAndReloadFromTheFirstPageOnReturn() {
        login("小明", "xiaoming1");
        server.db.addProperty("page_size", 2);
        // Thread 5 has three pictures and is unpaid, thread 6 has none and is paid; together with
        // the thread already on the server the list reaches three rows.
        myThread("5", "1764900000", "8", "\"@/img/t1.png\",\"@/img/t3a.png\",\"@/img/t3b.png\"", "0");
        myThread("6", "1764900100", "8", "", "1");
        ActivityController<PersonMyThreadActy> screen = Robolectric.buildActivity(PersonMyThreadActy.class).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.recyleviewThread);
        Looper.waitFor(() -> data(laidOut(list)).size() == 3);
        // This row's first picture slot is hidden, and tapping its pay area starts nothing, so
        // next finds no intent.
        View paid = recycled(list, 1, 0);
        assertEquals(View.GONE, paid.findViewById(R.id.eight_multi_img_0).getVisibility());
        paid.findViewById(R.id.eight_multi_layout_pay).performClick();
        assertNull(next(screen.get()));

        // After thread 7 is added with the newest dateline, pausing and resuming must reload from
        // the first page so that it heads the list.
        screen.pause();
        myThread("7", "1764900200", "7", "", "0");
        screen.resume();
        Looper.waitFor(() -> "帖子7".equals(((MyCollectBean.SectionBean) data(list).get(0)).getSubject()));
    }

    @Test
    @Config(qualifiers = "w320dp-h100dp")
    public void aFailedPageComesOnRetryAndAPublishShowsTheNewPostFirst() {
        login("小明", "xiaoming1");
        server.db.addProperty("page_size", 2);
        PersonMyCollectionActy favorites = Robolectric.buildActivity(PersonMyCollectionActy.class).setup().get();
        // Each call makes the named request fail. The two counts follow the page size: favorites
        // at two per page pass 2 and 3, and comments at one per page pass 1 and 2.
        failedPageComesOnRetry((RecyclerView) favorites.findViewById(R.id.recyleviewCollection), "2:mod=my_tracks", 2, 3);
        server.db.addProperty("page_size", 1);
        PersonMyCommentActy comments = Robolectric.buildActivity(PersonMyCommentActy.class).setup().get();
        failedPageComesOnRetry((RecyclerView) comments.findViewById(R.id.recyleviewComment), "2:mod=my.comment", 1, 2);

        // Ten more posts by uid 2 join the existing one, matching the 10 and 11 passed for the
        // share circle.
        for (int id = 10; id < 20; id++) {
            circlePost(id, "2", "第" + id + "条", true);
        }
        MySharingCircleActivity circle = Robolectric.buildActivity(MySharingCircleActivity.class).setup().get();
        RecyclerView posts = (RecyclerView) circle.findViewById(R.id.share_recyclerview);
        failedPageComesOnRetry(posts, "3:api/sharecircle/post/get_posts_by_uid", 10, 11);
        circlePost(20, "2", "新年好", true);
        // A PUBLISH_SUCCESS event on RxManager makes the list reload with the newest post first.
        new RxManager().post("PUBLISH_SUCCESS", "");
        Looper.waitFor(() -> "新年好".equals(((WfxlistBean) data(posts).get(0)).getMessage()));
    }

    @Test
    public void commentsAndLikesOnMyPostsOpenWhatTheyBelongTo() {
        // One comment opens a share-circle post and the other a thread with view_pid "21" to jump
        // to; the like opens the post it was on.
        login("小明", "xiaoming1");
        PersonMyCommentActy comments = Robolectric.buildActivity(PersonMyCommentActy.class).setup().get();
        RecyclerView list = list(comments, R.id.recyleviewComment, 2);
        assertEquals("看着就香", text(row(list, 0), R.id.textContent));
        row(list, 0).findViewById(R.id.cardView).performClick();
        assertEquals("1", started(comments, BiuinfoActivity.class).getStringExtra("tid"));
        row(list, 1).findViewById(R.id.cardView).performClick();
        Intent thread = started(comments, ThreadInfoActivity.class);
        assertEquals("2", thread.getStringExtra("tid"));
        assertEquals("21", thread.getStringExtra("view_pid"));

        PersonMyLikeActy likes = Robolectric.buildActivity(PersonMyLikeActy.class).setup().get();
        View like = row(list(likes, R.id.recyleviewLike, 1), 0);
        assertEquals("小红", text(like, R.id.textName));
        like.findViewById(R.id.cardView).performClick();
        assertEquals("1", started(likes, BiuinfoActivity.class).getStringExtra("tid"));

        // 小红 has no comments, so the empty view shows.
        AppApplication.setUserItem(null);
        login("小红", "xiaohong1");
        PersonMyCommentActy none = Robolectric.buildActivity(PersonMyCommentActy.class).setup().get();
        Looper.waitFor(() -> none.findViewById(R.id.dnvComment).getVisibility() == View.VISIBLE);
    }

    @Test
    public void systemMessagesShowNewestFirstAndAreMarkedRead() {
        // Both messages are stored unread ("0") with a null id for the DAO to assign.
        SystemMsgBeanDao dao = AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao();
        dao.insert(new SystemMsgBean(null, "1764547200", "旧消息", "", "{\"types\":\"thread\",\"tid\":\"1\"}", "0"));
        dao.insert(new SystemMsgBean(null, "1764633600", "新消息", "活动通知", "{\"types\":\"thread\",\"tid\":\"2\"}", "0"));
        PersonSysMsgActy messages = Robolectric.buildActivity(PersonSysMsgActy.class).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyleviewSys);
        // The newer dateline comes first. Its row shows the fourth constructor field, while the
        // older one, whose fourth field is empty, shows its third.
        assertEquals("活动通知", text(row(list, 0), R.id.textTitle));
        assertEquals("旧消息", text(row(list, 1), R.id.textTitle));
        // Opening the screen marks every stored message as read.
        for (SystemMsgBean message : dao.loadAll()) {
            assertEquals("1", message.getClick());
        }
        // Tapping opens the thread named in the message's JSON, tid 2.
        row(list, 0).performClick();
        assertEquals("2", started(messages, ThreadInfoActivity.class).getStringExtra("tid"));
    }

    @Test
    public void myShareCirclePostsReloadAfterPublishing() {
        // 小明 has one share-circle post, shown with its month, and tapping its card opens it.
        login("小明", "xiaoming1");
        MySharingCircleActivity circle = Robolectric.buildActivity(MySharingCircleActivity.class).setup().get();
        RecyclerView list = list(circle, R.id.share_recyclerview, 1);
        View post = row(list, 0);
        assertEquals("#晒晒家乡美食# 妈妈做的红烧肉", text(post, R.id.tv_biu_title));
        assertEquals("12月", text(post, R.id.tv_biu_month));
        post.findViewById(R.id.AutoCardView).performClick();
        assertEquals("1", started(circle, BiuinfoActivity.class).getStringExtra("tid"));

        // A new post by uid 2 is added on the server. The PUBLISH_SUCCESS event reloads the list
        // to two rows with the new post first, and the older post below it then shows its year
        // block.
        server.table("circle_posts").add(new JsonParser().parse("{\"id\":\"9\",\"authorid\":\"2\",\"message\":\"新年好\","
                + "\"create_time\":\"2027-01-01\",\"sortlist\":[{\"thumb\":\"@/img/c9.png\",\"thumb_image\":\"@/img/c9.png\"}],"
                + "\"likes\":[],\"comments\":[]}"));
        new RxManager().post("PUBLISH_SUCCESS", "");
        list(circle, R.id.share_recyclerview, 2);
        List<?> posts = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals("新年好", ((WfxlistBean) posts.get(0)).getMessage());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_biu_year).getVisibility());
    }
}
