/*
 * Serializable pair of one key id string and a list of chosen strings, read and replaced through
 * plain accessors that store the given list as is.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices made for one classified-info field.
 */
public class SortChooseBean implements Serializable {
    private String keyid;
    /**
     * Null until setChoices is called, so readers check before iterating.
     */
    private ArrayList<String> choices;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public ArrayList<String> getChoices() {
        return choices;
    }

    public void setChoices(ArrayList<String> choices) {
        this.choices = choices;
    }
}
