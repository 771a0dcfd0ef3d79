/*
 * Holds the same posts and posts_totalpage pair as WfxMainBean, plus the topic as a HottopicInfo.
 * When unset, the topic and list are null and posts_totalpage is 0.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A share-circle topic and one page of its posts.
 */
public class WfxTopiclistBean implements Serializable {
    private HottopicInfo topic;
    private List<WfxlistBean> posts;
    /**
     * Being an int, it cannot tell an unset value from zero pages.
     */
    private int posts_totalpage;

    public HottopicInfo getTopic() {
        return topic;
    }

    public void setTopic(HottopicInfo topic) {
        this.topic = topic;
    }

    public List<WfxlistBean> getPosts() {
        return posts;
    }

    public void setPosts(List<WfxlistBean> posts) {
        this.posts = posts;
    }

    public int getPosts_totalpage() {
        return posts_totalpage;
    }

    public void setPosts_totalpage(int posts_totalpage) {
        this.posts_totalpage = posts_totalpage;
    }
}
