/*
 * Holds one stored forum user as a greenDAO entity with fourteen text fields. UserItemDao maps
 * them, by position, to the USER_ITEM columns 0 to 13. The row id is separate from uid: id is the
 * local SQLite key, while uid carries the unique constraint.
 */
package com.dalvenex.forum.greendao.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

/**
 * A forum user as the login answers give it: the logged-in user, and one row per account used on
 * this device (uid is unique). auth signs the user's requests; gender is "1" or "2"; iswechat
 * is "1" for a WeChat account; password_status is "1" once a password is set.
 */
@Entity
public class UserItem implements Serializable {
    /**
     * Null until inserted; UserItemDao.updateKeyAfterInsert then sets it from the SQLite row id,
     * and hasKey treats null as not yet stored.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Becomes the UNIQUE constraint on the UID column. A plain insert of a second row with the
     * same uid fails with an SQLite constraint error. SQLite lets several rows hold a NULL uid.
     */
    @Unique
    private String uid;
    private String username;
    /**
     * BbsSearchActivity sends this value as the "auth" field of its search request when a user is
     * logged in.
     */
    private String auth;
    private String avatar;
    private String email;
    private String gender;
    private String mobile;
    /**
     * Stored as TEXT, so sorting on DATELINE in SQL compares the values as strings. For example,
     * "9" sorts after "10".
     */
    private String dateline;
    private String grouptitle;
    private String iswechat;
    private String ttauth;
    private String tag;
    private String password_status;

    public UserItem() {
    }

    /**
     * The argument order must match the cursor offsets 0 to 13 that UserItemDao.readEntity passes
     * in. Adding a field means changing this constructor, the DAO's Properties, its CREATE TABLE
     * and both bindValues together.
     */
    public UserItem(Long id, String uid, String username, String auth, String avatar, String email, String gender, String mobile, String dateline, String grouptitle, String iswechat, String ttauth, String tag, String password_status) {
        this.id = id;
        this.uid = uid;
        this.username = username;
        this.auth = auth;
        this.avatar = avatar;
        this.email = email;
        this.gender = gender;
        this.mobile = mobile;
        this.dateline = dateline;
        this.grouptitle = grouptitle;
        this.iswechat = iswechat;
        this.ttauth = ttauth;
        this.tag = tag;
        this.password_status = password_status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getIswechat() {
        return iswechat;
    }

    public void setIswechat(String iswechat) {
        this.iswechat = iswechat;
    }

    public String getTtauth() {
        return ttauth;
    }

    public void setTtauth(String ttauth) {
        this.ttauth = ttauth;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPassword_status() {
        return password_status;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }
}
