/*
 * Serializable holder for one list of SelectModuleChildBean entries, read and replaced whole
 * through its getter and setter; the list is null until set.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The forum sections, grouped.
 */
public class SelectModuleBean implements Serializable {
    private ArrayList<SelectModuleChildBean> catlist;

    public ArrayList<SelectModuleChildBean> getCatlist() {
        return catlist;
    }

    public void setCatlist(ArrayList<SelectModuleChildBean> catlist) {
        this.catlist = catlist;
    }
}
