package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvenex.forum.R;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * The reply bar of the share circle: the emoticon keyboard bar with a like and a share button
 * after the send button. {@link #Show(String)} opens it for typing (with the reply target as
 * hint); with setBackNotmiss(true) the back key only closes the keyboard and panel, otherwise it
 * also hides the bar.
 */
public class SimpleUserdefEmoticonsKeyBoard extends sj.keyboard.XhsEmoticonsKeyBoard {
    private static final String DEFAULT_HINT = "说点什么吧...";

    private final ImageView mBtnLike;
    private final ImageView mBtnShare;
    private boolean mBackNotmiss;

    public SimpleUserdefEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        int pad = size / 5;
        mBtnLike = new ImageView(context);
        // Not liked yet: the red heart greyed out; setImageResource(icon_like_red) shows it red.
        Drawable heart = getResources().getDrawable(R.mipmap.icon_like_red).mutate();
        heart.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
        mBtnLike.setImageDrawable(heart);
        mBtnLike.setPadding(pad, pad, pad, pad);
        mBar.addView(mBtnLike, new LinearLayout.LayoutParams(size, size));
        mBtnShare = new ImageView(context);
        mBtnShare.setImageResource(R.mipmap.share_icon);
        mBtnShare.setPadding(pad, pad, pad, pad);
        mBar.addView(mBtnShare, new LinearLayout.LayoutParams(size, size));
        mEtChat.setHint(DEFAULT_HINT);
    }

    public ImageView getBtn_like() {
        return mBtnLike;
    }

    public ImageView getBtn_share() {
        return mBtnShare;
    }

    public void setBackNotmiss(boolean backNotmiss) {
        mBackNotmiss = backNotmiss;
    }

    /**
     * Shows the bar and opens the soft keyboard; a non-empty user becomes the "回复 user" hint.
     */
    public void Show(String user) {
        setVisibility(VISIBLE);
        mEtChat.setHint(TextUtils.isEmpty(user) ? DEFAULT_HINT : "回复 " + user);
        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
    }

    /**
     * Disables the send button for one second against double sends.
     */
    public void setEnable_1s() {
        mBtnSend.setEnabled(false);
        mBtnSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSend.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !mBackNotmiss && getVisibility() == VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
