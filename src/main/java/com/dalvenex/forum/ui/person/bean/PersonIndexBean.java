/*
 * Holds the profile that PersonIndexActivity.returnPersonIndexView draws. Every value, counts
 * included, is a String. The activity shows a null or empty threads, follows or fans value as "0".
 * It is a plain Serializable holder with no logic.
 */
package com.dalvenex.forum.ui.person.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile page.
 */
public class PersonIndexBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private String gender;
    /**
     * Shown with a placeholder when empty, and passed on as DEFAULT_SIGN when the header is
     * tapped.
     */
    private String sightml;
    private String grouptitle;
    private String credits;
    /**
     * threads, follows and fans are count strings, shown as received.
     */
    private String threads;
    private String follows;
    private String fans;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getThreads() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }
}
