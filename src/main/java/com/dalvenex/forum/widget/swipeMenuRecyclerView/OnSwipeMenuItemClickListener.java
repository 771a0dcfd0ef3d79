package com.dalvenex.forum.widget.swipeMenuRecyclerView;

/**
 * adapterPosition is the row; position is the item within its menu.
 */
public interface OnSwipeMenuItemClickListener {
    /**
     * @param position the position of menuItem.
     * @param direction menu direction.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int position , int direction);
}
