/*
 * Holds one page of notices: a total string and a list of InfoBean entries, each a dateline and a
 * note. It is a plain Serializable holder with no logic.
 */
package com.dalvenex.forum.ui.person.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notices.
 */
public class NoticeBean implements Serializable {
    private String total;
    private List<InfoBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<InfoBean> getList() {
        return list;
    }

    public void setList(List<InfoBean> list) {
        this.list = list;
    }

    /**
     * One notice; dateline and note are kept as the strings received.
     */
    public static class InfoBean implements Serializable {
        private String dateline;
        private String note;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
