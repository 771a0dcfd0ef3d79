package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;

/**
 * Answer of following, unfollowing or moving: status "1" when the section is now followed.
 */
public class FollowResBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
