/*
 * Declares an icon resource id for each page index, plus the page count.
 */
package com.dalvenex.forum.ui.bbs.util;

public interface IconPagerAdapter {
	int getIconResId(int index);
	
	// From PagerAdapter
    int getCount();
}
