// Stand-in for the XhsEmoticonsKeyboard library: the function panel under the input bar, showing one of its views at a time.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends FrameLayout {
    public static final int NONE = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentKey = NONE;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        View old = funcViews.get(key);
        if (old != null) {
            removeView(old);
        }
        funcViews.put(key, view);
        view.setVisibility(key == currentKey ? VISIBLE : GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public int getCurrentFuncKey() {
        return currentKey;
    }

    public boolean isFuncShown() {
        return currentKey != NONE;
    }

    public void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(VISIBLE);
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        for (OnFuncKeyBoardListener l : new ArrayList<>(listeners)) {
            l.OnFuncPop(height);
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = currentKey != NONE;
        currentKey = NONE;
        setVisibility(GONE);
        if (wasShown) {
            for (OnFuncKeyBoardListener l : new ArrayList<>(listeners)) {
                l.OnFuncClose();
            }
        }
    }

    /**
     * Takes only the key here; the library's toggle also gets whether the soft keyboard is up and
     * the edit text, and moves the soft keyboard as it switches.
     */
    public void toggleFuncView(int key) {
        if (currentKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
