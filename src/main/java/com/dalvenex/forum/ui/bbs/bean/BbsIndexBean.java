/*
 * Plain holder with getters and setters and no logic; both lists carry the same nested row type,
 * so code that binds rows can take either list without conversion. Being Serializable, an instance
 * is written whole by Java serialization, which requires every non-null nested value, including
 * the AdvBean.Adbean of an ad row, to be serializable as well.
 */
package com.dalvenex.forum.ui.bbs.bean;

import com.dalvenex.forum.bean.AdvBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of threads: the community tabs and search fill list, the followed-sections feed fills
 * threadlist; total is the page count.
 */
public class BbsIndexBean implements Serializable {
    /**
     * Kept as text; code that compares it with a page number has to parse it first, and it stays
     * null when unset.
     */
    private String total;
    private List<SectionBean> list;
    /**
     * Null until set, like list; a reader should check the one its screen fills for null before
     * iterating.
     */
    private List<SectionBean> threadlist;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SectionBean> getList() {
        return list;
    }

    public void setList(List<SectionBean> list) {
        this.list = list;
    }

    public List<SectionBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<SectionBean> threadlist) {
        this.threadlist = threadlist;
    }

    /**
     * A thread row, or with adtype "adv" an ad put in by the app.
     */
    public static class SectionBean implements Serializable {
        private String tid;
        private String uid;
        private String subject;
        private String author;
        private String avatar;
        private String default_avatar;
        private String usergroup;
        /**
         * views and time are stored as given, with no number or date parsing here.
         */
        private String views;
        private String time;
        /**
         * Null when never set; code reading it should allow for null as well as an empty list.
         */
        private List<String> pics;
        /**
         * lastpost exists only on this row type; SectionListBean has its own SectionBean with the
         * same simple name but without it, and the two are unrelated classes.
         */
        private String lastpost;
        private String adtype;
        /**
         * Holds the ad for an "adv" row; for a thread row it stays null unless set.
         */
        private AdvBean.Adbean advean;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getDefault_avatar() {
            return default_avatar;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public String getUsergroup() {
            return usergroup;
        }

        public void setUsergroup(String usergroup) {
            this.usergroup = usergroup;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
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

        public String getLastpost() {
            return lastpost;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public AdvBean.Adbean getAdvean() {
            return advean;
        }

        public void setAdvean(AdvBean.Adbean advean) {
            this.advean = advean;
        }
    }
}
