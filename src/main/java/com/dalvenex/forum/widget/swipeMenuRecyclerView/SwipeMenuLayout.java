/*
 * Shows a list row whose menu sits beyond its right edge and is revealed by scrolling the row
 * itself horizontally. onMeasure and onLayout place the menu just past the right edge. scrollTo
 * keeps scrollX between 0 and the menu width, so scrollX > 0 means open. Touch handling turns a
 * horizontal drag into scrolling and settles on open or closed when the finger lifts; the scroller
 * animates that through computeScroll. Before opening, the row tells a SwipeMenuRecyclerView
 * parent, so another open row can be closed.
 */
package com.dalvenex.forum.widget.swipeMenuRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row with a menu behind its right edge. The first child is the row content and fills the
 * row; the second child is the menu (for example a delete button), laid out to the right of the
 * content with its own width. Swiping the row left reveals the menu; swiping right, tapping the
 * content or {@link #smoothCloseMenu()} hides it again.
 */
public class SwipeMenuLayout extends FrameLayout implements SwipeSwitch {
    private static final int DURATION = 200;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private boolean mTapToClose;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenuView() {
        // Only the second child is the menu; any further children are not used for it.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // A missing or gone menu has width 0, which keeps the scroll at 0, so the row cannot open.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        View menu = getMenuView();
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The content alone sets the row's size; the menu never makes the row taller.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (menu != null) {
            // The menu gets exactly the row's inner height, and its width comes from its own
            // layout width.
            int menuHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        View content = getChildAt(0);
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), getPaddingTop() + content.getMeasuredHeight());
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu starts at x = width. For example, with a width of 1080 and a 200 px menu,
            // it lies at 1080..1280 and is fully shown once scrollX reaches 200.
            menu.layout(width, getPaddingTop(), width + menu.getMeasuredWidth(), getPaddingTop() + menu.getMeasuredHeight());
        }
        // If the menu became narrower while the row was open, the scroll is clamped to the new
        // width.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The vertical offset is always 0, and the horizontal offset stays between 0 and the menu
        // width, for both drags and animations.
        super.scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        mScroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept here because onTouchEvent also measures its slop from
                // mDownX.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // While open, a touch on the visible part of the content only closes the menu.
                mTapToClose = isMenuOpen() && ev.getX() < getWidth() - getScrollX();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Returning true on the down sends the whole gesture to onTouchEvent, so the
                // content's own click does not fire; for example, with a width of 1080 and scrollX
                // 200, a down at x < 880 is on the content.
                return mTapToClose;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // A drag is taken over only when it is horizontal past the slop and the row has a
                // menu.
                if (getMenuWidth() > 0 && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev.getX());
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            // This stops the parent list from taking the gesture back as a vertical scroll while
            // the row is being dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (parent instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) parent).onMenuTouched(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes sure the following moves reach this view when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX and reveals more of the menu; the
                    // clamp in scrollTo stops it at either end.
                    scrollBy(Math.round(mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // On release the row snaps to the nearer end: with a 200 px menu, a scrollX of
                    // 120 opens it and 90 closes it.
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (mTapToClose) {
                    smoothCloseMenu();
                }
                mDragging = false;
                mTapToClose = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The animation always starts from the current offset, so a release in mid-drag or an
        // interrupted animation continues smoothly.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postInvalidate();
    }

    @Override
    public void smoothOpenMenu() {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) parent).onMenuTouched(this);
        }
        // The parent is told first, so it can close another open row before this one opens.
        smoothScrollTo(getMenuWidth());
    }

    @Override
    public void smoothOpenLeftMenu() {
        // The row has only one menu, so both the left and the right variants open it.
        smoothOpenMenu();
    }

    @Override
    public void smoothOpenRightMenu() {
        smoothOpenMenu();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    public void smoothCloseMenu(int position) {
        smoothCloseMenu();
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
