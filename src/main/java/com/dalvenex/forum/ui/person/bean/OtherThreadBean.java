/*
 * Holds another user's header fields together with one page of that user's threads as ThreadBean
 * rows. OtherInfoActivity.setBean reads username, avatar, sightml, grouptitle, isfollow, follows
 * and fans from it to draw its header. Every value is a String, and flags and counts are
 * interpreted by the reader. The class is a plain Serializable holder with no logic of its own.
 */
package com.dalvenex.forum.ui.person.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Another user and one page of his threads; pagecount is the page count.
 */
public class OtherThreadBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    /**
     * OtherInfoActivity shows a placeholder when this is null or empty.
     */
    private String sightml;
    private String grouptitle;
    /**
     * OtherInfoActivity treats only "1" as following; any other value, null included, reads as not
     * following.
     */
    private String isfollow;
    /**
     * follows and fans are counts kept as strings; OtherInfoActivity converts them with
     * BaseUtil.toInt.
     */
    private String follows;
    private String fans;
    /**
     * Page count as a String; readers must parse it.
     */
    private String pagecount;
    private List<ThreadBean> threadlist;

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

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public List<ThreadBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<ThreadBean> threadlist) {
        this.threadlist = threadlist;
    }

    /**
     * One thread row with display fields only; unlike MyCollectBean.SectionBean, it has no payment
     * fields.
     */
    public static class ThreadBean implements Serializable {
        private String tid;
        private String subject;
        private String author;
        private String avatar;
        private String time;
        /**
         * Image URLs; may be null or empty.
         */
        private List<String> pics;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
