package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The address of the avatar just saved.
 */
public class ModifyAvatarResponseBean implements Serializable {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
