/*
 * Draws a switch as a rounded track with a round white thumb and animates the thumb between the
 * off and on ends. setState stores the state and starts the animation; onClick reverses the state
 * through setState and then calls the listener. onDraw reads only the animated thumb position, so
 * what is shown follows the animation and not mState directly.
 */
package com.dalvenex.forum.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvenex.forum.utils.BaseUtil;

/**
 * On/off switch drawn in code. {@link #getState()} is {@link #STATE_ON} (4) or
 * {@link #STATE_OFF} (1). A tap flips the state and then tells the listener; {@link #setState}
 * changes it without telling anyone.
 */
public class SwitchButton extends View implements View.OnClickListener {
    public static final int STATE_ON = 4;
    public static final int STATE_OFF = 1;

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_OFF;
    /**
     * Thumb position, 0 at the off end and 1 at the on end.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public int getState() {
        return mState;
    }

    public void setState(boolean on) {
        mState = on ? STATE_ON : STATE_OFF;
        // The stored state changes at once; only the drawing follows over the animation.
        animateTo(on ? 1f : 0f);
    }

    @Override
    public void onClick(View v) {
        // The new state is stored before the listener runs, so getState inside toggleToOn or
        // toggleToOff already returns the new value.
        boolean on = mState != STATE_ON;
        setState(on);
        if (mListener != null) {
            if (on) {
                mListener.toggleToOn(this);
            } else {
                mListener.toggleToOff(this);
            }
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            // A running animation is cancelled so the new one starts from the thumb's current
            // position instead of fighting the old one.
            mAnimator.cancel();
        }
        // With no window to animate in, the thumb jumps straight to the end.
        if (!isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The thumb is set to match the state, so a view that is attached again does not show a
        // half-finished animation.
        mProgress = mState == STATE_ON ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp; resolveSize still obeys an exact or smaller size from
        // the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float r = h / 2;
        int onColor = BaseUtil.getEndColor_int();
        int offColor = Color.parseColor("#E6E6E6");
        // The track colour changes when the thumb passes halfway rather than fading.
        mPaint.setColor(mProgress >= 0.5f ? onColor : offColor);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = h / 15;
        // The thumb centre moves from left + r to left + w − r. For example, with w 150 and h 90,
        // r is 45, the centre travels 60 px and sits at left + 75 at progress 0.5; the inset of 6
        // gives a thumb radius of 39.
        float cx = left + r + (w - 2 * r) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, r - inset, mPaint);
    }
}
