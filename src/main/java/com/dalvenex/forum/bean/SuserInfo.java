package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The five-card merchant account in use; sauth signs its requests.
 */
public class SuserInfo implements Serializable {
    private String sauth;
    private String username;

    public String getSauth() {
        return sauth;
    }

    public void setSauth(String sauth) {
        this.sauth = sauth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
