package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * How many users have joined a topic.
 */
public class TopicAdvBean implements Serializable {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
