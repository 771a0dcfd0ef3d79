/*
 * Serializable page of posts: a list of WfxlistBean entries plus a page count and a total page
 * figure. Both figures are held as strings and are returned without parsing.
 */
package com.dalvenex.forum.ui.person.bean;

import com.dalvenex.forum.bean.WfxlistBean;

import java.io.Serializable;
import java.util.List;

public class OtherBiuBean implements Serializable {
    private String posts_pagecount;
    private String posts_totalpage;
    private List<WfxlistBean> posts;

    public String getPosts_pagecount() {
        return posts_pagecount;
    }

    public void setPosts_pagecount(String posts_pagecount) {
        this.posts_pagecount = posts_pagecount;
    }

    public String getPosts_totalpage() {
        return posts_totalpage;
    }

    public void setPosts_totalpage(String posts_totalpage) {
        this.posts_totalpage = posts_totalpage;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until setPosts is called.
     */
    public List<WfxlistBean> getPosts() {
        return posts;
    }

    public void setPosts(List<WfxlistBean> posts) {
        this.posts = posts;
    }
}
