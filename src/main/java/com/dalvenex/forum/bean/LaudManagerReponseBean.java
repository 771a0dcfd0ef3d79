package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Answer of the like-push switch: errcode 0 on success and status "1" when pushes are on.
 */
public class LaudManagerReponseBean implements Serializable {
    private int errcode;
    private String status;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
