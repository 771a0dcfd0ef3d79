/*
 * Joins Openable and Closeable into one type, with no members of its own.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

public interface SwipeSwitch extends Openable,Closeable {
}
