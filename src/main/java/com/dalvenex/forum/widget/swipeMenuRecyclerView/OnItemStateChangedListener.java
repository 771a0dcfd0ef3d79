/*
 * Notifies when an item's touch state changes between idle, swipe and drag.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);
    /**
     * This source-only IntDef lets lint check that actionState is one of the three constants
     * below; it adds nothing at runtime.
     */
    @IntDef(value = {
            ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode{}

    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;
}
