/*
 * Short toasts through the application context, usable without an Activity once BaseApplication
 * has started; showError shows the same short toast.
 */
package com.dalvenex.common.commonutils;

import android.widget.Toast;

import com.dalvenex.common.baseapp.BaseApplication;

/**
 * Short toasts over the application context.
 */
public class ToastUitl {
    public static void showShort(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String message) {
        showShort(message);
    }
}
