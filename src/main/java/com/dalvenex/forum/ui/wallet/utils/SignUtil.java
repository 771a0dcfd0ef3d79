package com.dalvenex.forum.ui.wallet.utils;

import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.ui.nim.MD5;
import com.dalvenex.forum.ui.wallet.bean.OpenWallbean;
import com.dalvenex.forum.utils.BaseUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Signs wallet requests. The rule, which the wallet server checks the same way:
 * take every key of the request except "sign", sort the keys (String order), join them as
 * "key=value" with "&", append "&key=" + SECRET, and hash the UTF-8 bytes with MD5, written as
 * upper-case hex. Values are the JSON values as text (a string as is, a number as its digits).
 */
public class SignUtil {

    /** 签名密钥 */
    public static final String SECRET = "forum-wallet-sign-key";

    public static String createSign(JSONObject json) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!"sign".equals(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key).append('=').append(json.opt(key)).append('&');
        }
        builder.append("key=").append(SECRET);
        try {
            return MD5.getMD5(builder.toString().getBytes("UTF-8")).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The signed wallet-info request body: channel code and the logged-in user's name, signed over
     * the bean's JSON before the sign is set.
     */
    public static String walletInfoBody() {
        OpenWallbean bean = new OpenWallbean();
        bean.setChannelcode(BaseUtil.WalletCode);
        bean.setUsername(AppApplication.getUserItem().getUsername());
        try {
            bean.setSign(createSign(new JSONObject(new Gson().toJson(bean))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Gson().toJson(bean);
    }
}
