package com.dalvenex.forum.ui.manage.bean;

import java.io.Serializable;

/**
 * Answer of pushing a thread to the home pool.
 */
public class PushBean implements Serializable {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
