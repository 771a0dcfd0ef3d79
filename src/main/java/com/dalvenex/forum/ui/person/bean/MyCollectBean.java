/*
 * Holds one page of threads: a total string and a list of SectionBean rows. Each row carries the
 * thread's display fields plus two payment states, each paired with its own order number and
 * price. Every value, counts and prices included, is kept as a String, so any arithmetic or
 * comparison is left to the reader. The class is a plain Serializable holder with getters and
 * setters and no logic of its own.
 */
package com.dalvenex.forum.ui.person.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collected or own threads; total is the page count.
 */
public class MyCollectBean implements Serializable {
    /**
     * Kept as a String; readers must parse it before using it as a number.
     */
    private String total;
    /**
     * May be null when never set; readers should check before iterating.
     */
    private List<SectionBean> threadlist;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SectionBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<SectionBean> threadlist) {
        this.threadlist = threadlist;
    }

    /**
     * pay_status and top_status: "0" unpaid, "1" paid, "-1" or empty when nothing is to be paid.
     */
    public static class SectionBean implements Serializable {
        /**
         * Thread id as a String.
         */
        private String tid;
        private String template;
        private String subject;
        private String author;
        private String avatar;
        /**
         * View count as a String, unparsed.
         */
        private String views;
        private String time;
        /**
         * Image URLs for the row; may be null or empty.
         */
        private List<String> pics;
        /**
         * First payment state; orderno and price belong with it.
         */
        private String pay_status;
        private String orderno;
        private String price;
        /**
         * Second payment state, with its own top_orderno and top_price, separate from pay_status.
         */
        private String top_status;
        private String top_orderno;
        private String top_price;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTop_status() {
            return top_status;
        }

        public void setTop_status(String top_status) {
            this.top_status = top_status;
        }

        public String getTop_orderno() {
            return top_orderno;
        }

        public void setTop_orderno(String top_orderno) {
            this.top_orderno = top_orderno;
        }

        public String getTop_price() {
            return top_price;
        }

        public void setTop_price(String top_price) {
            this.top_price = top_price;
        }
    }
}
