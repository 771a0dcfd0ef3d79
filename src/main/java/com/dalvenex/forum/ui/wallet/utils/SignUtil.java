package com.dalvenex.forum.ui.wallet.utils;

import org.json.JSONObject;

import java.security.MessageDigest;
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
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
