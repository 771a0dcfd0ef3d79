/*
 * Holds one page of rewards: an int errcode, a pages string and a list of ListEntity rows. Each
 * row holds uid, username, avatar, money and dateline as strings. There are only getters and
 * setters, with no checks.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the rewards given to a thread; errcode 0 on success.
 */
public class RewardListResponse implements Serializable {
    /**
     * As a primitive int it is 0 when never set, the same value as success.
     */
    private int errcode;
    /**
     * pages is text, not a number, so compare it with a page index only after parsing it.
     */
    private String pages;
    /**
     * Null until set; getList returns the held list, not a copy.
     */
    private List<ListEntity> list;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity implements Serializable {
        private String uid;
        private String username;
        private String avatar;
        /**
         * money is text, so a sum over rows needs each value parsed first.
         */
        private String money;
        private String dateline;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
