/*
 * Builds itself in code: a grey bar holding the face key above a 220 dp FuncLayout that holds the
 * emoticon page. setAdapter must be called before the face key is used, because the emoticon view
 * is only registered with the panel there. setnEtChat connects the reply box so that touches and
 * the back key on it can close the panel. Without a reply box, keyboard calls use this view
 * instead.
 */
package com.dalvenex.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * The face key and emoticon panel under the reply box (set with {@link #setnEtChat}). The face
 * key swaps the soft keyboard and the panel, whose emoticons and their handling come from the
 * screen (setAdapter); a touch on the reply box closes the panel, and with setBackNotmiss(true)
 * the back key closes an open panel instead of leaving the screen.
 */
public class ReplyEmojiLayout extends LinearLayout {
    /**
     * Key under which the emoticon view is registered in setAdapter and shown in toggleFace; both
     * must use the same value.
     */
    private static final int FUNC_TYPE_EMOTION = -1;

    private final TextView mBtnFace;
    private final FuncLayout mFuncLayout;
    private EmoticonsEditText mEtChat;
    private boolean mBackNotmiss;

    public ReplyEmojiLayout(Context context) {
        this(context, null);
    }

    public ReplyEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F4F4F4"));
        mBtnFace = new TextView(context);
        // The face key is a text glyph rather than an image, so its look comes from the text size
        // and colour set here.
        mBtnFace.setText("\u263A");
        mBtnFace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mBtnFace.setTextColor(Color.parseColor("#666666"));
        int pad = (int) (10 * dp);
        mBtnFace.setPadding(pad, pad / 2, pad, pad / 2);
        mBtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFace();
            }
        });
        bar.addView(mBtnFace);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFuncLayout = new FuncLayout(context);
        addView(mFuncLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * dp)));
    }

    public View getmBtnFace() {
        return mBtnFace;
    }

    public void setAdapter(PageSetAdapter adapter) {
        // The adapter's view is created with this view's context and handed to the panel under the
        // emoticon key.
        mFuncLayout.addFuncView(FUNC_TYPE_EMOTION, adapter.createView(getContext()));
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        // Passed straight to the FuncLayout, so the screen hears about the panel from it.
        mFuncLayout.addOnKeyBoardListener(listener);
    }

    public void setBackNotmiss(boolean backNotmiss) {
        mBackNotmiss = backNotmiss;
    }

    public void setnEtChat(EmoticonsEditText etChat) {
        mEtChat = etChat;
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel closes on ACTION_UP, and returning false lets the edit text still
                // handle the touch, so the cursor moves as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && mFuncLayout.isFuncShown()) {
                    mFuncLayout.hideAllFuncView();
                }
                return false;
            }
        });
        etChat.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and the up of back are consumed, so the screen never sees either
                // one; reset runs only on the up, so one press closes the panel once. With the
                // panel closed or the flag off, back passes through and leaves the screen as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && mBackNotmiss && mFuncLayout.isFuncShown()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        reset();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void toggleFace() {
        // With the panel open the tap hides it and reopens the keyboard on the reply box;
        // otherwise the keyboard is closed first and then the panel is shown.
        if (mFuncLayout.isFuncShown()) {
            mFuncLayout.hideAllFuncView();
            if (mEtChat != null) {
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else {
            // With no reply box set, this view is passed instead, so the keyboard can still be
            // closed.
            EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat != null ? mEtChat : this);
            mFuncLayout.showFuncView(FUNC_TYPE_EMOTION);
        }
    }

    /**
     * Closes the soft keyboard and the panel.
     */
    public void reset() {
        // Public, so the screen can close both at once, for example when it leaves.
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat != null ? mEtChat : this);
        mFuncLayout.hideAllFuncView();
    }
}
