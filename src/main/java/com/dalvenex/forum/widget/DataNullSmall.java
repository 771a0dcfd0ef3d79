package com.dalvenex.forum.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compact empty notice used inside a page below a header.
 */
public class DataNullSmall extends DataNullView {

    public DataNullSmall(Context context) {
        this(context, null);
    }

    public DataNullSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSizes(14, 12, 24);
    }
}
