package com.dalvenex.forum.ui.biu.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A heartbeat: the view grows by a tenth and shrinks back, twice.
 */
public class PulseAnimator {

    public AnimatorSet create(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f, 1.1f, 1f));
        return set;
    }
}
