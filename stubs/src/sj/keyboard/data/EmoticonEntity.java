// Stand-in for the XhsEmoticonsKeyboard library: one custom emoticon, its text code and its picture.
package sj.keyboard.data;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    /** The text put into the message for this emoticon, e.g. "[smile]". */
    public String getContent() {
        return content;
    }
}
