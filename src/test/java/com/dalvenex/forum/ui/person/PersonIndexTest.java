/*
 * Robolectric tests for the signed-in user's home page and the profile editor. The first test
 * reads the header counts, then clicks each entry and checks which activity starts and with which
 * extras. The second edits the name, gender, signature and avatar in turn, each through the
 * dialog, result intent or picker the editor uses. Once each async reply lands, it checks both the
 * screen and the server record. The avatar upload is checked end to end: the compressed file left
 * in the cache must match the bytes the server stored.
 */
package com.dalvenex.forum.ui.person;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.fivecard.activity.FivemainActivity;
import com.dalvenex.forum.ui.person.activity.AttentionFansActivity;
import com.dalvenex.forum.ui.person.activity.ModifyPasswordActivity;
import com.dalvenex.forum.ui.person.activity.ModifySignActivity;
import com.dalvenex.forum.ui.person.activity.MyDataActivity;
import com.dalvenex.forum.ui.person.activity.MySharingCircleActivity;
import com.dalvenex.forum.ui.person.activity.PeopleNearbyActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.ui.person.activity.PersonMyCollectionActy;
import com.dalvenex.forum.ui.person.activity.PersonMyCommentActy;
import com.dalvenex.forum.ui.person.activity.PersonMyLikeActy;
import com.dalvenex.forum.ui.person.activity.PersonMyThreadActy;
import com.dalvenex.forum.ui.person.activity.PersonSettingActivity;
import com.dalvenex.forum.ui.person.activity.PersonSysMsgActy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class PersonIndexTest extends PersonTest {

    @Test
    public void personalPageShowsTheUserAndOpensEachScreen() {
        login("小明", "xiaoming1");
        PersonIndexActivity page = Robolectric.buildActivity(PersonIndexActivity.class).setup().get();
        // Waiting on the thread count confirms the profile reply has filled the header before the
        // other fields are read.
        Looper.waitFor(() -> "1\n帖子".equals(text(page, R.id.tv_person_threads)));
        assertEquals("小明", text(page, R.id.tv_person_name));
        assertEquals("爱生活", text(page, R.id.tv_person_sign));
        assertEquals("2\n关注", text(page, R.id.tv_person_follows));
        assertEquals("2\n粉丝", text(page, R.id.tv_person_fans));

        // Pairs each clickable view with its expected target; tv_person_thread and
        // tv_person_threads both open the same thread list.
        Object[][] entries = {{R.id.tv_person_collection, PersonMyCollectionActy.class},
                {R.id.tv_person_thread, PersonMyThreadActy.class}, {R.id.tv_person_threads, PersonMyThreadActy.class},
                {R.id.tv_person_comment, PersonMyCommentActy.class}, {R.id.tv_person_like, PersonMyLikeActy.class},
                {R.id.tv_person_sysmsg, PersonSysMsgActy.class}, {R.id.tv_person_circle, MySharingCircleActivity.class},
                {R.id.tv_person_nearby, PeopleNearbyActivity.class}, {R.id.tv_person_fivecard, FivemainActivity.class},
                {R.id.tv_person_password, ModifyPasswordActivity.class}, {R.id.tv_person_setting, PersonSettingActivity.class}};
        // started reads the launched intent right after each click, so the entries are checked one
        // at a time in order.
        for (Object[] entry : entries) {
            page.findViewById((Integer) entry[0]).performClick();
            started(page, (Class<?>) entry[1]);
        }
        // Follows and fans share AttentionFansActivity and differ only in index: 0 for follows, 1
        // for fans.
        page.findViewById(R.id.tv_person_follows).performClick();
        assertEquals(0, started(page, AttentionFansActivity.class).getIntExtra("index", -1));
        page.findViewById(R.id.tv_person_fans).performClick();
        assertEquals(1, started(page, AttentionFansActivity.class).getIntExtra("index", -1));
        // The header passes the current signature to the editor as DEFAULT_SIGN.
        page.findViewById(R.id.layoutPersonHead).performClick();
        assertEquals("爱生活", started(page, MyDataActivity.class).getStringExtra("DEFAULT_SIGN"));
    }

    @Test
    public void profileEditorSavesNameGenderSignatureAndAvatar() throws Exception {
        login("小明", "xiaoming1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDataActivity.class).putExtra("DEFAULT_SIGN", "爱生活");
        MyDataActivity editor = Robolectric.buildActivity(MyDataActivity.class, intent).setup().get();
        assertEquals("男", text(editor, R.id.tv_data_gender));
        // The bound phone is shown with its middle four digits as asterisks.
        assertEquals("138****0002", text(editor, R.id.tv_data_phone));

        editor.findViewById(R.id.layoutDataName).performClick();
        // The name dialog's EditText is the first child of its custom frame.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("明明");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Looper.waitFor(() -> "明明".equals(text(editor, R.id.tv_data_name)));
        assertEquals("明明", server.str(user("2"), "username"));

        editor.findViewById(R.id.layoutDataGender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Looper.waitFor(() -> "女".equals(text(editor, R.id.tv_data_gender)));
        assertEquals("2", server.str(user("2"), "gender"));
        assertEquals("2", AppApplication.getUserItem().getGender());

        editor.findViewById(R.id.layoutDataSign).performClick();
        Intent sign = started(editor, ModifySignActivity.class);
        // The signature screen itself is not run; its result is fed back as RESULT_OK carrying the
        // new text.
        shadowOf(editor).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("DEFAULT_SIGN", "今天也要开心"));
        Looper.waitFor(() -> "今天也要开心".equals(text(editor, R.id.tv_data_sign)));
        assertEquals("今天也要开心", server.str(user("2"), "sightml"));

        // Both permissions are granted first, so the avatar row goes straight to the picker
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        editor.findViewById(R.id.layoutDataAvatar).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        File photo = new File(editor.getCacheDir(), "me.png");
        // A real 40×40 PNG is written so that compression has an image to decode.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        String before = server.str(user("2"), "avatar");
        // The picker result carries the list of chosen paths under result.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        Looper.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, server.str(user("2"), "avatar"));
        assertEquals(server.str(user("2"), "avatar"), AppApplication.getUserItem().getAvatar().replaceAll("^http://[^/]+/", "@/"));
        // The first file in the cache's compress folder is the one uploaded, and its bytes must
        // equal the server's copy.
        File sent = new File(editor.getCacheDir(), "compress").listFiles()[0];
        assertArrayEquals(Files.readAllBytes(sent.toPath()), bytes(server.str(user("2"), "avatar")));
    }
}
