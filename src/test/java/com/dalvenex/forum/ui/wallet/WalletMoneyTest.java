/*
 * Checks the wallet's money screens against the fake server: monthly transaction records and their
 * detail pages, top-up through Alipay or the web cashier, withdrawal, and paying for a thread from
 * the wallet. Most tests open a screen with fromWallet(index), where the index follows the wallet
 * menu order, and then read the server's account record for the wallet phone: its balance,
 * transactions and orders. PayTask's test result status decides whether the Alipay step reports
 * payment, and it is reset after each test so no test inherits another's answer.
 */
package com.dalvenex.forum.ui.wallet;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.person.activity.PersonMyThreadActy;
import com.dalvenex.forum.ui.wallet.activity.CastplatActivity;
import com.dalvenex.forum.ui.wallet.activity.ConsumptionInfoActivity;
import com.dalvenex.forum.ui.wallet.activity.RechargeActivity;
import com.dalvenex.forum.ui.wallet.activity.TranrecordActivity;
import com.dalvenex.forum.ui.wallet.activity.WithdrawalsActivcity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** W7–W10: records, top-up, withdrawal and paying from the wallet. */
public class WalletMoneyTest extends WalletTestBase {

    @After
    public void billingAnswersUnpaid() {
        // Resetting to null restores the unpaid answer, which the first top-up submit relies on.
        PayTask.setResultStatusForTest(null);
    }

    private JsonArray transactions() {
        // The tests read the last element of this array as the entry just added.
        return account("13800000002").getAsJsonArray("transactions");
    }

    @Test
    public void recordsShowAMonthWithItsTotalsAndOpenTheDetail() {
        // Index 2 is the records entry.
        TranrecordActivity screen = fromWallet(2, TranrecordActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Month argument 10 gives a single row labelled as month 11, so the argument counts months
        // from zero.
        pickMonth(screen, 2026, 10);
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View november = row(list, 0);
        assertEquals("2026-11", text(november, R.id.mon_name));
        // One top-up of 100.00 gives income 100.00, spending 0.00 and a "+100.00" amount.
        assertEquals("收入 ¥100.00  支出 ¥0.00", text(november, R.id.cost_item));
        assertEquals("+100.00", text(november, R.id.tran_price));

        pickMonth(screen, 2026, 11);
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The month's totals appear on its first row: income 2.00 and spending 52.00.
        assertEquals("收入 ¥2.00  支出 ¥52.00", text(row(list, 0), R.id.cost_item));
        // Later rows of the same month keep their header space but hide it as INVISIBLE.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.title_lay).getVisibility());
        assertEquals("提现", text(row(list, 2), R.id.item_name));
        // The third row is the withdrawal of 30.00, shown with a minus sign.
        assertEquals("-30.00", text(row(list, 2), R.id.tran_price));

        row(list, 2).performClick();
        ConsumptionInfoActivity detail = open(ConsumptionInfoActivity.class, started(screen));
        // The detail title follows the transaction type, here withdrawal.
        assertEquals("提现详情", detail.commonTitleBar.tv_title.getText().toString());
        assertEquals("-30.00", text(detail, R.id.money));
    }

    @Test
    public void detailRowsFollowTheTransactionType() {
        // Each pair is a transaction type number and the detail rows expected for it, as "name
        // value" joined by "|".
        String[][] expected = {
                {"1", "订单类型 充值|充值单号 T1001|订单状态 交易成功|支付方式 支付宝|充值时间 2026-11-20 10:00:00"},
                {"2", "订单类型 消费|消费单号 T1002|应用名称 大文论坛|订单状态 交易成功|消费时间 2026-12-01 09:00:00"},
                {"3", "订单类型 提现|提现单号 T1003|提现状态 已到账|提现方式 微信|提现时间 2026-12-02 09:00:00"},
                {"4", "订单类型 打赏|打赏单号 T1004|受赏账号 管理员|打赏时间 2026-12-03 09:00:00"},
                {"5", "订单类型 受赏|受赏单号 T1005|打赏账号 小红|受赏时间 2026-12-04 09:00:00"}};
        TranrecordActivity screen = fromWallet(2, TranrecordActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        for (String[] type : expected) {
            // Type 1 is in month argument 10; the other four are in 11.
            pickMonth(screen, 2026, "1".equals(type[0]) ? 10 : 11);
            Looper.waitFor(() -> list.getAdapter().getItemCount() == ("1".equals(type[0]) ? 1 : 4));
            // For type 1 the row is 0. For the others it is 5 - type: type 2 → 3, 3 → 2, 4 → 1, 5
            // → 0, so month 11 lists types from 5 down to 2.
            row(list, "1".equals(type[0]) ? 0 : 5 - Integer.parseInt(type[0])).performClick();
            ConsumptionInfoActivity detail = open(ConsumptionInfoActivity.class, started(screen));
            RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerview);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                View item = row(rows, i);
                shown.append(i == 0 ? "" : "|").append(text(item, R.id.item_name)).append(' ').append(text(item, R.id.item_value));
            }
            assertEquals(type[1], shown.toString());
            // Types 1 (top-up) and 5 (reward received) add money and show "+"; the rest show "-".
            assertTrue(text(detail, R.id.money).startsWith(type[0].matches("[15]") ? "+" : "-"));
        }
    }

