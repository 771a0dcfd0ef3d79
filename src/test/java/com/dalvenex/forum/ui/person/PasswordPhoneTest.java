/*
 * Robolectric tests for the password and phone screens, run against the test server reached
 * through server and user(). Each test logs in, builds an activity, types into its fields and
 * clicks, then checks the toast, the server's stored record and the logged-in state held by
 * AppApplication. Replies arrive asynchronously, so any step that depends on one polls with
 * Looper.waitFor before asserting. The phone test chains three BindingPhoneActivity instances,
 * handing each launch intent to the next: bind, verify the old number, then bind the new one.
 */
package com.dalvenex.forum.ui.person;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.person.activity.BindingPhoneActivity;
import com.dalvenex.forum.ui.person.activity.ModifyPasswordActivity;
import com.dalvenex.forum.ui.person.activity.MyDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordPhoneTest extends PersonTest {

    /**
     * Fills the old, new and repeat fields in that order and then clicks submit, so each call
     * resends all three values and an empty string clears a field.
     */
    private static void type(ModifyPasswordActivity screen, String old, String first, String second) {
        ((EditText) screen.findViewById(R.id.edt_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pwd)).setText(first);
        ((EditText) screen.findViewById(R.id.edt_second_new)).setText(second);
        click(screen, R.id.txt_modify_pwd);
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAfterwards() {
        login("小明", "xiaoming1");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("修改密码", screen.commonTitleBar.tv_title.getText().toString());
        type(screen, "xiaoming1", "newpass88", "newpass88");
        // A successful change ends the session, so polling until the current user is null waits
        // for the server reply before the toast is read.
        Looper.waitFor(() -> AppApplication.getUserItem() == null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass88", server.str(user("2"), "password"));
        // The saved-accounts list is emptied as well, not only the current user.
        assertTrue(AppApplication.getInstance().getAllUsers().isEmpty());
        started(screen, MainActivity.class);
        // Logging in with the new password returns uid 2, the same record whose password was just
        // changed.
        assertEquals("2", login("小明", "newpass88").getUid());
    }

    @Test
    public void passwordFieldsAreCheckedAndAUserWithoutOneSetsIt() {
        login("小明", "xiaoming1");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        EditText first = (EditText) screen.findViewById(R.id.edt_new_pwd);
        // All-empty input is rejected on the screen itself: the new-password hint turns red
        // instead of a toast appearing.
        type(screen, "", "", "");
        assertEquals(Color.RED, first.getCurrentHintTextColor());
        // Reusing the old password is refused, and the new-password field is cleared, as the next
        // assert checks.
        type(screen, "xiaoming1", "xiaoming1", "xiaoming1");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertEquals("", first.getText().toString());
        type(screen, "xiaoming1", "newpass88", "newpass99");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // Idles briefly so any request from the three rejected tries would have landed, then
        // confirms the server still holds the original password.
        idle(100);
        assertEquals("xiaoming1", server.str(user("2"), "password"));

        AppApplication.setUserItem(null);
        login("小红", "xiaohong1");
        // The server record and the local user are both marked as having no password, which opens
        // the screen in set mode, shown by its title and the hidden old-password row.
        user("3").addProperty("password", "");
        AppApplication.getUserItem().setPassword_status("1");
        ModifyPasswordActivity set = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("设置密码", set.commonTitleBar.tv_title.getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.lin_old_pwd).getVisibility());
        // The old-password value stays empty because its row is hidden; setting a password also
        // ends the session.
        type(set, "", "hong2026", "hong2026");
        Looper.waitFor(() -> AppApplication.getUserItem() == null);
        assertEquals("hong2026", server.str(user("3"), "password"));
    }

    @Test
    public void phoneIsBoundThenChanged() {
        login("小红", "xiaohong1");
        // Clearing mobile on both the server and the local user makes the profile show the unbound
        // state.
        user("3").addProperty("mobile", "");
        AppApplication.getUserItem().setMobile("");
        MyDataActivity editor = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertEquals("未绑定", text(editor, R.id.tv_data_phone));
        editor.findViewById(R.id.layoutDataPhone).performClick();
        // With no bound phone the editor launches bind mode, so CHANGE_PHONE reads false.
        Intent bindIntent = started(editor, BindingPhoneActivity.class);
        assertFalse(bindIntent.getBooleanExtra("CHANGE_PHONE", false));

        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("1390000");
        // A seven-digit number fails the format check before any code is requested.
        click(bind, R.id.txt_code);
        assertEquals("请输入正确的手机号哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13900000003");
        // A valid number with an empty code is refused at Next.
        click(bind, R.id.txt_next);
        assertEquals("验证码不能为空哦~", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.txt_code);
        Looper.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the button shows a countdown starting at 60 and is disabled.
        assertEquals("重新获取(60)", text(bind, R.id.txt_code));
        assertFalse(bind.findViewById(R.id.txt_code).isEnabled());
        ((EditText) bind.findViewById(R.id.edt_code)).setText(code("13900000003"));
        click(bind, R.id.txt_next);
        Looper.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000003", server.str(user("3"), "mobile"));
        // The saved account copy is updated too, not only the server record.
        assertEquals("13900000003", AppApplication.getInstance().getAllUsers().get(0).getMobile());

        Intent changeIntent = new Intent().putExtra("CHANGE_PHONE", true).putExtra("phone", "13900000003");
        BindingPhoneActivity change = Robolectric.buildActivity(BindingPhoneActivity.class, changeIntent).setup().get();
        // The current number is shown masked: 13900000003 keeps its first three and last four
        // digits, giving 139****0003.
        assertEquals("139****0003", ((EditText) change.findViewById(R.id.edt_phone)).getText().toString());
        click(change, R.id.txt_code);
        Looper.waitFor(() -> text(change, R.id.txt_code).startsWith("重新获取"));
        ((EditText) change.findViewById(R.id.edt_code)).setText(code("13900000003"));
        click(change, R.id.txt_next);
        Looper.waitFor(change::isFinishing);
        // Verifying the old number finishes this screen and starts another BindingPhoneActivity,
        // with the verified code carried in its code extra.
        Intent next = started(change, BindingPhoneActivity.class);
        assertEquals(code("13900000003"), next.getStringExtra("code"));

        // The follow-up screen is built from that intent and binds the new number with a code of
        // its own.
        BindingPhoneActivity bindNew = Robolectric.buildActivity(BindingPhoneActivity.class, next).setup().get();
        ((EditText) bindNew.findViewById(R.id.edt_phone)).setText("13900000033");
        click(bindNew, R.id.txt_code);
        Looper.waitFor(() -> text(bindNew, R.id.txt_code).startsWith("重新获取"));
        ((EditText) bindNew.findViewById(R.id.edt_code)).setText(code("13900000033"));
        click(bindNew, R.id.txt_next);
        Looper.waitFor(bindNew::isFinishing);
        assertEquals("13900000033", server.str(user("3"), "mobile"));
        assertEquals("13900000033", AppApplication.getUserItem().getMobile());
    }
}
