/*
 * Follows each gesture from its down inside onInterceptTouchEvent. Once the sideways distance
 * passes the touch slop and exceeds the downward distance, the gesture is flagged and never
 * intercepted, so the children keep getting its moves. Until then the decision is left to
 * SwipyRefreshLayout.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Pull-to-refresh that leaves horizontal drags (banners, sideways lists) to its children: once a
 * gesture has moved further sideways than down, it is not taken for a pull.
 */
public class MySwipeRefreshLayout extends SwipyRefreshLayout {
    private final int mTouchSlop;
    private float mStartX, mStartY;
    private boolean mHorizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has been judged sideways it stays so until the next down, up or
                // cancel, even if it later turns vertical.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 16: dx 20 and dy 10 is sideways; dx 12 and dy 2 is still
                // under the slop, so the parent rule still applies.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag so the next gesture starts out undecided.
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
