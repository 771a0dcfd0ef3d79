package com.dalvenex.forum.widget.swipeMenuRecyclerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The item views of one side's menu for one row, filled by a {@link SwipeMenuCreator}.
 */
public class SwipeMenu {
    private final List<View> mMenuItems = new ArrayList<>();

    public void addMenuItem(View item) {
        mMenuItems.add(item);
    }

    public List<View> getMenuItems() {
        return mMenuItems;
    }

    public boolean hasMenuItems() {
        return !mMenuItems.isEmpty();
    }
}
