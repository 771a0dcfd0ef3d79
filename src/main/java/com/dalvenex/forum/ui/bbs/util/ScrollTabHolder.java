/*
 * Callback that passes a RecyclerView's new scroll state to whatever implements it.
 */
package com.dalvenex.forum.ui.bbs.util;

import android.support.v7.widget.RecyclerView;

public interface ScrollTabHolder {

	void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
