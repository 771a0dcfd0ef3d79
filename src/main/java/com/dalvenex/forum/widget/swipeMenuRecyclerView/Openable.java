package com.dalvenex.forum.widget.swipeMenuRecyclerView;

/**
 * Opens a row's swipe menu from code.
 */
public interface Openable {

    /**
     * 打开菜单
     */
    void smoothOpenMenu();

    /**
     * 打开左侧菜单
     */
    void smoothOpenLeftMenu();

    /**
     * 打开右侧菜单
     */
    void smoothOpenRightMenu();
}
