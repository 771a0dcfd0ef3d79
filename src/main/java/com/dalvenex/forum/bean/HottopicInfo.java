/*
 * Describes one topic: id, title, participant count, picture count and list image, all stored as
 * strings. Because the counts are text, the documented "-1" marker has to be checked with a string
 * comparison.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A share-circle topic with its participant and picture counts; involcount "-1" marks a searched
 * name with no topic yet.
 */
public class HottopicInfo implements Serializable {
    private String id;
    private String title;
    /**
     * Compare this with the string "-1", not the number, to find a name that has no topic yet.
     */
    private String involcount;
    /**
     * The picture count is text and is not parsed here.
     */
    private String piccount;
    private String listimg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvolcount() {
        return involcount;
    }

    public void setInvolcount(String involcount) {
        this.involcount = involcount;
    }

    public String getPiccount() {
        return piccount;
    }

    public void setPiccount(String piccount) {
        this.piccount = piccount;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }
}
