/*
 * Exercises the wallet API through the ApiService that Api.getWallDefault(7) returns, and reduces
 * each reply to a single string with answer() so that assertions can compare it. Request bodies
 * are JSON objects built by signed(), which appends SignUtil's signature. useToken() installs a
 * password-grant token as the wallet header before any call that needs one. expireServerTokens()
 * zeroes every token held in server.db, so later calls are answered 401; this lets the second test
 * watch AccountActivity and TranrecordActivity fetch a new token. The tests also assert directly
 * on the wallet accounts, tokens and codes in server.db.
 */
package com.dalvenex.forum.ui.wallet;

import static com.dalvenex.forum.testsupport.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiService;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.wallet.activity.AccountActivity;
import com.dalvenex.forum.ui.wallet.activity.TranrecordActivity;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

/** The wallet's rules: signed requests, tokens (401 and the screens' retry) and codes per phone and business. */
public class WalletRulesTest extends WalletTestBase {

    /**
     * Client for the wallet calls; it is set before each test by walletClient().
     */
    private ApiService WALLET;

    @Before
    public void walletClient() {
        WALLET = Api.getWallDefault(7);
    }

    /** What the wallet answered: "ok", its message, or the HTTP status. */
    private static String answer(Observable<? extends BaseRespose<?>> call) {
        // Blocks until the first emission. A successful reply gives "ok" and any other reply gives
        // its errmsg. Because RxJava rethrows an error as a RuntimeException, an HTTP failure is
        // unwrapped to its status code (a 401 reply gives "401"), and anything else gives the
        // exception's text so the failing assert shows it.
        try {
            BaseRespose<?> r = call.toBlocking().first();
            return r.success() ? "ok" : r.errmsg;
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            return cause instanceof HttpException ? String.valueOf(((HttpException) cause).code()) : e.toString();
        }
    }

    /**
     * Pairs alternate key and value, so signed("channelcode", "FORUM", "username", "小明") yields
     * those two fields plus "sign". An odd count fails at pairs[i + 1], and a key that is not a
     * String fails the cast. The signature is computed only after every pair is in place.
     */
    private static JSONObject signed(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        json.put("sign", SignUtil.createSign(json));
        return json;
    }

    /**
     * Password grant with the SDK name and password; the header becomes token_type, a space, then
     * access_token. expires_in must parse as an int, or this throws NumberFormatException.
     */
    private void useToken() {
        WallTokenbean token = WALLET.getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .toBlocking().first().data;
        AppApplication.setWalletHead(token.getToken_type() + " " + token.getAccess_token(), Integer.parseInt(token.getExpires_in()));
    }

    private void expireServerTokens() {
        for (Map.Entry<String, JsonElement> e : server.db.getAsJsonObject("wallet").getAsJsonObject("tokens").entrySet()) {
            e.setValue(new com.google.gson.JsonPrimitive(0L));
        }
    }

    @Test
    public void requestSignedBySignUtilPassesTheServersCheckAndAChangedFieldFails() throws Exception {
        // The signed calls below need the wallet header set first.
        useToken();
        JSONObject body = signed("channelcode", "FORUM", "username", "小明");
        assertEquals("ok", answer(WALLET.getWalletinfo(body.toString())));
        assertEquals("ok", answer(WALLET.getTransaction(signed("channelcode", "FORUM", "phone", "13800000002",
                "username", "小明", "month", "2026-12", "pageNum", 1, "pagesize", 20).toString())));

        // put mutates body and keeps the old sign, so the signature no longer matches the changed
        // username.
        assertEquals("签名错误", answer(WALLET.getWalletinfo(body.put("username", "小红").toString())));
        body.remove("sign");
        // A body without any sign field is refused with the same message.
        assertEquals("签名错误", answer(WALLET.getWalletinfo(body.toString())));
        // A body that is correctly signed is still refused when the channel code is wrong.
        assertEquals("渠道号错误", answer(WALLET.getWalletinfo(signed("channelcode", "OTHER", "username", "小明").toString())));
    }

