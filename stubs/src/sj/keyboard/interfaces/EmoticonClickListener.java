// Stand-in for the XhsEmoticonsKeyboard library: called when an emoticon (or the delete key) in the panel is tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener {
    /** o is an EmojiBean or EmoticonEntity; isDelBtn is true for the delete key (o is null then). */
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
