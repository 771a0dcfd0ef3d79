// Stand-in for the emoji library of the XhsEmoticonsKeyboard: sizes the emoji found in a text to the given font height.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class EmojiDisplay {

    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize) {
        if (text == null || spannable == null) {
            return spannable;
        }
        String s = text.toString();
        int limit = Math.min(s.length(), spannable.length());
        for (EmojiBean bean : DefEmoticons.getEmojiList()) {
            int from = 0;
            int at;
            while ((at = s.indexOf(bean.emoji, from)) >= 0 && at + bean.emoji.length() <= limit) {
                spannable.setSpan(new AbsoluteSizeSpan(fontSize), at, at + bean.emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + bean.emoji.length();
            }
        }
        return spannable;
    }
}