    @Test
    public void alipayTopUpIsOrderedAndAnsweredUnpaidOrPaid() {
        RechargeActivity screen = fromWallet(0, RechargeActivity.class);
        RadioButton alipay = (RadioButton) screen.findViewById(R.id.rb_alipay);
        // Alipay starts selected, and the balance label fills in once the server answers.
        Looper.waitFor(() -> alipay.isChecked() && "钱包余额：50.00元".equals(text(screen, R.id.balance)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rb_web).getVisibility());
        RecyclerView prices = (RecyclerView) screen.findViewById(R.id.price_list);
        assertEquals(6, prices.getAdapter().getItemCount());
        // Choosing a price is a single choice: the third box, 50元, becomes checked and the first
        // is unchecked.
        row(prices, 2).findViewById(R.id.ck).performClick();
        Looper.waitFor(() -> ((TextView) row(prices, 2).findViewById(R.id.ck)).getText().equals("50元")
                && ((android.widget.CheckBox) row(prices, 2).findViewById(R.id.ck)).isChecked()
                && !((android.widget.CheckBox) row(prices, 0).findViewById(R.id.ck)).isChecked());

        click(screen, R.id.bt_submit);
        // With a null status the payment answers failed, yet an order for 50 is still stored and
        // the balance stays 50.00.
        waitForToast("支付失败");
        JsonArray orders = server.db.getAsJsonObject("wallet").getAsJsonArray("orders");
        assertEquals("50", orders.get(0).getAsJsonObject().get("money").getAsString());
        assertEquals("50.00", account("13800000002").get("balance").getAsString());

        // Setting the status to "9000" makes the second submit report success.
        PayTask.setResultStatusForTest("9000");
        click(screen, R.id.bt_submit);
        waitForToast("支付成功");
        // Each submit stores its own order, giving two in total.
        assertEquals(2, orders.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paymentSwitchLeavesOnlyTheWebPageWhichOpensTheCashier() {
        // Turning the Alipay switch to "0" on the server hides that option.
        server.db.getAsJsonObject("wallet").getAsJsonObject("pay_switch").addProperty("alipay", "0");
        RechargeActivity screen = fromWallet(0, RechargeActivity.class);
        RadioButton web = (RadioButton) screen.findViewById(R.id.rb_web);
        // The web option is then selected by itself and Alipay is GONE.
        Looper.waitFor(web::isChecked);
        assertEquals(View.GONE, screen.findViewById(R.id.rb_alipay).getVisibility());
        click(screen, R.id.bt_submit);
        Intent page = started(screen);
        assertEquals(ThreadInfoActivity.class.getName(), page.getComponent().getClassName());
        String orderno = server.db.getAsJsonObject("wallet").getAsJsonArray("orders").get(0).getAsJsonObject().get("orderno").getAsString();
        // The submit first stores an order, then opens ThreadInfoActivity on a cashier page URL
        // ending in that order number.
        assertTrue(page.getStringExtra("url").endsWith("/h7/cashier?orderno=" + orderno));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withdrawalGoesToTheBoundAccountAndLowersTheBalance() {
        // Index 1 is the withdrawal entry.
        WithdrawalsActivcity screen = fromWallet(1, WithdrawalsActivcity.class);
        RadioButton wechat = (RadioButton) screen.findViewById(R.id.rb_wepurse);
        assertTrue(wechat.isChecked());
        // WeChat is preselected and labelled with the bound WeChat name; Alipay is GONE.
        assertEquals("微信：xiaoming_wx", wechat.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rb_alipay).getVisibility());
        ((EditText) screen.findViewById(R.id.ed_money)).setText("60");
        ((EditText) screen.findViewById(R.id.ed_pwd)).setText("123456");
        click(screen, R.id.bt_submit);
        // 60 is more than the 50.00 balance, so the submit is refused at once without contacting
        // the server.
        assertEquals("提现金额不能大于余额！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_money)).setText("10");
        ((EditText) screen.findViewById(R.id.ed_pwd)).setText("111111");
        click(screen, R.id.bt_submit);
        // A wrong pay password is rejected by the server, so its toast is waited for.
        waitForToast("支付密码错误");
        ((EditText) screen.findViewById(R.id.ed_pwd)).setText("123456");
        click(screen, R.id.bt_submit);

        alert("提现申请已提交");
        clickDialog(BUTTON_POSITIVE);
        // 50.00 - 10 = 40.00.
        assertEquals("40.00", account("13800000002").get("balance").getAsString());
        JsonObject t = transactions().get(transactions().size() - 1).getAsJsonObject();
        // The new transaction has type "3", the withdrawal type in the detail table, paid out
        // through WeChat.
        assertEquals("3", t.get("trantype").getAsString());
        assertEquals("微信", t.get("paytype").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unpaidThreadIsPaidFromTheWallet() {
        login("小明", "xiaoming1");
        PersonMyThreadActy threads = Robolectric.buildActivity(PersonMyThreadActy.class).setup().get();
        RecyclerView list = (RecyclerView) threads.findViewById(R.id.recyleviewThread);
        // The thread list loads from the server, so the test waits for rows.
        Looper.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first thread's pay button opens the wallet payment screen.
        row(list, 0).findViewById(R.id.multi_layout_pay).performClick();
        CastplatActivity pay = open(CastplatActivity.class, started(threads));
        Looper.waitFor(() -> "钱包余额：￥50.00".equals(text(pay, R.id.balance)));
        assertEquals("付费发帖", text(pay, R.id.cast_title));
        assertEquals("￥5.00", text(pay, R.id.cast_money));
        click(pay, R.id.bt_submit);
        // An empty pay password gives a toast and nothing is paid.
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.ed_pwd)).setText("123456");
        click(pay, R.id.bt_submit);

        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // 50.00 - 5.00 = 45.00.
        assertEquals("45.00", account("13800000002").get("balance").getAsString());
        // The thread with tid "2" is marked paid with pay_status "1".
        assertEquals("1", server.find(server.table("threads"), "tid", "2").get("pay_status").getAsString());
        // The newest transaction carries "PT2" as its outtradeno.
        assertEquals("PT2", transactions().get(transactions().size() - 1).getAsJsonObject().get("outtradeno").getAsString());
    }
}
