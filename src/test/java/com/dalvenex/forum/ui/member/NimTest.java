/*
 * Runs the chat flows of the NIM client. A logged-in member is logged into IM under the account
 * NimUtil derives from the uid, finds another member nearby or on that member's page, opens a
 * one-to-one chat and sends messages. Logging out of the app logs IM out and clears that chat's
 * stored messages. Logging in as the receiver shows the messages as unread on the home screen's
 * badge. The location is passed in as system properties, which the @After method clears.
 */
package com.dalvenex.forum.ui.member;

import static com.dalvenex.forum.testsupport.Screens.click;
import static com.dalvenex.forum.testsupport.Screens.started;
import static com.dalvenex.forum.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.main.activity.MainActivity;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.activity.OtherInfoActivity;
import com.dalvenex.forum.ui.person.activity.PeopleNearbyActivity;
import com.dalvenex.forum.ui.person.activity.PersonSettingActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

public class NimTest extends MemberTest {

    @After
    public void forgetLocation() {
        // Clears the coordinates so a later test in the same JVM does not start with them set.
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
    }

    @Test
    public void imAccountChatsWithSomeoneNearbyUntilTheAppLogsOut() {
        login("小明", "xiaoming1");
        // NimUtil.login is called directly here, and the wait holds until the current IM account
        // is the one derived for uid 2.
        NimUtil.login(RuntimeEnvironment.getApplication(), AppApplication.getUserItem());
        Looper.waitFor(() -> NimUtil.getUserAcctId("2").equals(ImServer.currentAccount()));

        System.setProperty("stub.location.latitude", "30.5800");
        System.setProperty("stub.location.longitude", "104.0700");
        PeopleNearbyActivity near = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        RecyclerView list = (RecyclerView) near.findViewById(R.id.near_recyclerView);
        // Moves the clock on 300 ms before waiting for the list to hold two members. It then moves
        // 50 ms more so the RecyclerView has laid out a view holder for position 1, which would
        // otherwise be null.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Looper.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_chat).performClick();
        Intent chat = started(near, P2PMessageActivity.class);
        String hong = NimUtil.getUserAcctId("3");
        // Position 1 is uid 3, so the chat opens on the IM account derived for uid 3.
        assertEquals(hong, chat.getStringExtra("account"));
        // That account's name reaches the IM service separately, so the wait holds until the
        // service has it.
        Looper.waitFor(() -> "小红".equals(ImServer.userField(hong, UserInfoFieldEnum.Name)));

        P2PMessageActivity session = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        MsgService messages = NIMClient.getService(MsgService.class);
        send(session, "你好");
        List<IMMessage> sent = messages.queryMessages(hong);
        // The newest stored message to that account is the one just sent.
        assertEquals("你好", sent.get(sent.size() - 1).getContent());

        PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        settings.findViewById(R.id.btnExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the exit and idling logs IM out and deletes the stored messages of that chat.
        ShadowLooper.idleMainLooper();
        assertNull(ImServer.currentAccount());
        assertEquals(0, messages.queryMessages(hong).size());
    }

    @Test
    public void everyLoginLogsTheUserIntoImAndTheHomeBadgeCountsItsUnreadOnceItHas() {
        login("小明", "xiaoming1");
        // The home screen is built while uid 2 is logged in and stays alive across the switch of
        // user, so its badge must follow the new account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looper.waitFor(() -> NimUtil.getUserAcctId("2").equals(ImServer.currentAccount()));
        OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OtherInfoActivity.class).putExtra("uid", "3")).setup().get();
        // Waits for the profile page to show the name, so the chat button acts on a loaded page.
        Looper.waitFor(() -> "小红".equals(text(page, R.id.tv_other_name)));
        click(page, R.id.tv_other_chat);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, started(page, P2PMessageActivity.class)).setup().get();
        send(chat, "在吗");
        send(chat, "明天见");

        // No direct IM login is made here; the wait below shows that the app login alone moved IM
        // to uid 3's account.
        login("小红", "xiaohong1");
        String hong = NimUtil.getUserAcctId("3");
        Looper.waitFor(() -> hong.equals(ImServer.currentAccount()));
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // At least the two messages just sent are unread, and other unread messages may add to the
        // count.
        assertTrue(unread >= 2);
        // The badge shows the service's total as plain text.
        Looper.waitFor(() -> String.valueOf(unread).equals(text(main, R.id.index_unread)));
    }

    /** Types the text into the chat screen's bar and sends it, once the IM service has it. */
    private static void send(P2PMessageActivity session, String text) {
        // The bar is the third child of the content root's first child, with the input at index 0
        // and the send button at index 1. A change to the chat layout breaks these indexes.
        LinearLayout bar = (LinearLayout) ((ViewGroup) ((ViewGroup) session.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        String to = session.getIntent().getStringExtra("account");
        MsgService messages = NIMClient.getService(MsgService.class);
        // Counting the messages first lets the wait tell the new one apart from earlier ones in
        // the same chat.
        int before = messages.queryMessages(to).size();
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
        Looper.waitFor(() -> messages.queryMessages(to).size() == before + 1);
    }
}
