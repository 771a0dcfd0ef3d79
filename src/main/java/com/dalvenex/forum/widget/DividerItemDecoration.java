/*
 * Reserves space after each item in getItemOffsets and paints that space in onDraw; both read the
 * same orientation constant, so the painted bars fill exactly the gaps that were reserved. The
 * size is in pixels and defaults to 1 px in gray_E6.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvenex.forum.R;

/**
 * Solid dividers for a RecyclerView. HORIZONTAL_LIST draws a line under each row of a vertical
 * list, VERTICAL_LIST a line right of each item of a horizontal list, GRID both.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    public static final int GRID = 2;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1, ContextCompat.getColor(context, R.color.gray_E6));
    }

    /**
     * @param size  divider thickness in px
     * @param color divider colour
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with size 2: HORIZONTAL_LIST gives (0, 0, 0, 2), a gap only below each item;
        // VERTICAL_LIST gives (0, 0, 2, 0); GRID gives (0, 0, 2, 2).
        outRect.set(0, 0, mOrientation == HORIZONTAL_LIST ? 0 : mSize, mOrientation == VERTICAL_LIST ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rectangle covers the item's margins and follows its translation, so the dividers
            // move with items while they animate.
            float left = child.getLeft() - lp.leftMargin + child.getTranslationX();
            float top = child.getTop() - lp.topMargin + child.getTranslationY();
            float right = child.getRight() + lp.rightMargin + child.getTranslationX();
            float bottom = child.getBottom() + lp.bottomMargin + child.getTranslationY();
            if (mOrientation != VERTICAL_LIST) {
                // In GRID the bottom bar runs mSize further right to fill the corner square where
                // the right and bottom gaps meet.
                c.drawRect(left, bottom, mOrientation == GRID ? right + mSize : right, bottom + mSize, mPaint);
            }
            if (mOrientation != HORIZONTAL_LIST) {
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }
}
