/*
 * setList rebuilds one ImageView child per picture, up to MAX_COUNT, and starts loading each
 * thumbnail. onMeasure and onLayout then size and place those children with the same cellSize
 * rule, in rows of COLUMNS cells separated by mGap both ways. The width is whatever the parent
 * offers, and the height follows from the number of rows.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.bean.WfxImgsBean;

import java.util.List;

/**
 * Picture grid of a post: one picture shows large, more show in rows of three square cells (at
 * most nine). A tap on a picture reports its index to the item click listener.
 */
public class MultiImageView extends ViewGroup {
    public static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The gap is 4 dp, used both between columns and between rows.
     */
    private final int mGap;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<WfxImgsBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // Pictures after the ninth are not shown; cells 0 to 8 keep the list's own indexes.
        int count = Math.min(list.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // The index is copied to a final local so each listener reports its own list position.
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(iv);
            WfxImgsBean bean = list.get(i);
            // A null entry still gets a cell, which stays the grey placeholder.
            if (bean != null) {
                ImageLoaderUtils.display(getContext(), iv, bean.getThumb());
            }
        }
    }

    /**
     * Example with content width 300 and an 8 px gap: one picture gets a 200 px square, two or
     * more get (300 - 16) / 3 = 94 px squares.
     */
    private int cellSize(int contentWidth) {
        if (getChildCount() == 1) {
            return contentWidth * 2 / 3;
        }
        return (contentWidth - mGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        // With no children or no usable width, the view is only as tall as its padding.
        if (count > 0 && contentWidth > 0) {
            int cell = cellSize(contentWidth);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rounds up: 4 pictures make (4 + 2) / 3 = 2 rows, so with 94 px cells and an 8 px gap
            // the content height is 2 × 94 + 8 = 196.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height += rows * cell + (rows - 1) * mGap;
        }
        // resolveSize keeps the height within what the parent allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The cell size is computed again from the width actually given, so placement matches the
        // sizes used in onMeasure.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            // Column is i % 3 and row is i / 3; with 94 px cells and an 8 px gap, index 4 sits at
            // column 1, row 1, which is 102 px right of and below the padding edge.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
