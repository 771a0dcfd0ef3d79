/*
 * Carries two string ids, tid and fid, each with a getter and setter and null until set.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The post just made.
 */
public class PostResponseBean implements Serializable {
    private String tid;
    private String fid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
