/*
 * Plays a PulseAnimator on a view with a set duration, 1000 ms by default. playOn builds a new
 * AnimatorSet for the target, applies the duration, starts it and returns it, so the caller can
 * cancel it or add listeners.
 */
package com.dalvenex.forum.ui.biu.view;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Plays an animation on a view: {@code AnimHelper.with(new PulseAnimator()).duration(1000).playOn(view)}.
 */
public class AnimHelper {
    private final PulseAnimator mAnimator;
    private long mDuration = 1000;

    private AnimHelper(PulseAnimator animator) {
        mAnimator = animator;
    }

    public static AnimHelper with(PulseAnimator animator) {
        return new AnimHelper(animator);
    }

    public AnimHelper duration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimatorSet playOn(View target) {
        AnimatorSet set = mAnimator.create(target);
        set.setDuration(mDuration);
        set.start();
        return set;
    }
}
