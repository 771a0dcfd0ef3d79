/*
 * Holds one piece of mixed post content: text, an image path or address with an isPic flag, an
 * aid, and an Editable.
 */
package com.dalvenex.forum.ui.bbs.bean;

import android.text.Editable;

public class ComplexTextBean {
    private String text;
    private String image;
    private String aid;
    private Editable mEditable;

    public Editable getmEditable() {
        return mEditable;
    }

    public void setmEditable(Editable mEditable) {
        this.mEditable = mEditable;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public ComplexTextBean() {
    }

    /**
     * Leaves aid and mEditable null until their setters are called.
     */
    public ComplexTextBean(String text, String image, int isPic) {
        this.text = text;
        this.image = image;
        this.isPic = isPic;
    }

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    /**
     * Declared below its accessors but still a normal field, defaulting to 0 when the no-argument
     * constructor is used.
     */
    private int isPic;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
