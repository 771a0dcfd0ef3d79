package com.dalvenex.forum.ui.wallet;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.ForumTest;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.wallet.activity.TranrecordActivity;
import com.dalvenex.forum.ui.wallet.activity.WalletActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet jobs: screens reached from the wallet home, and what the stand-in wallet holds.
 */
public abstract class WalletTestBase extends ForumTest {

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 小明 logs in, opens the wallet home (which fetches a token and the account) and taps menu entry i. */
    protected <T extends Activity> T fromWallet(int entry, Class<T> type) {
        login("小明", "xiaoming1");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Looper.waitFor(() -> AppApplication.getWalletItem() != null && "13800000002".equals(AppApplication.getWalletItem().getPhone()));
        RecyclerView menu = (RecyclerView) wallet.findViewById(R.id.recyclerview);
        row(menu, entry).performClick();
        return open(type, started(wallet));
    }

    /** Picks a month in the records screen's date picker. */
    protected static void pickMonth(TranrecordActivity screen, int year, int month) {
        screen.commonTitleBar.lay_image_right.performClick();
        Looper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void waitForToast(String text) {
        Looper.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The alert the screen shows now, once it shows one with a message. */
    protected static AlertDialog alert(String message) {
        Looper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected JsonObject account(String phone) {
        return server.find(server.db.getAsJsonObject("wallet").getAsJsonArray("accounts"), "phone", phone);
    }

    /** The code the stand-in sent to a phone for a business type, once it has sent one. */
    protected String code(String phone, String busitype) {
        JsonObject codes = server.db.getAsJsonObject("wallet").getAsJsonObject("codes");
        Looper.waitFor(() -> codes.has(phone + ":" + busitype));
        return codes.getAsJsonObject(phone + ":" + busitype).get("code").getAsString();
    }
}
