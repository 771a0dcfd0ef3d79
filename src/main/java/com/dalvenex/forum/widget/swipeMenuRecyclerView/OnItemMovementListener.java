/*
 * Per-item drag and swipe directions, reported as bit flags so that directions combine with OR.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {
    /**
     * INVALID has no bit set and so means no direction; for example, UP | DOWN gives 3.
     */
    int INVALID = 0;
    int UP = 1 << 0;
    int DOWN = 1 << 1;
    int LEFT = 1 << 2;
    int RIGHT = 1 << 3;

    /**
     * @see android.support.v7.widget.helper.ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
