/*
 * Serializable holder for one video entry and the comments under it, set and read through plain
 * accessors. Every field is kept as a String, the counts and flags included, so a caller doing
 * arithmetic or a yes/no test parses the value itself. The nested CommentBean carries one comment
 * with the id, name and avatar of its writer.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video article with its comments.
 */
public class VideoInfoBean implements Serializable {
    /**
     * Id of this video entry; each CommentBean holds its own separate cid.
     */
    private String cid;
    private String title;
    private String content;
    private String extra;
    /**
     * Null until setImg is called; the setter keeps the list passed in rather than a copy.
     */
    private List<String> img;
    private String showtime;
    /**
     * popularity, likes and play_time are strings, not numbers, so a count like likes must be
     * parsed before it can be raised by one.
     */
    private String popularity;
    private String play_time;
    private String likes;
    /**
     * islike and iscollect are stored as strings; this class attaches no meaning to any value of
     * them.
     */
    private String islike;
    private String iscollect;
    /**
     * Null until setComments is called; the list reference is stored directly, so later changes to
     * the caller's list show here too.
     */
    private List<CommentBean> comments;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Static, so a comment can be built and serialized without an enclosing VideoInfoBean;
     * dateline is a plain string like every other field.
     */
    public static class CommentBean implements Serializable {
        private String cid;
        private String uid;
        private String username;
        private String avatar;
        private String content;
        private String dateline;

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
