// Stand-in for the wevey selector dialog library: a tap on one item button of a selection dialog.
package com.wevey.selector.dialog;

import android.widget.Button;

public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
