package android.support.v7.widget.helper;

/**
 * ItemTouchHelper that gives its callback back through {@link #getCallback()}; dragging,
 * swiping, startDrag and attachToRecyclerView are the support library's own.
 */
public class MItemTouchHelper extends ItemTouchHelper {
    private final Callback mTouchCallback;

    public MItemTouchHelper(Callback callback) {
        super(callback);
        mTouchCallback = callback;
    }

    public Callback getCallback() {
        return mTouchCallback;
    }
}
