package com.dalvenex.forum.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * The app's own emoticons: codes such as "[微笑]" in a text are shown as their picture (an emoji
 * glyph drawn in place of the code, the code itself stays in the text).
 */
public class XhsFilter extends EmoticonFilter {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("[微笑]", "\uD83D\uDE0A");
        EMOTICONS.put("[大笑]", "\uD83D\uDE04");
        EMOTICONS.put("[偷笑]", "\uD83D\uDE0F");
        EMOTICONS.put("[流泪]", "\uD83D\uDE2D");
        EMOTICONS.put("[发怒]", "\uD83D\uDE20");
        EMOTICONS.put("[惊讶]", "\uD83D\uDE32");
        EMOTICONS.put("[色]", "\uD83D\uDE0D");
        EMOTICONS.put("[赞]", "\uD83D\uDC4D");
        EMOTICONS.put("[爱心]", "\u2764");
        EMOTICONS.put("[玫瑰]", "\uD83C\uDF39");
    }

    /**
     * Shows an emoticon code some other way than the default picture.
     */
    public interface EmojiDisplayListener {
        void onEmojiDisplay(Context context, Spannable spannable, String code, int fontSize, int start, int end);
    }

    /**
     * The emoticons of the keyboard panel, in order.
     */
    public static List<EmoticonEntity> getEmoticons() {
        List<EmoticonEntity> list = new ArrayList<>();
        for (String code : EMOTICONS.keySet()) {
            list.add(new EmoticonEntity(null, code));
        }
        return list;
    }

    /**
     * True when the text is one of the emoticon codes.
     */
    public static boolean isEmoticon(String code) {
        return EMOTICONS.containsKey(code);
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Spannable editable = editText.getText();
        // A code cut by an edit is text again.
        for (EmoticonSpan span : editable.getSpans(0, editable.length(), EmoticonSpan.class)) {
            int from = editable.getSpanStart(span);
            int to = editable.getSpanEnd(span);
            if (!EMOTICONS.containsKey(editable.subSequence(from, to).toString())) {
                editable.removeSpan(span);
            }
        }
        spannableFilter(editText.getContext(), editable, text, EmoticonsKeyboardUtils.getFontHeight(editText), null);
    }

    /**
     * Puts the picture over every emoticon code of text (the same characters as spannable) that
     * has none yet, or hands it to the listener when one is given.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize, EmojiDisplayListener listener) {
        if (spannable == null || text == null) {
            return spannable;
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            String glyph = EMOTICONS.get(matcher.group());
            if (glyph == null || matcher.end() > spannable.length()) {
                continue;
            }
            if (listener != null) {
                listener.onEmojiDisplay(context, spannable, matcher.group(), fontSize, matcher.start(), matcher.end());
            } else if (spannable.getSpans(matcher.start(), matcher.end(), EmoticonSpan.class).length == 0) {
                spannable.setSpan(new EmoticonSpan(glyph, fontSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Draws the emoticon's glyph, fontSize px high, instead of its code.
     */
    public static class EmoticonSpan extends ReplacementSpan {
        private final String glyph;
        private final int fontSize;

        public EmoticonSpan(String glyph, int fontSize) {
            this.glyph = glyph;
            this.fontSize = fontSize;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(glyphPaint(paint).measureText(glyph));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(glyph, x, y, glyphPaint(paint));
        }

        private Paint glyphPaint(Paint paint) {
            Paint glyphPaint = new Paint(paint);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.bottom - fm.top;
            if (fontSize > 0 && lineHeight > 0) {
                glyphPaint.setTextSize(paint.getTextSize() * fontSize / lineHeight);
            }
            return glyphPaint;
        }
    }
}
