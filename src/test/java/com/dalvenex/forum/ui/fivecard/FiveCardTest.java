/*
 * Tests of the five-card feature, using WalletTestBase's server and the Screens helpers. A
 * member's home shows the card and its shops. A merchant who logs in reaches a back office that
 * lists orders, shows the shop, logs out and scans a member's card into the registration form. The
 * form's price checks are walked one alert at a time before a valid order is stored, and an
 * unknown card ends in an error toast. noMerchant clears the application's static user item before
 * each test, so nothing one test signs in carries into the next.
 */
package com.dalvenex.forum.ui.fivecard;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.fivecard.activity.FiveShopInfoActivity;
import com.dalvenex.forum.ui.fivecard.activity.FiveShopcastActivity;
import com.dalvenex.forum.ui.fivecard.activity.FivemainActivity;
import com.dalvenex.forum.ui.fivecard.activity.MerchantsEntranceActivity;
import com.dalvenex.forum.ui.fivecard.activity.Merchantsback;
import com.dalvenex.forum.ui.fivecard.activity.RegistActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.ui.wallet.WalletTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** F1, F2: the five-card home, the merchant's back office, and registering a scanned card. */
public class FiveCardTest extends WalletTestBase {

    @Before
    public void noMerchant() {
        AppApplication.setsUserItem(null);
    }

    /** shop1 logs in on the merchant entrance; its back office opens. */
    private Merchantsback merchantLogin(MerchantsEntranceActivity entrance) {
        type(entrance, R.id.ed_user, "shop1");
        type(entrance, R.id.ed_pwd, "shop123");
        click(entrance, R.id.bt_submit);
        // After a successful login, the entrance's next started intent is the back office.
        return open(Merchantsback.class, started(entrance));
    }

    /** The merchant scans a code with the scanner screen the back office opens. */
    private Intent scan(Merchantsback back, String code) {
        // The first back-office button opens the scanner with the isfive extra set.
        click(back, R.id.mback1);
        Intent scanner = started(back);
        assertTrue(scanner.getBooleanExtra("isfive", false));
        CaptureActivity capture = open(CaptureActivity.class, scanner);
        // The scanner's content has a form as its first child, with the code field at child 1 and
        // the submit control at child 2. The code text goes in as is.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(code);
        form.getChildAt(2).performClick();
        // The intent the back office starts after the scan is returned. With "2,2" it leads to the
        // registration screen with uid "2".
        return started(back);
    }

    @Test
    public void homeShowsTheCardAndShopsAndTheMerchantRegistersAScannedCard() {
        login("小明", "xiaoming1");
        PersonIndexActivity person = Robolectric.buildActivity(PersonIndexActivity.class).setup().get();
        click(person, R.id.tv_person_fivecard);
        FivemainActivity home = open(FivemainActivity.class, started(person));
        // The card details arrive asynchronously, so the card number is awaited before the expiry
        // date is read.
        Looper.waitFor(() -> "卡号：FC0001".equals(text(home, R.id.card_no)));
        assertEquals("有效期至：2027-12-31", text(home, R.id.card_time));
        RecyclerView shops = (RecyclerView) home.findViewById(R.id.recyclerview);
        // At least three items are awaited before the shop names are read at positions 1 and 2.
        Looper.waitFor(() -> shops.getAdapter().getItemCount() >= 3);
        assertEquals("老街面馆", ((TextView) row(shops, 1).findViewById(R.id.item_name)).getText().toString());
        assertEquals("城西咖啡", ((TextView) row(shops, 2).findViewById(R.id.item_name)).getText().toString());

        home.commonTitleBar.lay_tv_right.performClick();
        MerchantsEntranceActivity entrance = open(MerchantsEntranceActivity.class, started(home));
        // An empty form is refused at once with a toast. A wrong password is refused only after
        // the server answers, so that toast is awaited.
        click(entrance, R.id.bt_submit);
        assertEquals("请输入商家账号！", ShadowToast.getTextOfLatestToast());
        type(entrance, R.id.ed_user, "shop1");
        type(entrance, R.id.ed_pwd, "wrong");
        click(entrance, R.id.bt_submit);
        waitForToast("账号或密码错误");
        Merchantsback back = merchantLogin(entrance);
        Intent regist = scan(back, "2,2");
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertEquals("2", regist.getStringExtra("uid"));
        // The back office finishes once it has started the registration screen.
        assertTrue(back.isFinishing());
    }

