/*
 * Callbacks for moving an item between two positions and for removing one by position.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

public interface OnItemMoveListener {
    /**
     * @return 是否可以被交换位置
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 在ItemView被移除的时候回调
     */
    void onItemDismiss(int position);
}
