/*
 * Wraps one DataBean holding the page count and the headline rows; a data holder with getters and
 * setters and no logic.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of headlines; total is the page count.
 */
public class HeadLineBean implements Serializable {
    /**
     * Null until set, so reading getData().getList() needs a null check at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as text; compare it with a page index only after parsing it, and allow for null
         * when unset.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String cid;
            private String title;
            private String showtime;
            /**
             * popularity and showtime are stored as given, with no number or date handling.
             */
            private String popularity;
            /**
             * May be null or hold any number of entries; nothing here bounds its size.
             */
            private List<String> img;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShowtime() {
                return showtime;
            }

            public void setShowtime(String showtime) {
                this.showtime = showtime;
            }

            public String getPopularity() {
                return popularity;
            }

            public void setPopularity(String popularity) {
                this.popularity = popularity;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
