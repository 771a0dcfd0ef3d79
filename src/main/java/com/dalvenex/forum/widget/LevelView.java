package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvenex.forum.utils.BaseUtil;

/**
 * Small rounded badge with the author's user group title; hidden when the title is empty.
 */
public class LevelView extends TextView {

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Padding is 5 dp at the sides and 1 dp above and below, truncated to whole pixels; at
        // density 1.5 that gives 7 px and 1 px.
        setPadding((int) (5 * density), (int) density, (int) (5 * density), (int) density);
    }

    public void setData(String usergroup) {
        if (TextUtils.isEmpty(usergroup)) {
            setVisibility(GONE);
            return;
        }
        // The background is rebuilt on each call, so it takes the theme colour current at that
        // moment.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(3 * getResources().getDisplayMetrics().density);
        bg.setColor(BaseUtil.getEndColor_int());
        setBackground(bg);
        setText(usergroup);
    }
}
