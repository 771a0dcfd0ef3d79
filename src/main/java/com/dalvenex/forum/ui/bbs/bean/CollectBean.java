/*
 * Wraps one DataBean in data; the class has no logic, so every field holds whatever was set, or
 * null.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;

/**
 * Answer of a video like, a collect, an uncollect or a video comment; for a comment data is the
 * new comment.
 */
public class CollectBean implements Serializable {
    /**
     * Null until set; a reader should check it before reading status or the comment fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Shares the simple name DataBean with the nested types in HeadLineBean and MyCommentBean;
     * each is a distinct class, so write CollectBean.DataBean where more than one is in scope.
     */
    public static class DataBean implements Serializable {
        /**
         * Kept as text, so a caller checking it must compare strings, not numbers.
         */
        private String status;
        private String cid;
        private String uid;
        private String username;
        private String avatar;
        private String content;
        /**
         * Stored unformatted; turning it into a shown date is left to the code that displays it.
         */
        private String dateline;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
