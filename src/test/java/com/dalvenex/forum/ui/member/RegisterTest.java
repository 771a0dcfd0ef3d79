/*
 * Drives the registration and profile-completion screens under Robolectric against the test server
 * in the inherited server field, checking both what the screens show and the rows the server
 * stores. Robolectric only records a started activity, so each test builds the next one by hand
 * from the intent an earlier screen started, and Looper.waitFor waits for asynchronous results.
 * Registering by name or by phone ends on the profile screen. The avatar tests write a picture
 * into external storage or make the avatar request fail, covering both the upload and the cases
 * where fetching or uploading goes wrong.
 */
package com.dalvenex.forum.ui.member;

import static com.dalvenex.forum.testsupport.Screens.click;
import static com.dalvenex.forum.testsupport.Screens.started;
import static com.dalvenex.forum.testsupport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.member.activity.AgreementActivity;
import com.dalvenex.forum.ui.member.activity.OrganizingDataActivity;
import com.dalvenex.forum.ui.member.regist.activity.RegisterMainActivity;
import com.dalvenex.forum.ui.member.regist.fragment.MobileRegisterFragment;
import com.dalvenex.forum.ui.member.regist.fragment.UserRegisterFragment;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class RegisterTest extends MemberTest {

    /**
     * Runs three attempts in a row (a name over the length limit, a taken name, then a free one)
     * and then completes the new member's profile on the screen the register screen started.
     */
    @Test
    public void registerByNameLogsInToTheForumAndTheImThenCompletesTheProfile() {
        // The 17-character name is over the 15-character limit named in the toast, and the toast
        // is read right after the tap, so submit stops on the client.
        View page = page(openRegister(), UserRegisterFragment.class);
        type(page, R.id.ed_nickname, "一二三四五六七八九十一二三四五六七");
        click(page, R.id.bt_submit);
        assertEquals("您的用户名超过15个字符，请输入一个较短的用户名", ShadowToast.getTextOfLatestToast());

        // 小明 is a name the server already has (the other tests log in with it), so the request is
        // refused: the dialog closes, the screen stays open and the users table is at three rows.
        RegisterMainActivity taken = openRegister();
        page = page(taken, UserRegisterFragment.class);
        type(page, R.id.ed_nickname, "小明");
        type(page, R.id.ed_password, "newpass1");
        click(page, R.id.bt_submit);
        waitDialogGone();
        assertFalse(taken.isFinishing());
        assertEquals(3, server.table("users").size());

        RegisterMainActivity register = openRegister();
        page = page(register, UserRegisterFragment.class);
        type(page, R.id.ed_nickname, "新会员");
        type(page, R.id.ed_password, "newpass1");
        click(page, R.id.bt_submit);
        // Success finishes the register screen; the checks that follow tie the logged-in user to
        // the new server row and its stored password.
        Looper.waitFor(register::isFinishing);
        UserItem user = AppApplication.getUserItem();
        JsonObject row = server.find(server.table("users"), "username", "新会员");
        assertEquals(server.str(row, "uid"), user.getUid());
        assertEquals("newpass1", server.str(row, "password"));
        // Registration also signs in to the IM SDK asynchronously, so the test waits until its
        // current account equals the one NimUtil derives from the new uid.
        Looper.waitFor(() -> NimUtil.getUserAcctId(user.getUid()).equals(ImServer.currentAccount()));

        // The register screen started the profile screen with the new user; building it from that
        // intent shows the nickname that was passed along.
        OrganizingDataActivity organizing = Robolectric.buildActivity(OrganizingDataActivity.class,
                started(register, OrganizingDataActivity.class)).setup().get();
        assertEquals("新会员", ((TextView) organizing.findViewById(R.id.tv_nickname)).getText().toString());
        waitDialogGone();
        organizing.findViewById(R.id.iv_man).performClick();
        // Runs the main-thread work posted by the gender tap before OK is pressed.
        ShadowLooper.idleMainLooper();
        organizing.findViewById(R.id.bt_ok).performClick();
        Looper.waitFor(organizing::isFinishing);
        // The man icon is saved as gender "1", and the avatar path gets the "@/img/avatar<uid>_"
        // prefix even though no picture was picked.
        assertEquals("1", server.str(row, "gender"));
        assertTrue(server.str(row, "avatar").startsWith("@/img/avatar" + user.getUid() + "_"));
        // The server keeps the path with a leading "@/" and the client keeps a longer address, so
        // the client value must end with the path minus those two characters, e.g.
        // "@/img/avatar7_a.png" gives "img/avatar7_a.png".
        assertTrue(AppApplication.getUserItem().getAvatar().endsWith(server.str(row, "avatar").substring(2)));
    }

    /**
     * Phone registration types no password; the code typed is the one the server issued for this
     * number, read back through code().
     */
    @Test
    public void registerByPhoneWithTheSmsCodeAndNoPassword() {
        RegisterMainActivity register = openRegister();
        View page = page(register, MobileRegisterFragment.class);
        // Tapping the agreement link must start the agreement screen; the call to started is used
        // here only for its check.
        click(page, R.id.ysxy_txt);
        started(register, AgreementActivity.class);

        type(page, R.id.ed_phone, "13900000009");
        click(page, R.id.tv_getcode);
        TextView getCode = (TextView) page.findViewById(R.id.tv_getcode);
        // The get-code button turns disabled once the request goes out, and waiting for that gives
        // the request time to reach the server before the code is read.
        Looper.waitFor(() -> !getCode.isEnabled());
        type(page, R.id.ed_nickname, "手机会员");
        type(page, R.id.ed_code, code("13900000009"));
        click(page, R.id.bt_submit);
        Looper.waitFor(register::isFinishing);

        UserItem user = AppApplication.getUserItem();
        assertEquals("手机会员", user.getUsername());
        assertEquals("13900000009", user.getMobile());
        // With no password typed, the stored user has password_status "1", and the profile screen
        // is still started next.
        assertEquals("1", user.getPassword_status());
        started(register, OrganizingDataActivity.class);
    }

    /**
     * Logs in as 小红 (uid 3 on the server), picks a saved picture through the image selector and
     * checks that the upload lands before OK; with ISSKIP set, OK then opens the personal centre.
     */
    @Test
    public void aPickedAvatarIsCompressedAndUploadedAndSkipOpensThePersonalCentre() throws Exception {
        UserItem user = login("小红", "xiaohong1");
        // A 400x300 red PNG in the external DCIM folder gives the image selector a picture to
        // list.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted up front so the screens find storage and camera access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizingDataActivity.class)
                .putExtra("userItem", user).putExtra("ISSKIP", true);
        OrganizingDataActivity organizing = Robolectric.buildActivity(OrganizingDataActivity.class, intent).setup().get();
        waitDialogGone();

        organizing.findViewById(R.id.iv_choose).performClick();
        Intent pick = started(organizing, ImgSelActivity.class);
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick).setup().get();
        // The grid is found by position: it is the second child of the first view under the
        // content root.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The selector fills its grid asynchronously, so the tap waits until at least one picture
        // is listed.
        Looper.waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the selector's result to the profile screen's onActivityResult, since Robolectric
        // does not deliver it on its own.
        shadowOf(organizing).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        JsonObject row = server.find(server.table("users"), "uid", "3");
        // The upload starts as soon as the picture comes back, before OK, so the row for uid 3
        // gets its "@/img/avatar3_" path first.
        Looper.waitFor(() -> server.str(row, "avatar").startsWith("@/img/avatar3_"));

        organizing.findViewById(R.id.bt_ok).performClick();
        started(organizing, PersonIndexActivity.class);
        assertEquals("2", server.str(row, "gender"));
        assertEquals(server.str(row, "avatar").substring(2), AppApplication.getUserItem().getAvatar().replaceAll("^http://[^/]+/", ""));
    }

    /**
     * Opens two profile screens for the same user: the first is marked as WeChat and points at an
     * avatar it cannot fetch, and the second has its avatar request fail once.
     */
    @Test
    public void anAvatarThatCannotBeFetchedOrUploadedStillLetsTheProfileBeSaved() {
        UserItem user = login("小红", "xiaohong1");
        user.setIswechat("1");
        // The avatar points to h2/none.png on the forum server, which the test expects not to be
        // fetchable; OK must still finish the screen.
        user.setAvatar(System.getProperty("forum.server") + "h2/none.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizingDataActivity.class).putExtra("userItem", user);
        OrganizingDataActivity unfetched = Robolectric.buildActivity(OrganizingDataActivity.class, intent).setup().get();
        waitDialogGone();
        unfetched.findViewById(R.id.bt_ok).performClick();
        Looper.waitFor(unfetched::isFinishing);

        // Reuses the same intent with the WeChat flag cleared. The failing entry added next makes
        // the server reject the avatar request, so OK shows the upload-failed toast and leaves the
        // screen open.
        user.setIswechat("0");
        OrganizingDataActivity organizing = Robolectric.buildActivity(OrganizingDataActivity.class, intent.putExtra("userItem", user)).setup().get();
        waitDialogGone();
        server.failing.add("2:mod=avatar");
        organizing.findViewById(R.id.bt_ok).performClick();
        Looper.waitFor(() -> "头像上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(organizing.isFinishing());
        // Once the failure is removed, a second OK uploads and finishes, and uid 3 gets its avatar
        // path.
        server.failing.remove("2:mod=avatar");
        organizing.findViewById(R.id.bt_ok).performClick();
        Looper.waitFor(organizing::isFinishing);
        assertTrue(server.str(server.find(server.table("users"), "uid", "3"), "avatar").startsWith("@/img/avatar3_"));
    }

    /**
     * Calls the inherited cacheBootData before each build; all three register screens in the first
     * test go through here.
     */
    private RegisterMainActivity openRegister() {
        cacheBootData();
        return Robolectric.buildActivity(RegisterMainActivity.class).setup().get();
    }
}
