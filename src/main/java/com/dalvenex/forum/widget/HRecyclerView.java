/*
 * On every down it asks its ancestors not to intercept, so an outer list cannot steal the gesture
 * at the start. On each move that has travelled further vertically than horizontally since the
 * down, it lifts that request so the outer list may take over, and up and cancel always lift it.
 * The event then goes on to the normal RecyclerView handling.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A horizontal RecyclerView nested in a vertical list: it keeps horizontal drags for itself and
 * hands mostly vertical drags back to the outer list.
 */
public class HRecyclerView extends RecyclerView {
    /**
     * Position of the last down, in this view's coordinates; moves are measured from here.
     */
    private float mDownX, mDownY;

    public HRecyclerView(Context context) {
        super(context);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // No touch slop is applied: dx 5 and dy 6 already hand the gesture back, while
                    // dx 20 and dy 6 keep it here.
                    if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
