// Stand-in for the XhsEmoticonsKeyboard library: a chat input bar (face key, edit text, send button) over an emoticon panel, built in code.
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Built in code with only a face key, an edit text and a send button; the XhsEmoticonsKeyboard
 * library inflates its bar from a layout that also holds voice and multimedia keys.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    public static final int FUNC_TYPE_EMOTION = -1;
    private static final int DISABLED_COLOR = Color.parseColor("#CCCCCC");

    protected LinearLayout mBar;
    protected Button mBtnFace;
    protected EmoticonsEditText mEtChat;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;
    private int mEnableColor = Color.parseColor("#3F51B5");

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;

        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(Color.WHITE);
        int pad = (int) (6 * dp);
        mBar.setPadding(pad, pad, pad, pad);

        mBtnFace = new Button(context);
        mBtnFace.setText("\u263A");
        mBar.addView(mBtnFace, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEtChat = new EmoticonsEditText(context);
        mEtChat.setMaxLines(4);
        mBar.addView(mEtChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mBtnSend = new Button(context);
        mBtnSend.setText("发送");
        mBtnSend.setTextColor(Color.WHITE);
        mBar.addView(mBtnSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLyKvml = new FuncLayout(context);
        // The panel is fixed at 220dp here; in the library it takes the height the soft keyboard
        // last had.
        addView(mLyKvml, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * dp)));

        mBtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLyKvml.getCurrentFuncKey() == FUNC_TYPE_EMOTION) {
                    mLyKvml.hideAllFuncView();
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                } else {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                    mLyKvml.showFuncView(FUNC_TYPE_EMOTION);
                }
            }
        });
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mLyKvml.isFuncShown()) {
                    mLyKvml.hideAllFuncView();
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendColor();
            }
        });
        updateSendColor();
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public Button getBtnFace() {
        return mBtnFace;
    }

    public FuncLayout getFuncLayout() {
        return mLyKvml;
    }

    /** Puts the panel of the given emoticon sets behind the face key. */
    public void setAdapter(PageSetAdapter adapter) {
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, adapter.createView(getContext()));
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    /** Colour of the send button while there is text to send. */
    public void setEnableCol(int color) {
        mEnableColor = color;
        updateSendColor();
    }

    /**
     * An empty text only greys the send button here; the library hides the button and shows the
     * multimedia key instead.
     */
    private void updateSendColor() {
        mBtnSend.setBackgroundColor(mEtChat.getText().length() > 0 ? mEnableColor : DISABLED_COLOR);
    }

    /** Lets the window resize above the soft keyboard so the bar stays visible. */
    public void Setpad() {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Closes the panel and the soft keyboard. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        mLyKvml.hideAllFuncView();
    }

    /** Closes everything and hides the bar. */
    public void dismiss() {
        reset();
        setVisibility(GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLyKvml.isFuncShown()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
