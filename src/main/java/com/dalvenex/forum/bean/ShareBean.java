/*
 * Describes one share-menu button by icon, name and either a SHARE_MEDIA target or an action
 * string. Each three-argument constructor sets one of those and leaves the other null, so callers
 * can tell the two kinds apart by which one is null. The no-argument constructor leaves both null
 * and icon 0.
 */
package com.dalvenex.forum.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * One button of the share menu: a platform to share to, or an action such as "copy" or "delete".
 */
public class ShareBean implements Serializable {
    private int icon;
    private String name;
    private SHARE_MEDIA share_media;
    private String action;

    public ShareBean() {
    }

    public ShareBean(int icon, String name, SHARE_MEDIA share_media) {
        this.icon = icon;
        this.name = name;
        this.share_media = share_media;
    }

    public ShareBean(int icon, String name, String action) {
        this.icon = icon;
        this.name = name;
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
