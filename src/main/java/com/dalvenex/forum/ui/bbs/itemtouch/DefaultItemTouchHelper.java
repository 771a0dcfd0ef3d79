/*
 * Wraps MItemTouchHelper around a DefaultItemTouchHelpCallback built from the caller's listener,
 * and forwards the drag and swipe switches straight to that callback.
 */
package com.dalvenex.forum.ui.bbs.itemtouch;

import android.support.v7.widget.helper.MItemTouchHelper;

/**
 * DefaultItemTouchHelper  调用辅助类控制拖拽及滑动删除
 */
public class DefaultItemTouchHelper extends MItemTouchHelper {

    private DefaultItemTouchHelpCallback mItemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener dragListener) {
        super(new DefaultItemTouchHelpCallback(dragListener));
        // The callback can't be kept before the super call, so it is fetched back through
        // getCallback() and cast; the cast relies on getCallback() returning the same instance
        // passed to super.
        mItemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallback();
    }

    /**
     * 设置是否可以拖拽
     *
     * @param dragEnable
     */
    public void setDragEnable(boolean dragEnable) {
        mItemTouchHelpCallback.setDragEnable(dragEnable);
    }

    /**
     * 设置是否可以侧滑删除
     *
     * @param swipeEnable
     */
    public void setSwipeEnable(boolean swipeEnable) {
        mItemTouchHelpCallback.setSwipeEnable(swipeEnable);
    }
}
