// Stand-in for the AutoLayout library: a LinearLayout whose children's px sizes from XML are scaled to the screen width.
package com.zhy.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLinearLayout extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Only sizes written in px in the child's XML are scaled; dp, sp and match/wrap stay as they are. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only px width, height and margins are scaled here, all by the width ratio; the
        // AutoLayout library also scales px padding and text size, and scales vertical sizes by
        // screen height over a design height.
        LayoutParams lp = super.generateLayoutParams(attrs);
        Context context = getContext();
        if (isPx(attrs, "layout_width")) lp.width = AutoUtils.scaled(context, lp.width);
        if (isPx(attrs, "layout_height")) lp.height = AutoUtils.scaled(context, lp.height);
        boolean all = isPx(attrs, "layout_margin");
        if (all || isPx(attrs, "layout_marginLeft")) lp.leftMargin = AutoUtils.scaled(context, lp.leftMargin);
        if (all || isPx(attrs, "layout_marginTop")) lp.topMargin = AutoUtils.scaled(context, lp.topMargin);
        if (all || isPx(attrs, "layout_marginRight")) lp.rightMargin = AutoUtils.scaled(context, lp.rightMargin);
        if (all || isPx(attrs, "layout_marginBottom")) lp.bottomMargin = AutoUtils.scaled(context, lp.bottomMargin);
        return lp;
    }

    private static boolean isPx(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID, name);
        return value != null && value.endsWith("px");
    }
}
