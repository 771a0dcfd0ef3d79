/*
 * Holds the live-video account of the logged-in user: its uid, token and nickname. All three are
 * strings that are stored and returned unchanged.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The live-video account of the logged-in user.
 */
public class LiveLoginResBean implements Serializable {
    private String uid;
    /**
     * The token is kept in a Serializable field, so it is included whenever this object is
     * serialized.
     */
    private String token;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
