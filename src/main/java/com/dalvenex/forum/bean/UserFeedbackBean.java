/*
 * Wraps a single url string inside a nested DataBean, so reading it takes getData().getUrl(), and
 * getData() is null until set.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Where the feedback page is.
 */
public class UserFeedbackBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
