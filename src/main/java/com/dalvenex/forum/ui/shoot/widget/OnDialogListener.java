/*
 * Callback pair that shows and hides a loading dialog for a given Context.
 */
package com.dalvenex.forum.ui.shoot.widget;

import android.content.Context;

/**
 * 显示,关闭Loading 接口
 *
 */

public interface OnDialogListener {
    void onShowDialog(Context context);

    void onHideDialog(Context context);
}
