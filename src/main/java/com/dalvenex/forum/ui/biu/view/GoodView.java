/*
 * Places a measured "+1" label in the root view's ViewGroupOverlay just above the anchor, then
 * moves it up and fades it out together over 800 ms, and removes it from the overlay when the
 * animation ends. Overlay children get no layout pass, so the label is measured and laid out by
 * hand before it is added.
 */
package com.dalvenex.forum.ui.biu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.TextView;

/**
 * The "+1" that floats up from a view and fades out. It is drawn in the window's overlay, so it
 * takes no place in any layout.
 */
public class GoodView {
    private static final long DURATION = 800;
    private final Context mContext;

    public GoodView(Context context) {
        mContext = context;
    }

    public void show(View anchor) {
        // getOverlay needs a ViewGroup root.
        if (anchor == null || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup root = (ViewGroup) anchor.getRootView();
        final TextView tv = new TextView(mContext);
        tv.setText("+1");
        tv.setTextColor(Color.parseColor("#FF4E4E"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // An UNSPECIFIED measure gives the label its natural text size.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        root.getLocationInWindow(rootPos);
        // Centers the label over the anchor and sits it just above the anchor, in root
        // coordinates. For example, with the anchor at x 100, width 40, the root at x 0 and a
        // label width of 20, left is 110.
        int left = anchorPos[0] - rootPos[0] + (anchor.getWidth() - tv.getMeasuredWidth()) / 2;
        int top = anchorPos[1] - rootPos[1] - tv.getMeasuredHeight();
        tv.layout(left, top, left + tv.getMeasuredWidth(), top + tv.getMeasuredHeight());
        final ViewGroupOverlay overlay = root.getOverlay();
        overlay.add(tv);
        // The label rises by the anchor's height, or by twice its own height when the anchor has
        // no height yet.
        float rise = anchor.getHeight() > 0 ? anchor.getHeight() : tv.getMeasuredHeight() * 2;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(tv, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(tv, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.remove(tv);
            }
        });
        set.start();
    }
}
