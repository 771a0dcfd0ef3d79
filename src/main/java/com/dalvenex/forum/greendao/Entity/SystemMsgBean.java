/*
 * Holds one stored system message as a greenDAO entity. SystemMsgBeanDao copies its six fields to
 * and from the SYSTEM_MSG_BEAN columns, in the same order as this class's full constructor.
 * DaoSession hands out that DAO.
 */
package com.dalvenex.forum.greendao.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A system message received by push. time is in seconds; click is "0" until it is read, then
 * "1"; customContentString is the push's custom JSON, which says where a tap leads.
 */
@Entity
public class SystemMsgBean implements Serializable {
    /**
     * Null until the row is inserted; the DAO then writes the SQLite row id back here. A null id
     * is how the DAO tells a new message from a stored one.
     */
    @Id(autoincrement = true)
    private Long id;
    private String time;
    private String description;
    private String test3;
    private String customContentString;
    private String click;

    public SystemMsgBean() {
    }

    /**
     * The argument order must match the column offsets 0 to 5 that SystemMsgBeanDao.readEntity
     * passes in.
     */
    public SystemMsgBean(Long id, String time, String description, String test3, String customContentString, String click) {
        this.id = id;
        this.time = time;
        this.description = description;
        this.test3 = test3;
        this.customContentString = customContentString;
        this.click = click;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTest3() {
        return test3;
    }

    public void setTest3(String test3) {
        this.test3 = test3;
    }

    public String getCustomContentString() {
        return customContentString;
    }

    public void setCustomContentString(String customContentString) {
        this.customContentString = customContentString;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
