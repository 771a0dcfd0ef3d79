/*
 * Holds a reply request's result: errcode as an int and the rest as strings, with plain getters
 * and setters. Because errcode is a primitive int, it reads 0 when never set, which matches a
 * success code, so a bean filled without that field looks successful.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Answer of a thread reply: errcode 0 or 888 on success, the new post's floor and page, and the
 * devices to push to.
 */
public class ReplyResponseBean implements Serializable {
    private int errcode;
    private String errmsg;
    private String pid;
    private String page;
    /**
     * devicelist is one string, and this class does not split it into devices.
     */
    private String devicelist;
    /**
     * pushstatus is a string, and the class gives it no fixed set of values.
     */
    private String pushstatus;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(String devicelist) {
        this.devicelist = devicelist;
    }

    public String getPushstatus() {
        return pushstatus;
    }

    public void setPushstatus(String pushstatus) {
        this.pushstatus = pushstatus;
    }
}
