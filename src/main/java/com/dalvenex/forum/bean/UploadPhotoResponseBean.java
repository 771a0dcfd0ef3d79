package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * An uploaded picture or video: its attachment id and address.
 */
public class UploadPhotoResponseBean implements Serializable {
    private String aid;
    private String url;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
