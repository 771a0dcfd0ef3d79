/*
 * Lets a header be scrolled out of view before the content under it scrolls. onMeasure makes the
 * layout one header taller than its parent and sets the scroll limit. dispatchTouchEvent decides
 * per gesture whether a vertical drag moves the layout itself or goes to the children. It asks the
 * helper whether the current list is at its top. The scroller carries a fling on through
 * computeScroll.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the rest (tabs and
 * pager) scroll. The layout is measured one header taller than its parent and scrolls itself
 * between 0 and the header height: drags up first hide the header, drags down show it again once
 * the current page's list (see {@link #getHelper()}) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Header height plus its vertical margins, the largest scrollY; it is 0 when there is no
     * visible header.
     */
    private int mMaxY;
    private float mDownX, mDownY, mLastY;
    private boolean mDecided, mVertical, mDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        mMaxY = 0;
        if (head != null && head.getVisibility() != GONE) {
            // The header is measured with no height limit, so its full natural height sets the
            // scroll range.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) head.getLayoutParams();
            mMaxY = head.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // For example, with a parent height of 800 and a 200 px header, the layout is 1000 tall
        // and can scroll 0..200, so tabs and pager still fill the 800 once the header is gone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
        // If the header shrank, the current scroll is pulled back inside the new range.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and the fling, passes through here and is clamped to
        // 0..mMaxY.
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Scheduling another frame keeps calling computeScroll until the fling ends.
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture is fed to the tracker, because the fling velocity on
        // ACTION_UP is read from it.
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDecided = false;
                mVertical = false;
                mDragging = false;
                // A new touch stops a running fling where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up: last y 500, now 480 gives dy 20, which
                // scrolls the header up 20 px.
                float dy = mLastY - y;
                mLastY = y;
                if (!mDecided) {
                    float ax = Math.abs(x - mDownX);
                    float ay = Math.abs(y - mDownY);
                    // The direction is fixed once per gesture, at the first move past the touch
                    // slop; a mostly horizontal drag is left entirely to the children.
                    if (ax > mTouchSlop || ay > mTouchSlop) {
                        mDecided = true;
                        mVertical = ay > ax;
                    }
                }
                if (mVertical) {
                    int scrollY = getScrollY();
                    // The layout scrolls itself while moving up and the header is not yet hidden,
                    // or while moving down and the header is partly hidden but the current list is
                    // already at its top.
                    boolean selfScroll = (dy > 0 && scrollY < mMaxY) || (dy < 0 && scrollY > 0 && mHelper.isTop());
                    if (selfScroll) {
                        if (!mDragging) {
                            mDragging = true;
                            // The children get a cancel when this layout takes over, so they drop
                            // the touch instead of also scrolling or clicking.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        scrollBy(0, Math.round(dy));
                        return true;
                    } else if (mDragging) {
                        // The header reached an end: the rest of the drag goes to the list.
                        mDragging = false;
                        // A made-up down at the current point lets the list take over the same
                        // drag from here.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = mDragging;
                mDragging = false;
                // Only a drag this layout owned ends in its own fling; a cancel never flings.
                if (dragged && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    // A fling up (negative velocity) always moves the header; a fling down moves
                    // it only when the list is at its top.
                    if (Math.abs(velocityY) > mMinimumVelocity && (velocityY < 0 || mHelper.isTop())) {
                        // The velocity is negated because a finger moving up must raise scrollY;
                        // the range is limited to 0..mMaxY.
                        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxY);
                        postInvalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // After the layout's own drag the up is consumed, since the children already got a
                // cancel.
                if (dragged) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
