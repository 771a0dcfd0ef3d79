// Stand-in for the NetEase IM UI kit: the drag-to-clear unread badge manager; here it only keeps whether it is active.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();
    private volatile boolean active = true;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void destroy() {
        active = false;
    }
}
