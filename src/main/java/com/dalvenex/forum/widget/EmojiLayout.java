package com.dalvenex.forum.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.sj.emoji.EmojiBean;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * The emoticon panel of the post editor; the screen shows and hides it. Emoticons go in at the
 * cursor of the edit text set with {@link #setmContentEdt}, the delete key deletes there; with no
 * edit text set (the title has focus) taps change nothing.
 */
public class EmojiLayout extends LinearLayout {
    private EditText mContentEdt;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) (220 * getResources().getDisplayMetrics().density);
        addView(SimpleCommonUtils.getCommonAdapter(context, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                insert(o, isDelBtn);
            }
        }).createView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setmContentEdt(EmoticonsEditText contentEdt) {
        mContentEdt = contentEdt;
    }

    private void insert(Object o, boolean isDelBtn) {
        if (mContentEdt == null) {
            return;
        }
        if (isDelBtn) {
            SimpleCommonUtils.delClick(mContentEdt);
            return;
        }
        String content = null;
        if (o instanceof EmojiBean) {
            content = ((EmojiBean) o).emoji;
        } else if (o instanceof EmoticonEntity) {
            content = ((EmoticonEntity) o).getContent();
        }
        if (!TextUtils.isEmpty(content)) {
            mContentEdt.getText().insert(Math.max(0, mContentEdt.getSelectionStart()), content);
        }
    }
}
