package com.dalvenex.forum.ui.nim;

import java.security.MessageDigest;

/**
 * 云信服务端接口的校验码：SHA1(appSecret + nonce + curTime)，小写十六进制
 */
public class CheckSumBuilder {

    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest((appSecret + nonce + curTime).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
