package com.dalvenex.forum.widget.swipeMenuRecyclerView;

/**
 * Called for each row position to fill that row's filledMenu and blankMenu.
 */
public interface SwipeMenuCreator {
    /**
     * 为每个ItemView提供SwipeMenu
     * @param position itemView's position
     */
    void onCreateMenu(SwipeMenu filledMenu, SwipeMenu blankMenu, int position);
}
