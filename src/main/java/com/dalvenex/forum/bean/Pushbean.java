/*
 * Collects the string fields of one push message, from the ids of the user, thread and post to the
 * alert text, device list and author details. Each field has a getter and setter and there is no
 * logic. Nothing is filled in by the class itself, so any field left unset stays null.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A push about a post (like or reply) sent to its author's devices.
 */
public class Pushbean implements Serializable {
    private String uid;
    private String tid;
    private String id;
    private String alert;
    private String types;
    private String page;
    private String view_pid;
    /**
     * A single string rather than a collection, and this class does not split it.
     */
    private String devicelist;
    private String authorid;
    private String authorName;
    /**
     * The spelling messges is carried into getMessges and setMessges, so renaming it means
     * changing all three together, along with any code that maps fields by that name.
     */
    private String messges;
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getView_pid() {
        return view_pid;
    }

    public void setView_pid(String view_pid) {
        this.view_pid = view_pid;
    }

    public String getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(String devicelist) {
        this.devicelist = devicelist;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getMessges() {
        return messges;
    }

    public void setMessges(String messges) {
        this.messges = messges;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