    @Test
    public void missingOrExpiredTokenIsAnswered401AndTheScreensFetchOneAndRetry() throws Exception {
        String body = signed("channelcode", "FORUM", "username", "小明").toString();
        // The wallet call from the client of Api.getDefault(7), which has no wallet token set by
        // this test, is expected to get 401.
        assertEquals("401", answer(Api.getDefault(7).getWalletinfo(body)));
        assertEquals("客户端认证失败", answer(WALLET.getToken(BaseUtil.getWalletSDKName(), "wrong", "password", "wallet", "secret")));

        // Logging in and opening the wallet home fetches a token; entry 3 then opens
        // AccountActivity.
        AccountActivity account = fromWallet(3, AccountActivity.class);
        String head = AppApplication.getWalletHead();
        // After expiry, a direct call gets 401, which shows that the save below only succeeds if
        // the screen fetches a new token and retries.
        expireServerTokens();
        assertEquals("401", answer(WALLET.getWalletinfo(body)));
        ((EditText) account.findViewById(R.id.ali_ed)).setText("xm@pay.local");
        click(account, R.id.al_btn);
        // The field turning disabled is what the test waits on as the sign that the save finished.
        Looper.waitFor(() -> !account.findViewById(R.id.ali_ed).isEnabled());
        assertEquals("xm@pay.local", account("13800000002").get("alipay").getAsString());
        // A changed header proves the screen fetched a new token.
        assertNotEquals(head, AppApplication.getWalletHead());

        TranrecordActivity records = Robolectric.buildActivity(TranrecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerview);
        // Waiting for the loading dialog to close puts the expiry after the screen's first load.
        Looper.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        expireServerTokens();
        // DatePicker counts months from 0, so 10 here is passed straight to updateDate.
        pickMonth(records, 2026, 10);
        Looper.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Three tokens in total: the expired entries remain, and each fetch adds one.
        assertEquals(3, server.db.getAsJsonObject("wallet").getAsJsonObject("tokens").size());
    }

    @Test
    public void codesAreIssuedAndCheckedPerPhoneAndBusinessType() throws Exception {
        useToken();
        JsonObject codes = server.db.getAsJsonObject("wallet").getAsJsonObject("codes");
        // The same code request is refused for an opened phone with busitype 0, and for a phone
        // without a wallet with busitype 2.
        assertEquals("该手机号已开通钱包", answer(WALLET.getWallVcode(signed("channelcode", "FORUM", "phone", "13800000002", "busitype", "0").toString())));
        assertEquals("该手机号未开通钱包", answer(WALLET.getWallVcode(signed("channelcode", "FORUM", "phone", "13700000001", "busitype", "2").toString())));
        assertEquals("ok", answer(WALLET.getWallVcode(signed("channelcode", "FORUM", "phone", "13700000001", "busitype", "0").toString())));
        // Codes are kept under the key "phone:busitype".
        String code = codes.getAsJsonObject("13700000001:0").get("code").getAsString();

        String open = signed("channelcode", "FORUM", "phone", "13700000001", "paypwd", "112233", "username", "小红").toString();
        // Opening a wallet before its code is checked is refused.
        assertEquals("请先验证手机号", answer(WALLET.openWallet(open)));
        // The right code under a different busitype fails, so a code is bound to both phone and
        // business type.
        assertEquals("验证码错误", answer(WALLET.checkWallVcode(signed("channelcode", "FORUM", "phone", "13700000001", "busitype", "2", "code", code).toString())));
        assertEquals("验证码错误", answer(WALLET.checkWallVcode(signed("channelcode", "FORUM", "phone", "13700000001", "busitype", "0", "code", "000000").toString())));
        assertEquals("ok", answer(WALLET.checkWallVcode(signed("channelcode", "FORUM", "phone", "13700000001", "busitype", "0", "code", code).toString())));
        assertEquals("ok", answer(WALLET.openWallet(open)));
        assertEquals("该手机号已开通钱包", answer(WALLET.openWallet(open)));
        // After the wallet is opened, no code is left in the table.
        assertEquals(0, codes.size());
    }
}
