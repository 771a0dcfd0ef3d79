/*
 * Holds the uid and username returned for a new account as strings, with a getter and setter each;
 * both are null until set.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Answer of a registration.
 */
public class RegisterBean implements Serializable {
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
