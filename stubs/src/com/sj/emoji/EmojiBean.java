// Stand-in for the emoji library of the XhsEmoticonsKeyboard: one emoji, given as its Unicode text.
package com.sj.emoji;

public class EmojiBean {
    public final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
