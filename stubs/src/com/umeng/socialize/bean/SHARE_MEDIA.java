// Stand-in for the Umeng share SDK: the share and login platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

    /** The platform with this name (any case), or null. */
    public static SHARE_MEDIA convertToEmun(String name) {
        if (name != null) {
            for (SHARE_MEDIA media : values()) {
                if (media.name().equalsIgnoreCase(name.trim())) {
                    return media;
                }
            }
        }
        return null;
    }
}
