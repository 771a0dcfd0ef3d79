package com.dalvenex.common.flyn;

import android.app.Activity;
import android.view.View;

/**
 * Status bar colouring: dark status bar text on a light bar.
 */
public class Eyes {
    public static void setStatusTextBlack(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
