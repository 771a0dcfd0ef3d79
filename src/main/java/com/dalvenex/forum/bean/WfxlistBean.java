/*
 * Holds one post's fields as strings plus two lists: sortlist of WfxImgsBean pictures and comments
 * of ReplayBean replies. There are only getters and setters, and the class parses nothing. So
 * create_time, likes and replies stay text and must be parsed by whoever needs a date or a count.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A share-circle post. create_time is yyyy-MM-dd; praid is "1" when the user has liked it;
 * comments are its replies (author, authorid, message, pid and requtename: the user replied to).
 */
public class WfxlistBean implements Serializable {
    private String id;
    private String authorid;
    private String author;
    private String avatar;
    private String message;
    /**
     * showtime is a separate string from create_time, and this class never derives one from the
     * other.
     */
    private String showtime;
    private String create_time;
    /**
     * Pictures as WfxImgsBean entries; null until set.
     */
    private List<WfxImgsBean> sortlist;
    private String praid;
    /**
     * likes and replies are counts kept as text, so adding one means parsing, incrementing and
     * setting the result back as a string.
     */
    private String likes;
    private String replies;
    /**
     * The getter returns the held list, so a ReplayBean added to it shows in this post at once.
     */
    private List<ReplayBean> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<WfxImgsBean> getSortlist() {
        return sortlist;
    }

    public void setSortlist(List<WfxImgsBean> sortlist) {
        this.sortlist = sortlist;
    }

    public String getPraid() {
        return praid;
    }

    public void setPraid(String praid) {
        this.praid = praid;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public List<ReplayBean> getComments() {
        return comments;
    }

    public void setComments(List<ReplayBean> comments) {
        this.comments = comments;
    }
}
