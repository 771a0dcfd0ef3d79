/*
 * Builds a checksum for IM server requests: the SHA1 of appSecret, nonce and curTime, joined in
 * that order as UTF-8 and hex-encoded by HexDump.
 */
package com.dalvenex.forum.ui.nim;

import com.netease.nim.uikit.common.util.string.HexDump;

import java.security.MessageDigest;

/**
 * 云信服务端接口的校验码：SHA1(appSecret + nonce + curTime)，小写十六进制
 */
public class CheckSumBuilder {

    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        try {
            return HexDump.toHex(MessageDigest.getInstance("SHA1").digest((appSecret + nonce + curTime).getBytes("UTF-8")));
        } catch (Exception e) {
            // A digest or encoding failure is rethrown unchecked, so callers never receive a null
            // checksum.
            throw new RuntimeException(e);
        }
    }
}
