package com.dalvenex.forum.ui.nim;

import java.io.Serializable;

/**
 * The IM account of a forum user: its account id (channel and uid) and shown name.
 */
public class NimBean implements Serializable {
    private String acctid;
    private String name;

    public String getAcctid() {
        return acctid;
    }

    public void setAcctid(String acctid) {
        this.acctid = acctid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String uid, String name) {
        this.acctid = NimUtil.getUserAcctId(uid);
        this.name = name;
    }
}
