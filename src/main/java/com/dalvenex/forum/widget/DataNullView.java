/*
 * Builds its two text lines in code rather than from a layout, stacks them vertically and centres
 * the column. Subclasses tune text sizes and spacing through setSizes, and setData fills the text,
 * showing the second line only when there is text for it.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-list notice: a title line and an optional second line, centred.
 */
public class DataNullView extends LinearLayout {
    protected TextView mTitle;
    protected TextView mSub;

    public DataNullView(Context context) {
        this(context, null);
    }

    public DataNullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitle = addLine(16, Color.parseColor("#999999"));
        mSub = addLine(13, Color.parseColor("#BBBBBB"));
        // The second line starts hidden, so a notice that only ever gets a title takes no room for
        // it.
        mSub.setVisibility(GONE);
        setSizes(16, 13, 60);
    }

    private TextView addLine(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Text sizes in sp and the vertical padding in dp.
     */
    protected void setSizes(int titleSp, int subSp, int paddingDp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSp);
        mSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, subSp);
        // Example: 60 dp at density 2 gives 120 px above and below, 40 px left and right, and a 20
        // px gap above the second line.
        int pad = (int) (paddingDp * getResources().getDisplayMetrics().density);
        setPadding(pad / 3, pad, pad / 3, pad);
        ((LayoutParams) mSub.getLayoutParams()).topMargin = pad / 6;
    }

    /**
     * An empty sub hides the second line.
     */
    public void setData(String title, String sub) {
        mTitle.setText(title);
        mSub.setText(sub);
        mSub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
    }
}
