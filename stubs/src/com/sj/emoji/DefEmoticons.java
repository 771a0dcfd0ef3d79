// Stand-in for the emoji library of the XhsEmoticonsKeyboard: the default emoji set (Unicode characters, no pictures).
package com.sj.emoji;

import java.util.ArrayList;

public class DefEmoticons {
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F613, 0x1F614, 0x1F61E,
            0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F633, 0x1F637, 0x1F634, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F339, 0x1F389, 0x1F381};

    public static ArrayList<EmojiBean> getEmojiList() {
        ArrayList<EmojiBean> list = new ArrayList<>();
        for (int cp : CODE_POINTS) {
            list.add(new EmojiBean(new String(Character.toChars(cp))));
        }
        return list;
    }
}
