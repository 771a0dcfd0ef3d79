/*
 * Checks the wallet screens against the fake server: the wallet home with its balance and six menu
 * entries, opening a new wallet or binding an existing one with SMS codes, and the bound-account,
 * pay-password and phone screens. Inherited and statically imported helpers drive the screens:
 * login, open, started, click, type, code, account, fromWallet, alert and clickDialog.
 * AppApplication's static wallet head and wallet item carry the token and account between screens,
 * so the tests check both after each step as well as the server's account record.
 */
package com.dalvenex.forum.ui.wallet;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.ui.wallet.activity.AccountActivity;
import com.dalvenex.forum.ui.wallet.activity.BindingActivity;
import com.dalvenex.forum.ui.wallet.activity.EdPhoneActivity;
import com.dalvenex.forum.ui.wallet.activity.EdpwdActivity;
import com.dalvenex.forum.ui.wallet.activity.OpenWalletActivity;
import com.dalvenex.forum.ui.wallet.activity.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W1–W6: the wallet home, opening and binding a wallet, and the account screens. */
public class WalletAccountTest extends WalletTestBase {

    @Test
    public void walletRowOpensTheWalletWithBalanceAndSixEntries() {
        login("小明", "xiaoming1");
        PersonIndexActivity person = Robolectric.buildActivity(PersonIndexActivity.class).setup().get();
        click(person, R.id.tv_person_wallet);
        // The wallet opens from the intent the person screen started when its wallet row was
        // tapped.
        WalletActivity wallet = open(WalletActivity.class, started(person));
        // By this point a token header prefixed "bearer " is cached in AppApplication.
        assertTrue(AppApplication.getWalletHead().startsWith("bearer "));
        // The balance arrives from the server after setup, so it is waited for.
        Looper.waitFor(() -> "50.00".equals(text(wallet, R.id.balance)));

        RecyclerView menu = (RecyclerView) wallet.findViewById(R.id.recyclerview);
        String[] names = {"充值", "提现", "交易记录", "绑定信息", "修改密码", "修改手机"};
        String[] screens = {"RechargeActivity", "WithdrawalsActivcity", "TranrecordActivity", "AccountActivity",
                "EdpwdActivity", "EdPhoneActivity"};
        // The menu holds exactly six entries in a fixed order, and fromWallet indexes into that
        // same order.
        assertEquals(6, menu.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            android.view.View item = row(menu, i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.item_name)).getText().toString());
            item.performClick();
            // Each tap must start the screen whose class name ends with ".activity." plus the name
            // in screens, spelled as the classes are.
            assertTrue(started(wallet).getComponent().getClassName().endsWith(".activity." + screens[i]));
        }
    }

    @Test
    public void walletHomeWithoutTokenFetchesOneFirst() {
        login("小明", "xiaoming1");
        // The wallet is built directly rather than from the person screen, so it has to get a
        // token itself before it loads the balance.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Looper.waitFor(() -> "50.00".equals(text(wallet, R.id.balance)));
        // After loading, the server's wallet tokens hold exactly one entry.
        assertEquals(1, server.db.getAsJsonObject("wallet").getAsJsonObject("tokens").size());
        // The cached wallet item holds the account fetched with that token.
        assertEquals("13800000002", AppApplication.getWalletItem().getPhone());
    }

    @Test
    public void userWithoutWalletOpensOneWithPhoneCodeAndPayPassword() {
        login("小红", "xiaohong1");
        PersonIndexActivity person = Robolectric.buildActivity(PersonIndexActivity.class).setup().get();
        click(person, R.id.tv_person_wallet);
        OpenWalletActivity open = open(OpenWalletActivity.class, started(person));

        // An empty phone field gives the enter-your-phone toast and sends nothing.
        click(open, R.id.tv_getcode);
        assertEquals("请输入您的手机号码！", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is typed and tapped before the full eleven-digit one; no toast is
        // asserted for it.
        type(open, R.id.phone_num, "1370000");
        click(open, R.id.tv_getcode);
        type(open, R.id.phone_num, "13700000003");
        click(open, R.id.tv_getcode);
        // code(...) reads from the fake server the code issued for that phone.
        String code = code("13700000003", "0");
        // A countdown label and a disabled button show the code request went out.
        Looper.waitFor(() -> text(open, R.id.tv_getcode).endsWith("秒后重新获取"));
        assertFalse(open.findViewById(R.id.tv_getcode).isEnabled());

        type(open, R.id.ed_code, code);
        click(open, R.id.bt_submit);
        // The code alone is not enough: an empty pay password gives its own toast.
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());
        type(open, R.id.pay_pwd, "112233");
        // The wallet head is cleared before submitting, and the flow must still reach the wallet
        // home.
        AppApplication.setWalletHead(null, 0);
        click(open, R.id.bt_submit);
        open(WalletActivity.class, started(open));
        // The new account on the server takes the logged-in user's name and the typed pay
        // password.
        JsonObject account = account("13700000003");
        assertEquals("小红", account.get("username").getAsString());
        assertEquals("112233", account.get("paypwd").getAsString());
        // A new wallet starts with a balance of "0.00".
        assertEquals("0.00", AppApplication.getWalletItem().getBalance());
        assertTrue(open.isFinishing());
    }

    @Test
    public void openWalletLinksToTheAgreementAndToBinding() {
        login("小红", "xiaohong1");
        OpenWalletActivity open = Robolectric.buildActivity(OpenWalletActivity.class).setup().get();
        click(open, R.id.agreement);
        Intent agreement = started(open);
        // The agreement opens in ThreadInfoActivity, with its title passed as an extra.
        assertEquals(ThreadInfoActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("云钱包协议", agreement.getStringExtra("title"));
        click(open, R.id.bing);
        // The binding link starts BindingActivity and also finishes the open-wallet screen.
        assertEquals(BindingActivity.class.getName(), started(open).getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    @Test
    public void existingWalletIsBoundByPhoneAndCode() {
        login("小红", "xiaohong1");
        BindingActivity bind = Robolectric.buildActivity(BindingActivity.class).setup().get();
        type(bind, R.id.phone_num, "13900000003");
        click(bind, R.id.tv_getcode);
        // The code is requested for the new phone and read back from the server.
        type(bind, R.id.ed_code, code("13900000003", "2"));
        click(bind, R.id.bt_submit);

        open(WalletActivity.class, started(bind));
        // The success toast is checked only after the wallet home has opened.
        assertEquals("恭喜，绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", account("13900000003").get("username").getAsString());
        // Binding takes over the account's existing balance, "8.00", instead of starting at zero.
        assertEquals("8.00", AppApplication.getWalletItem().getBalance());
    }

    @Test
    public void accountScreenSavesAlipayAndWechatNames() {
        // Index 3 in the menu order opens the bound-accounts screen.
        AccountActivity screen = fromWallet(3, AccountActivity.class);
        // Eleven digits are shown as the first three and last four, with four asterisks in
        // between.
        assertEquals("138****0002", text(screen, R.id.num));
        EditText wx = (EditText) screen.findViewById(R.id.wx_ed);
        EditText ali = (EditText) screen.findViewById(R.id.ali_ed);
        assertEquals("xiaoming_wx", wx.getText().toString());
        // A saved WeChat name is shown locked; the empty Alipay field stays editable.
        assertFalse(wx.isEnabled());
        assertTrue(ali.isEnabled());

        click(screen, R.id.al_btn);
        // Saving an empty Alipay field only gives a toast.
        assertEquals("请输入您的支付宝账号！", ShadowToast.getTextOfLatestToast());
        ali.setText("xm@pay.local");
        click(screen, R.id.al_btn);
        // After the server saves it, the field locks and the button label switches to edit.
        Looper.waitFor(() -> !ali.isEnabled());
        assertEquals("修改", text(screen, R.id.al_btn));
        assertEquals("xm@pay.local", account("13800000002").get("alipay").getAsString());

        click(screen, R.id.wx_btn);
        // Tapping the button of a locked field unlocks it and switches the label to confirm.
        assertEquals("确定", text(screen, R.id.wx_btn));
        assertTrue(wx.isEnabled());
        wx.setText("");
        click(screen, R.id.wx_btn);
        // Clearing a previously saved name is refused in the same way as an empty first entry.
        assertEquals("请输入您的微信账号！", ShadowToast.getTextOfLatestToast());
        wx.setText("xm_new");
        click(screen, R.id.wx_btn);
        Looper.waitFor(() -> !wx.isEnabled());
        assertEquals("xm_new", account("13800000002").get("wepurse").getAsString());
        // The new name is written both to the server and to the cached wallet item.
        assertEquals("xm_new", AppApplication.getWalletItem().getWepurse());
    }

    @Test
    public void payPasswordIsResetWithTwoEntriesAndACode() {
        // Index 4 is the change-password entry.
        EdpwdActivity screen = fromWallet(4, EdpwdActivity.class);
        // This screen shows the full, unmasked phone after a label.
        assertEquals("钱包手机：13800000002", text(screen, R.id.phone_num));
        click(screen, R.id.bt_submit);
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_pwd, "654321");
        type(screen, R.id.ed_spwd, "654320");
        click(screen, R.id.bt_submit);
        // The two entries are compared before any code is checked, so a mismatch stops the submit.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ed_spwd, "654321");
        click(screen, R.id.tv_getcode);
        type(screen, R.id.ed_code, code("13800000002", "3"));
        click(screen, R.id.bt_submit);
        // Success is shown in a dialog; confirming it finishes the screen.
        alert("修改支付密码成功");
        clickDialog(BUTTON_POSITIVE);
        assertEquals("654321", account("13800000002").get("paypwd").getAsString());
        // The cached wallet head is cleared to null once the password changes.
        assertNull(AppApplication.getWalletHead());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneIsChangedAfterCodesToTheOldAndTheNewPhone() {
        // Index 5 is the change-phone entry.
        EdPhoneActivity first = fromWallet(5, EdPhoneActivity.class);
        assertEquals("138****0002", text(first, R.id.phone_num));
        click(first, R.id.bt_submit);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // Submitting without a code shows a toast and leaves the latest dialog hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(first, R.id.tv_getcode);
        String code = code("13800000002", "5");

        // The old-phone code, issued from the first screen, is entered on a second, freshly built
        // screen.
        EdPhoneActivity screen = Robolectric.buildActivity(EdPhoneActivity.class).setup().get();
        type(screen, R.id.ed_code, code);
        click(screen, R.id.bt_submit);
        // Verifying the old phone turns the screen into its second step: the button reads
        // confirm-change, the phone field is emptied and enabled, and the label asks for the new
        // number.
        Looper.waitFor(() -> "确认修改".equals(text(screen, R.id.bt_submit)));
        assertTrue(screen.findViewById(R.id.phone_num).isEnabled());
        assertEquals("新手机号： ", text(screen, R.id.phone_text));
        assertEquals("", text(screen, R.id.phone_num));

        type(screen, R.id.phone_num, "13800000002");
        click(screen, R.id.tv_getcode);
        // The same number as before is refused before any code is sent.
        assertEquals("新旧手机号不能相同！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone_num, "13700000002");
        click(screen, R.id.tv_getcode);
        type(screen, R.id.ed_code, code("13700000002", "5"));
        click(screen, R.id.bt_submit);
        alert("手机号修改成功!");
        // The account now sits under the new phone with the same owner, and the cached item
        // follows it.
        assertEquals("小明", account("13700000002").get("username").getAsString());
        assertEquals("13700000002", AppApplication.getWalletItem().getPhone());
    }
}
