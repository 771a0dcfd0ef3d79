package com.dalvenex.forum.widget.swipeMenuRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView for rows whose root is a {@link SwipeMenuLayout}. At most one row's menu is open:
 * opening another closes it, and a touch on any other row or a scroll closes it too.
 */
public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by a row when its menu starts to open.
     */
    void onMenuTouched(SwipeMenuLayout layout) {
        if (mOpenLayout != null && mOpenLayout != layout && mOpenLayout.isMenuOpen()) {
            mOpenLayout.smoothCloseMenu();
        }
        mOpenLayout = layout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mOpenLayout != null && mOpenLayout.isMenuOpen()) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            if (touched != mOpenLayout) {
                // A touch outside the open row only closes its menu.
                mOpenLayout.smoothCloseMenu();
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE && mOpenLayout != null && mOpenLayout.isMenuOpen()) {
            mOpenLayout.smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseLeftMenu() {
        smoothCloseMenu();
    }

    @Override
    public void smoothCloseRightMenu() {
        smoothCloseMenu();
    }
}
