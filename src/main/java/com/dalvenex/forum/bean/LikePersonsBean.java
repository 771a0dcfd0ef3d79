/*
 * Holds one page of users, each a nested ListBean with a uid, a username and an avatar. Unlike the
 * card beans, its page count field is named pagecount rather than total_page.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users who liked a post or joined a topic.
 */
public class LikePersonsBean implements Serializable {
    /**
     * Defaults to 0 when it is never set.
     */
    private int pagecount;
    /**
     * Null until it is set; the getter returns this same list.
     */
    private List<ListBean> list;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * uid is a string here, as it is in the other user beans.
         */
        private String uid;
        private String username;
        private String avatar;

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
    }
}
