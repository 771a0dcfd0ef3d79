// Stand-in for the forum's servers: the wallet paths of host 7 (tokens, signed requests, accounts, transactions)
// and the payment switch of host 1.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Serves the wallet paths of host 7 and the pay switch of host 1 from the "wallet" object of the
 * server's JSON data, which every handler reads and changes in place. Each api/dev path first
 * passes dev's token, MD5 sign and channel checks, and oauth/token issues the bearer tokens that
 * check needs, each expiring 7200 s after issue. A phone code from getverify must be marked by
 * checkverify before register, binding, modifypaypwd or modifyphone uses it up through useCode.
 * Withdrawals and consumption go through pay and spend, which lower the balance and append a
 * transaction that the transaction path later groups by month.
 */
class WalletRoutes {
    static final int EXPIRES_IN = 7200;

    /** An api/dev handler, given the request and the wallet data. */
    interface Dev {
        Object handle(ForumServer.Req req, JsonObject w);
    }

    static void register(final ForumServer s) {
        s.on(1, "get_pay_switch", req -> wallet(s).get("pay_switch"));
        // The token request sends its fields in a form body, never in the URL.
        s.on(7, "oauth/token", req -> {
            JsonObject client = wallet(s).getAsJsonObject("client");
            for (String key : client.keySet()) {
                if (!s.str(client, key).equals(s.str(req.json, key))) {
                    throw new ForumServer.Fail("客户端认证失败");
                }
            }
            if (!"password".equals(s.str(req.json, "grant_type"))) {
                throw new ForumServer.Fail("不支持的授权方式");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            wallet(s).getAsJsonObject("tokens").addProperty(token, System.currentTimeMillis() + EXPIRES_IN * 1000L);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.addProperty("token_type", "bearer");
            data.addProperty("expires_in", String.valueOf(EXPIRES_IN));
            return data;
        });
        // The cashier page of a web top-up (paytype 2).
        s.on(7, "cashier", req -> {
            JsonObject order = s.find(wallet(s).getAsJsonArray("orders"), "orderno", req.get("orderno"));
            if (order == null) {
                throw new ForumServer.Fail("订单不存在");
            }
            return new ForumServer.Raw("<html><body><h3>收银台</h3><p>订单号：" + s.str(order, "orderno")
                    + "</p><p>金额：" + s.str(order, "money") + "元</p></body></html>");
        });

        dev(s, "getverify", (req, w) -> {
            String phone = req.get("phone");
            String type = req.get("busitype");
            if (!phone.matches("1\\d{10}")) {
                throw new ForumServer.Fail("手机号码格式错误");
            }
            JsonObject account = s.find(w.getAsJsonArray("accounts"), "phone", phone);
            if ("0".equals(type) && account != null) {
                throw new ForumServer.Fail("该手机号已开通钱包");
            } else if (("2".equals(type) || "3".equals(type)) && account == null) {
                throw new ForumServer.Fail("该手机号未开通钱包");
            } else if (!type.matches("[0235]")) {
                throw new ForumServer.Fail("业务类型错误");
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", String.valueOf(100000 + new Random().nextInt(900000)));
            code.addProperty("checked", false);
            w.getAsJsonObject("codes").add(phone + ":" + type, code);
            return new JsonObject();
        });
        dev(s, "checkverify", (req, w) -> {
            JsonObject code = w.getAsJsonObject("codes").getAsJsonObject(req.get("phone") + ":" + req.get("busitype"));
            if (code == null || !s.str(code, "code").equals(req.get("code"))) {
                throw new ForumServer.Fail("验证码错误");
            }
            code.addProperty("checked", true);
            return new JsonObject();
        });
        dev(s, "register", (req, w) -> {
            String phone = req.get("phone");
            if (s.find(w.getAsJsonArray("accounts"), "phone", phone) != null) {
                throw new ForumServer.Fail("该手机号已开通钱包");
            }
            if (req.get("username").isEmpty() || s.find(w.getAsJsonArray("accounts"), "username", req.get("username")) != null) {
                throw new ForumServer.Fail("该用户已开通钱包");
            }
            if (req.get("paypwd").isEmpty()) {
                throw new ForumServer.Fail("请输入支付密码");
            }
            useCode(w, phone, "0");
            JsonObject account = new JsonObject();
            account.addProperty("phone", phone);
            account.addProperty("username", req.get("username"));
            account.addProperty("paypwd", req.get("paypwd"));
            account.addProperty("balance", "0.00");
            account.addProperty("alipay", "");
            account.addProperty("wepurse", "");
            account.add("transactions", new JsonArray());
            w.getAsJsonArray("accounts").add(account);
            return info(s, account);
        });
        dev(s, "binding", (req, w) -> {
            JsonObject account = s.find(w.getAsJsonArray("accounts"), "phone", req.get("phone"));
            String username = req.get("username");
            if (account == null) {
                throw new ForumServer.Fail("该手机号未开通钱包");
            } else if (!s.str(account, "username").isEmpty() && !s.str(account, "username").equals(username)) {
                throw new ForumServer.Fail("该钱包已绑定其他用户");
            } else if (username.isEmpty() || s.find(w.getAsJsonArray("accounts"), "username", username) != null
                    && !s.str(account, "username").equals(username)) {
                throw new ForumServer.Fail("该用户已开通钱包");
            }
            useCode(w, req.get("phone"), "2");
            account.addProperty("username", username);
            return info(s, account);
        });
        dev(s, "getaccount", (req, w) -> {
            JsonObject account = s.find(w.getAsJsonArray("accounts"), "username", req.get("username"));
            if (account == null || req.get("username").isEmpty()) {
                throw new ForumServer.Fail("未开通钱包");
            }
            return info(s, account);
        });
        dev(s, "modifythirdpayaccount", (req, w) -> {
            JsonObject account = account(s, w, req.get("phone"), req.get("username"));
            if (req.get("accountname").isEmpty()) {
                throw new ForumServer.Fail("请输入账号");
            }
            account.addProperty(payField(req.get("paytype")), req.get("accountname"));
            return info(s, account);
        });
        dev(s, "modifypaypwd", (req, w) -> {
            JsonObject account = account(s, w, req.get("phone"), req.get("username"));
            if (req.get("paypwd").isEmpty()) {
                throw new ForumServer.Fail("请输入支付密码");
            }
            useCode(w, req.get("phone"), "3");
            account.addProperty("paypwd", req.get("paypwd"));
            return new JsonObject();
        });
        dev(s, "modifyphone", (req, w) -> {
            String oldPhone = req.get("oldphone");
            String newPhone = req.get("newphone");
            JsonObject account = account(s, w, oldPhone, req.get("username"));
            if (!newPhone.matches("1\\d{10}")) {
                throw new ForumServer.Fail("手机号码格式错误");
            } else if (newPhone.equals(oldPhone)) {
                throw new ForumServer.Fail("新旧手机号不能相同");
            } else if (s.find(w.getAsJsonArray("accounts"), "phone", newPhone) != null) {
                throw new ForumServer.Fail("该手机号已开通钱包");
            }
            useCode(w, newPhone, "5");
            useCode(w, oldPhone, "5");
            account.addProperty("phone", newPhone);
            return info(s, account);
        });
        dev(s, "transaction", (req, w) -> {
            JsonObject account = account(s, w, req.get("phone"), req.get("username"));
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : account.getAsJsonArray("transactions")) {
                if (s.str(e.getAsJsonObject(), "starttime").startsWith(req.get("month"))) {
                    records.add(e.getAsJsonObject());
                }
            }
            records.sort((a, b) -> s.str(b, "starttime").compareTo(s.str(a, "starttime")));
            int size = req.getInt("pagesize", 20);
            int from = Math.max(0, (req.getInt("pageNum", 1) - 1) * size);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject r : records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()))) {
                String month = s.str(r, "starttime").substring(0, 7);
                JsonObject group = groups.get(month);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("month", month);
                    BigDecimal income = BigDecimal.ZERO;
                    BigDecimal cost = BigDecimal.ZERO;
                    for (JsonObject t : records) {
                        if (s.str(t, "starttime").startsWith(month)) {
                            if (s.str(t, "trantype").matches("[15]")) {
                                income = income.add(new BigDecimal(s.str(t, "fee")));
                            } else {
                                cost = cost.add(new BigDecimal(s.str(t, "fee")));
                            }
                        }
                    }
                    group.addProperty("totalincome", income.setScale(2).toPlainString());
                    group.addProperty("totalcost", cost.setScale(2).toPlainString());
                    group.add("record", new JsonArray());
                    groups.put(month, group);
                }
                group.getAsJsonArray("record").add(r);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return out;
        });
        dev(s, "precharge", (req, w) -> {
            account(s, w, req.get("phone"), req.get("username"));
            BigDecimal money = money(req.get("money"));
            String payType = req.get("paytype");
            payField(payType);
            JsonObject order = new JsonObject();
            order.addProperty("orderno", "R" + System.currentTimeMillis());
            order.addProperty("phone", req.get("phone"));
            order.addProperty("money", money.toPlainString());
            order.addProperty("paytype", payType);
            order.addProperty("status", "0");
            w.getAsJsonArray("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderno", s.str(order, "orderno"));
            data.addProperty("payType", payType);
            data.addProperty("signstr", "out_trade_no=" + s.str(order, "orderno") + "&total_amount=" + s.str(order, "money"));
            data.addProperty("cfurl", "@/h7/cashier?orderno=" + s.str(order, "orderno"));
            return data;
        });
        dev(s, "withdrawapply", (req, w) -> {
            JsonObject account = pay(s, w, req);
            String name = req.get("accountname");
            if (name.isEmpty() || !name.equals(s.str(account, payField(req.get("paytype"))))) {
                throw new ForumServer.Fail("提现账号未绑定");
            }
            JsonObject t = spend(s, account, req.get("money"), "3", "提现");
            t.addProperty("paytype", "1".equals(req.get("paytype")) ? "支付宝" : "微信");
            t.addProperty("orderstatus", "处理中");
            JsonObject data = new JsonObject();
            data.addProperty("tradeno", s.str(t, "tradeno"));
            data.addProperty("money", s.str(t, "fee"));
            return data;
        });
        dev(s, "consume", (req, w) -> {
            String no = req.get("outtradeno");
            String code = req.get("appcode");
            JsonObject account = pay(s, w, req);
            if (no.isEmpty() || s.find(account.getAsJsonArray("transactions"), "outtradeno", no) != null) {
                throw new ForumServer.Fail("订单已支付");
            }
            JsonObject thread = s.find(s.table("threads"), "PAY_TO_TOP".equals(code) ? "top_orderno" : "orderno", no);
            if (thread != null) {
                thread.addProperty("PAY_TO_TOP".equals(code) ? "top_status" : "pay_status", "1");
            }
            JsonObject t = spend(s, account, req.get("money"), "2", req.get("outtradetitle"));
            t.addProperty("outtradeno", no);
            return new JsonObject();
        });
    }

    /** Registers an api/dev path: the token, the sign and the channel are checked before the handler runs. */
    static void dev(final ForumServer s, String name, final Dev handler) {
        s.on(7, "api/dev/" + name, req -> {
            JsonObject w = wallet(s);
            String head = req.headers.get("authorization");
            String[] parts = head == null ? new String[0] : head.split(" ");
            JsonElement expiry = parts.length == 2 && "bearer".equalsIgnoreCase(parts[0])
                    ? w.getAsJsonObject("tokens").get(parts[1]) : null;
            if (expiry == null || expiry.getAsLong() < System.currentTimeMillis()) {
                throw new ForumServer.Fail("401", 401);
            }
            if (!checkSign(req.json, s.str(w, "signkey"))) {
                throw new ForumServer.Fail("签名错误");
            }
            if (!s.str(w, "channelcode").equals(req.get("channelcode"))) {
                throw new ForumServer.Fail("渠道号错误");
            }
            return handler.handle(req, w);
        });
    }

    /**
     * The wallet's sign rule: every key of the body but "sign", sorted, joined as "key=value" with
     * "&", then "&key=" and the secret; MD5 of the UTF-8 bytes in upper-case hex must equal "sign".
     */
    static boolean checkSign(JsonObject body, String secret) {
        List<String> keys = new ArrayList<>(body.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            JsonElement v = body.get(key);
            text.append(key).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString()).append('&');
        }
        text.append("key=").append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return body.has("sign") && hex.toString().equals(body.get("sign").getAsString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject wallet(ForumServer s) {
        return s.db.getAsJsonObject("wallet");
    }

    /** The account of a phone, which must belong to the user named. */
    static JsonObject account(ForumServer s, JsonObject w, String phone, String username) {
        JsonObject account = s.find(w.getAsJsonArray("accounts"), "phone", phone);
        if (account == null || username.isEmpty() || !username.equals(s.str(account, "username"))) {
            throw new ForumServer.Fail("钱包账户不存在");
        }
        return account;
    }

    /** The account of a payment out of the wallet, after its pay password is checked. */
    static JsonObject pay(ForumServer s, JsonObject w, ForumServer.Req req) {
        JsonObject account = account(s, w, req.get("phone"), req.get("username"));
        if (!s.str(account, "paypwd").equals(req.get("paypwd"))) {
            throw new ForumServer.Fail("支付密码错误");
        }
        return account;
    }

    /** Takes the money from the balance and records the transaction. */
    static JsonObject spend(ForumServer s, JsonObject account, String amount, String type, String title) {
        BigDecimal money = money(amount);
        BigDecimal balance = new BigDecimal(s.str(account, "balance"));
        if (money.compareTo(balance) > 0) {
            throw new ForumServer.Fail("余额不足");
        }
        account.addProperty("balance", balance.subtract(money).setScale(2).toPlainString());
        JsonObject t = new JsonObject();
        t.addProperty("tradeno", "T" + System.currentTimeMillis());
        t.addProperty("title", title);
        t.addProperty("trantype", type);
        t.addProperty("fee", money.setScale(2).toPlainString());
        t.addProperty("paytype", "钱包");
        t.addProperty("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t.addProperty("orderstatus", "交易成功");
        t.addProperty("channelname", "论坛");
        t.addProperty("appname", "大文论坛");
        t.addProperty("otherusername", "");
        account.getAsJsonArray("transactions").add(t);
        return t;
    }

    static BigDecimal money(String text) {
        try {
            BigDecimal money = new BigDecimal(text);
            if (money.signum() > 0 && money.scale() <= 2) {
                return money;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ForumServer.Fail("金额错误");
    }

    /** paytype 1 is Alipay, 2 WeChat: the account field that holds the name. */
    static String payField(String payType) {
        if (!payType.matches("[12]")) {
            throw new ForumServer.Fail("支付方式错误");
        }
        return "1".equals(payType) ? "alipay" : "wepurse";
    }

    /** The code issued to the phone for the business type must have been checked; it is used up. */
    static void useCode(JsonObject w, String phone, String type) {
        JsonObject code = w.getAsJsonObject("codes").getAsJsonObject(phone + ":" + type);
        if (code == null || !code.get("checked").getAsBoolean()) {
            throw new ForumServer.Fail("请先验证手机号");
        }
        w.getAsJsonObject("codes").remove(phone + ":" + type);
    }

    static JsonObject info(ForumServer s, JsonObject account) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"username", "phone", "balance", "alipay", "wepurse"}) {
            data.addProperty(key, s.str(account, key));
        }
        return data;
    }
}
