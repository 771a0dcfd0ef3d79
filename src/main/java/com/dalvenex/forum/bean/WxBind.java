/*
 * Holds the uid and username of the bound account as strings, with a getter and setter for each;
 * both stay null until set.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The account a WeChat login was bound to.
 */
public class WxBind implements Serializable {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
