/*
 * Holds the logged-in IM account in one static field shared across the process, and clear resets
 * it to null.
 */
package com.dalvenex.forum.ui.nim;

/**
 * 云信的登录帐号缓存，退出时清除
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
