/*
 * Holds three lists of people that share the element type NearPersonBean: people nearby in list,
 * the people the user follows in follow_friend, and the user's fans in follow_me. A single
 * response may fill only some of these lists, so each getter can return null on its own. Each
 * person has a uid, a username, an avatar, a sightml string, a follow flag and a distance, all
 * stored as text.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * People nearby (list), and for the follow screens the people the user follows (follow_friend) and
 * the user's fans (follow_me).
 */
public class NearPersonListBean implements Serializable {
    /**
     * Null when the response does not fill it.
     */
    private List<NearPersonBean> list;
    /**
     * Reuses NearPersonBean, so distance may be empty here even though the type has the field.
     */
    private List<NearPersonBean> follow_friend;
    /**
     * Null until it is set, independently of the other two lists.
     */
    private List<NearPersonBean> follow_me;

    public List<NearPersonBean> getList() {
        return list;
    }

    public void setList(List<NearPersonBean> list) {
        this.list = list;
    }

    public List<NearPersonBean> getFollow_friend() {
        return follow_friend;
    }

    public void setFollow_friend(List<NearPersonBean> follow_friend) {
        this.follow_friend = follow_friend;
    }

    public List<NearPersonBean> getFollow_me() {
        return follow_me;
    }

    public void setFollow_me(List<NearPersonBean> follow_me) {
        this.follow_me = follow_me;
    }

    /**
     * distance is whole metres; isfollow is "1" when the user follows this person.
     */
    public static class NearPersonBean implements Serializable {
        private String uid;
        private String username;
        private String avatar;
        private String sightml;
        /**
         * The flag is text, so compare it with the string "1" rather than the number.
         */
        private String isfollow;
        /**
         * distance is a string of whole metres, so a value of "1500" must be parsed to an integer
         * before it can be turned into 1.5 km.
         */
        private String distance;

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

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
