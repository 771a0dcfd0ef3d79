/*
 * Pairs a display name with an int image id, both given to the constructor and replaceable through
 * setters; nothing here checks the id.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * An entry of the wallet menu: its label and icon.
 */
public class Walletbean implements Serializable {
    private String name;
    private int imgid;

    public Walletbean(String name, int imgid) {
        this.name = name;
        this.imgid = imgid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }
}
