/*
 * Focuses an EditText and asks the input method to show the keyboard for it.
 */
package com.dalvenex.common.commonutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeyBordUtil {
    public static void showSoftKeyboard(EditText editText) {
        // Focus must be allowed and taken first because showSoftInput acts on the focused view;
        // SHOW_IMPLICIT lets the system decline.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
