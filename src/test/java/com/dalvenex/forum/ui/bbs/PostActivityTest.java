/*
 * Tests PostActivity's block editor for new and edited threads. Its adapter rows are type
 * selectors, text blocks, pictures and classified-info fields, and rows() reduces each one to its
 * text, "pic" or "types". open builds the activity and waits for the expected row count because
 * the rows load asynchronously. addPicture feeds a gallery result from ReplyActivityTest.picked,
 * dragDown reorders a picture with raw touch events, and send taps the title bar's right action.
 * Each saved thread is checked in the server's threads table: subject, message with [img] tags,
 * pictures and classified fields.
 */
package com.dalvenex.forum.ui.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.testsupport.Screens;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.adapter.PostAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PostActivityTest extends ForumTest {

    /**
     * Both fields are set by open; every other helper reads them, so open must come first.
     */
    private PostActivity activity;
    private RecyclerView rows;

    private PostActivity open(Intent intent, int rowCount) {
        activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        rows = (RecyclerView) activity.findViewById(R.id.rcv_post);
        Looper.waitFor(() -> rows.getAdapter().getItemCount() == rowCount);
        return activity;
    }

    /** Each row: its text, "pic" for a picture, "types" for the selectors and the classified-info tabs. */
    private List<String> rows() {
        PostAdapter adapter = (PostAdapter) rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is a picture and 1 a text block; any other type is counted as "types".
            int type = adapter.getItemViewType(i);
            texts.add(type == 0 ? "pic" : type == 1 ? adapter.getData(i).getText() : "types");
        }
        return texts;
    }

    private void type(int row, String text) {
        ((EditText) Screens.row(rows, row).findViewById(R.id.edt_input)).setText(text);
    }

    private void addPicture() throws Exception {
        // One picture adds two rows, the picture and an empty text block after it, so the wait is
        // for before + 2.
        int before = rows.getAdapter().getItemCount();
        activity.findViewById(R.id.txt_post_pic).performClick();
        // The result answers the picker intent that the tap started, with RESULT_OK and one picked
        // file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, ReplyActivityTest.picked(1));
        Looper.waitFor(() -> rows.getAdapter().getItemCount() == before + 2);
    }

    /** A long press on a picture's handle, then the finger moves it down below the next row. */
    private void dragDown(int picture) {
        View row = Screens.row(rows, picture);
        int startTop = row.getTop();
        long time = SystemClock.uptimeMillis();
        // The down event 5 px inside the row's top gives the drag a starting point before the long
        // press on the handle starts it.
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, startTop + 5, 0));
        row.findViewById(R.id.frl_move).performLongClick();
        Screens.laidOut(rows);
        View below = Screens.row(rows, picture + 1);
        // The finger ends at below.getBottom() - height + 5. For example, top 100, height 80 and
        // next bottom 260 give dy 85 and a finger at 190, so the row's bottom lands 5 px past the
        // next row's bottom.
        int dy = below.getBottom() - Screens.row(rows, picture).getHeight() + 5 - startTop;
        // Two moves 50 ms apart, then the up at 100 ms, complete the drag.
        for (int move = 1; move <= 2; move++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 * move, MotionEvent.ACTION_MOVE, 20, startTop + 5 + dy, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 20, startTop + 5 + dy, 0));
        Screens.laidOut(rows);
        Screens.row(rows, 0).performClick();
    }

    private void send() {
        activity.commonTitleBar.lay_tv_right.performClick();
    }

    @Test
    public void newThreadWithTypesAPictureMovedBelowItsTextAndClassifiedInfo() throws Exception {
        login("小明", "xiaoming1");
        final Object[] refreshed = new Object[1];
        // Captures what posting sends on the "POST_REFESH_SECTIN" event; the test expects the
        // forum id "2".
        new RxManager().on("POST_REFESH_SECTIN", o -> refreshed[0] = o);
        // This forum has types and classified info, so four rows load: selectors, subject, body
        // and the info fields.
        open(new Intent().putExtra("fid", "2").putExtra("name", "同城资讯"), 4);
        assertEquals("发帖 · 同城资讯", activity.commonTitleBar.tv_title.getText().toString());
        send();
        // Sending with an empty body only shows a toast.
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());

        Screens.row(rows, 0).findViewById(R.id.txt_subject_select).performClick();
        // Confirming the dialog keeps its preselected type, which is saved as typeid 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        type(1, "城东新开了书店");
        type(2, "就在老街口");
        // The info fields are a nested list inside row 3; field 0 is the area, marked required
        // with "*".
        RecyclerView fields = (RecyclerView) Screens.row(rows, 3).findViewById(R.id.ryc_type);
        assertEquals("区域 *", Screens.text(Screens.row(fields, 0), R.id.txt_child_title));
        Screens.row(fields, 0).findViewById(R.id.edt_child_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

        addPicture();
        // The upload must give the picture an aid before send, or its [img] tag could not be
        // built.
        Looper.waitFor(() -> ((PostAdapter) rows.getAdapter()).getData(3).getAid() != null);
        type(4, "图后文字");
        // The picture inserted at row 3 moves below the text typed in row 4.
        dragDown(3);
        assertEquals(java.util.Arrays.asList("types", "城东新开了书店", "就在老街口", "图后文字", "pic", "types"), rows());
        // The local file's bytes are compared with the uploaded copy after saving.
        byte[] picture = Files.readAllBytes(Paths.get(((PostAdapter) rows.getAdapter()).getData(4).getImage()));
        send();
        Looper.waitFor(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", refreshed[0]);
        JsonObject t = server.find(server.table("threads"), "tid", "5");
        assertEquals("城东新开了书店", t.get("subject").getAsString());
        // Row 1 becomes the subject; the remaining text blocks and each picture's [img] tag are
        // joined with newlines in row order.
        assertEquals("就在老街口\n图后文字\n[img]@/img/att1.png[/img]", t.get("message").getAsString());
        assertEquals("@/img/att1.png", t.getAsJsonArray("pics").get(0).getAsString());
        assertArrayEquals(picture, Screens.bytes("@/img/att1.png"));
        assertEquals("1", t.get("typeid").getAsString());
        assertEquals("1", t.get("area").getAsString());
        assertEquals("2", t.get("uid").getAsString());
    }

    @Test
    public void aPictureCanBeDeletedFromAnyRow() throws Exception {
        login("小红", "xiaohong1");
        // A forum without types gives just two rows, subject and body.
        open(new Intent().putExtra("fid", "3"), 2);
        // A backspace in the empty body, the last row, keeps it.
        Screens.row(rows, 1).findViewById(R.id.edt_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(java.util.Arrays.asList("", ""), rows());
        type(1, "正文");
        addPicture();
        type(3, "说明");
        // The picture at row 2 moves below the caption typed in row 3.
        dragDown(2);
        assertEquals(java.util.Arrays.asList("", "正文", "说明", "pic"), rows());
        // Deleting from the last row removes only the picture.
        Screens.row(rows, 3).findViewById(R.id.frl_delete).performClick();
        assertEquals(java.util.Arrays.asList("", "正文", "说明"), rows());
    }

    @Test
    public void editingAThreadWithClassifiedInfoKeepsItsArea() {
        login("小明", "xiaoming1");
        // efid, etid and epid put the activity in edit mode; the empty epid stays as given.
        open(new Intent().putExtra("efid", "2").putExtra("etid", "2").putExtra("epid", ""), 4);
        RecyclerView fields = (RecyclerView) Screens.row(rows, 3).findViewById(R.id.ryc_type);
        // The area field shows the stored area's name when loaded.
        assertEquals("城东", Screens.text(Screens.row(fields, 0), R.id.edt_child_value));
        send();
        Looper.waitFor(activity::isFinishing);
        // Saving without touching the field keeps area 1.
        assertEquals("1", server.str(server.find(server.table("threads"), "tid", "2"), "area"));
    }

    @Test
    public void editingAThreadLoadsItsBlocksAndSavesThem() throws Exception {
        login("小红", "xiaohong1");
        Intent intent = new Intent().putExtra("efid", "3").putExtra("etid", "3").putExtra("epid", "");
        // The loaded thread makes six rows: subject, text, picture, empty text, picture, empty
        // text.
        open(intent, 6);
        assertEquals("编辑帖子", activity.commonTitleBar.tv_title.getText().toString());
        assertEquals(java.util.Arrays.asList("出一台九成新相机", "用了半年，价格私聊。", "pic", "", "pic", ""), rows());
        // Deleting the first picture takes its empty text block along.
        Screens.row(rows, 2).findViewById(R.id.frl_delete).performClick();
        assertEquals(java.util.Arrays.asList("出一台九成新相机", "用了半年，价格私聊。", "pic", ""), rows());
        type(0, "相机已降价");
        send();
        Looper.waitFor(activity::isFinishing);
        // An edit finishes with RESULT_EDIT, unlike a new post.
        assertEquals(PostActivity.RESULT_EDIT, shadowOf(activity).getResultCode());
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject t = server.find(server.table("threads"), "tid", "3");
        assertEquals("相机已降价", t.get("subject").getAsString());
        // Only the second picture's tag remains, after the single text block.
        assertEquals("用了半年，价格私聊。\n[img]@/img/t3b.png[/img]", t.get("message").getAsString());
        assertEquals(1, t.getAsJsonArray("pics").size());
    }
}
