/*
 * Holds one reply as five strings: its author, author id, text, pid and requtename, each with a
 * getter and setter. The same class is the element type of WfxlistBean's comments list, so a
 * change to its fields changes that list's shape too.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A reply just sent in the share circle, passed to the lists that show it.
 */
public class ReplayBean implements Serializable {
    private String author;
    private String authorid;
    private String message;
    private String pid;
    private String requtename;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRequtename() {
        return requtename;
    }

    public void setRequtename(String requtename) {
        this.requtename = requtename;
    }
}
