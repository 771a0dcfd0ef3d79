package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * An ad with the 0-based feed index it goes to; sorts by that index.
 */
public class IndexAdvBean implements Serializable, Comparable<IndexAdvBean> {
    private int idnex;
    private AdvBean.Adbean adbean;

    public int getIdnex() {
        return idnex;
    }

    public void setIdnex(int idnex) {
        this.idnex = idnex;
    }

    public AdvBean.Adbean getAdbean() {
        return adbean;
    }

    public void setAdbean(AdvBean.Adbean adbean) {
        this.adbean = adbean;
    }

    @Override
    public int compareTo(IndexAdvBean other) {
        return idnex < other.idnex ? -1 : (idnex == other.idnex ? 0 : 1);
    }
}
