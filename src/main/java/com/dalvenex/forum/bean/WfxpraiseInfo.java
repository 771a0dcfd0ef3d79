package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Answer of a like or a comment in the share circle: the new comment id and the devices to push
 * to.
 */
public class WfxpraiseInfo implements Serializable {
    private String new_id;
    private String errmsg;
    private String devicelist;

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(String devicelist) {
        this.devicelist = devicelist;
    }
}