    @Test
    public void backOfficeListsOrdersShowsTheShopAndLogsOut() {
        // The boot data is cached here because these tests open the merchant entrance directly
        // instead of going through the member screens.
        cacheBootData();
        Merchantsback back = merchantLogin(Robolectric.buildActivity(MerchantsEntranceActivity.class).setup().get());
        click(back, R.id.mback2);
        FiveShopcastActivity orders = open(FiveShopcastActivity.class, started(back));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        Looper.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        assertEquals("卡号：FC0001", ((TextView) first.findViewById(R.id.item_card)).getText().toString());
        // The order's price is shown with a currency sign and two decimals.
        assertEquals("￥25.00", ((TextView) first.findViewById(R.id.item_price)).getText().toString());

        click(back, R.id.mback3);
        FiveShopInfoActivity info = open(FiveShopInfoActivity.class, started(back));
        Looper.waitFor(() -> "老街面馆".equals(text(info, R.id.shop_name)));
        assertEquals("地址：城东老街12号", text(info, R.id.shop_address));

        click(back, R.id.mback4);
        alert("确定退出当前账号？");
        clickDialog(BUTTON_POSITIVE);
        assertEquals(MerchantsEntranceActivity.class.getName(), started(back).getComponent().getClassName());
        // Logging out clears the application's merchant auth and returns to the entrance.
        assertNull(AppApplication.getsUserItem().getSauth());
        assertTrue(back.isFinishing());
    }

    @Test
    public void scannedCardIsRegisteredWithItsLevelAndPrices() {
        cacheBootData();
        Merchantsback back = merchantLogin(Robolectric.buildActivity(MerchantsEntranceActivity.class).setup().get());
        RegistActivity regist = open(RegistActivity.class, scan(back, "2,2"));
        // For the "2,2" card, the form reports the card's level and preselects the matching rd2
        // option.
        Looper.waitFor(() -> "当前卡为高级权益卡".equals(text(regist, R.id.user_p)));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.rd2).getVisibility());
        assertTrue(((android.widget.RadioButton) regist.findViewById(R.id.rd2)).isChecked());

        // The checks fire in order: empty original price, empty discounted price, a bare "." that
        // is not a number, a discounted price of 120 above the original 100, and finally 50, which
        // passes and is shown for confirmation.
        click(regist, R.id.sure);
        alert("请输入原价！");
        type(regist, R.id.price, "100");
        click(regist, R.id.sure);
        alert("请输入折后价！");
        type(regist, R.id.cprice, ".");
        click(regist, R.id.sure);
        alert("请输入正确的价格！");
        type(regist, R.id.cprice, "120");
        click(regist, R.id.sure);
        alert("折后价不能大于原价！");
        type(regist, R.id.cprice, "50");
        click(regist, R.id.sure);
        alert("原价：100\n折后价：50\n");
        clickDialog(BUTTON_POSITIVE);
        alert("提交成功！");
        clickDialog(BUTTON_POSITIVE);
        assertTrue(regist.isFinishing());

        // The newest order is the last one in the five orders array. Its level "2" matches the
        // checked rd2, its prices are stored with two decimals, and it is filed under the member's
        // name.
        JsonArray orders = server.db.getAsJsonObject("five").getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("2", order.get("level").getAsString());
        assertEquals("100.00", order.get("price").getAsString());
        assertEquals("50.00", order.get("discount_price").getAsString());
        assertEquals("小明", order.get("username").getAsString());
    }

    @Test
    public void unknownCardIsReported() {
        cacheBootData();
        Merchantsback back = merchantLogin(Robolectric.buildActivity(MerchantsEntranceActivity.class).setup().get());
        // Scanning "2,99" names a card the server does not have, which ends in an error toast
        // instead of the form.
        open(RegistActivity.class, scan(back, "2,99"));
        waitForToast("发生错误，该卡不存在！");
    }
}
