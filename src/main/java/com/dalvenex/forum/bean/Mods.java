/*
 * Describes one home channel button: an id, a title, an icon, and typename and typedata, which
 * together decide the tap target. The two routing fields are free-form strings, so the code that
 * reads them decides what each value means.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A home channel button; typename and typedata say where a tap leads, as for ads.
 */
public class Mods implements Serializable {
    private String id;
    private String title;
    private String icon;
    /**
     * typename picks the kind of target, and typedata supplies the value for that kind; the two
     * are read together.
     */
    private String typename;
    /**
     * Null when it is never set, so a button with a typename but no typedata carries no target
     * value.
     */
    private String typedata;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypedata() {
        return typedata;
    }

    public void setTypedata(String typedata) {
        this.typedata = typedata;
    }
}
