/*
 * Debug logging, under the fixed tag or a given one.
 */
package com.dalvenex.common.commonutils;

import android.util.Log;

/**
 * Debug logging under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "forum";

    public static void logd(String message) {
        // String.valueOf turns a null message into the text "null" for Log.d.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logd(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
