/*
 * Clips everything the children draw to a rounded rectangle the size of the layout. onSizeChanged
 * stores the bounds and rebuilds the clip path, setRoundLayoutRadius rebuilds it with a new
 * radius, and dispatchDraw applies the path around the children's drawing.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children are clipped to rounded corners.
 */
public class RoundLayout extends RelativeLayout {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 6 dp, for example 18 px at density 3.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    /**
     * Corner radius in px.
     */
    public void setRoundLayoutRadius(float radius) {
        mRadius = radius;
        // The path is rebuilt from the stored bounds, so a radius set before the first size change
        // takes effect once onSizeChanged fills in those bounds.
        updatePath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        updatePath();
    }

    private void updatePath() {
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip, so it does not affect what the parent
        // draws after this view.
        canvas.restoreToCount(save);
    }
}
