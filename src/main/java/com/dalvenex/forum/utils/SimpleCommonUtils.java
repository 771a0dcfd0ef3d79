package com.dalvenex.forum.utils;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.dalvenex.forum.filter.XhsFilter;
import com.sj.emoji.DefEmoticons;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Set-up of the emoticon keyboard: the edit text's filter, the panel's emoticon sets and the
 * panel's delete key.
 */
public class SimpleCommonUtils {

    /**
     * The edit text shows the app's emoticon codes as pictures.
     */
    public static void initEmoticonsEditText(EmoticonsEditText editText) {
        editText.addEmoticonFilter(new XhsFilter());
    }

    /**
     * The panel's sets: the emoji, then the app's emoticons; taps go to the listener.
     */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add("Emoji", DefEmoticons.getEmojiList(), listener);
        adapter.add("表情", XhsFilter.getEmoticons(), listener);
        return adapter;
    }

    /**
     * The delete key: removes the selection, or else what is before the cursor: a whole
     * emoticon code, or one character (a whole emoji).
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (end == 0) {
            return;
        }
        String s = text.toString();
        int from = Character.offsetByCodePoints(s, end, -1);
        if (s.charAt(end - 1) == ']') {
            int open = s.lastIndexOf('[', end - 1);
            if (open >= 0 && XhsFilter.isEmoticon(s.substring(open, end))) {
                from = open;
            }
        }
        text.delete(from, end);
    }
}
