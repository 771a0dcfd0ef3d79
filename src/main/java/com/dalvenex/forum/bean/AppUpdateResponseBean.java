package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The newest app version the server knows, with its download address and notes; force "1" means
 * the update is required.
 */
public class AppUpdateResponseBean implements Serializable {
    private String version;
    private String url;
    private String content;
    private String force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
