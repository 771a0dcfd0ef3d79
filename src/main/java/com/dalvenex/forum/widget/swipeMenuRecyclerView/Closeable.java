/*
 * Contract for animated closing of swipe menus: the open one, one by position, or one side.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

public interface Closeable {

    /**
     * 关闭菜单
     */
    void smoothCloseMenu();

    /**
     * 指定position关闭菜单
     */
    void smoothCloseMenu(int position);

    /**
     * 关闭左侧菜单
     */
    void smoothCloseLeftMenu();

    /**
     * 关闭右侧菜单
     */
    void smoothCloseRightMenu();
}
