package android.support.v7.widget.helper;

/**
 * ItemTouchHelper that gives its callback back through {@link #getCallback()}; dragging,
 * swiping, startDrag and attachToRecyclerView are the support library's own.
 */
public class MItemTouchHelper extends ItemTouchHelper {
    public MItemTouchHelper(Callback callback) {
        super(callback);
    }

    public Callback getCallback() {
        return mCallback;
    }
}
