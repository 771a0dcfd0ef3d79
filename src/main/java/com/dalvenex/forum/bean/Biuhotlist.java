/*
 * Holds one page of hot share-circle posts together with the total page count; it is a
 * Serializable data holder with plain accessors and no logic of its own.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of hot share-circle posts and the number of pages.
 */
public class Biuhotlist implements Serializable {
    /**
     * The total number of pages; as an int it is 0 when never set.
     */
    private int pageCount;
    /**
     * This list is null when never set, so callers check before iterating.
     */
    private List<BiuhotBean> hot_post;

    public int getpageCount() {
        return pageCount;
    }

    public void setpageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BiuhotBean> getHot_post() {
        return hot_post;
    }

    public void setHot_post(List<BiuhotBean> hot_post) {
        this.hot_post = hot_post;
    }

    /**
     * One hot post. All its values, the like count included, are strings, so readers parse any
     * number they need.
     */
    public static class BiuhotBean implements Serializable {
        private String id;
        private String content;
        private String thumb;
        private String author;
        private String avatar;
        private String likes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }
    }
}
