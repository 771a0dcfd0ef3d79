/*
 * Pairs a list of WfxlistBean posts with posts_totalpage, an int that reads 0 until set; getPosts
 * returns the held list itself.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of share-circle posts.
 */
public class WfxMainBean implements Serializable {
    private List<WfxlistBean> posts;
    private int posts_totalpage;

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
