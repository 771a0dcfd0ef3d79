package com.dalvenex.forum.ui.biu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvenex.forum.R;

/**
 * The like icon. Liked is the selected state: the red heart. Not liked shows the layout's own
 * icon, or the heart in grey when the layout gives none. {@link #checkChange()} flips the state;
 * turning it on pulses the icon and floats a "+1" above it.
 */
public class PraiseView extends ImageView {
    private Drawable mNormal;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormal = getDrawable();
        showState(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState(selected);
    }

    private void showState(boolean liked) {
        if (liked) {
            setImageResource(R.mipmap.icon_like_red);
        } else if (mNormal != null) {
            setImageDrawable(mNormal);
        } else {
            Drawable grey = getResources().getDrawable(R.mipmap.icon_like_red).mutate();
            grey.setColorFilter(Color.parseColor("#BBBBBB"), PorterDuff.Mode.SRC_IN);
            setImageDrawable(grey);
        }
    }

    public void checkChange() {
        boolean liked = !isSelected();
        setSelected(liked);
        if (liked) {
            AnimHelper.with(new PulseAnimator()).duration(600).playOn(this);
            new GoodView(getContext()).show(this);
        }
    }
}
