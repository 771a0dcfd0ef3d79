/*
 * Serializable wrapper around one Data object, which pairs a total with the page's list of
 * videoList entries. All values are strings or lists of strings, set and read through plain
 * accessors with no checks.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of videos; total is the page count.
 */
public class VideoListBean implements Serializable {
    /**
     * Null until setData is called; readers of getData().getList() must allow for both levels
     * being null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so Data and its videoList entries exist and serialize without a VideoListBean
     * around them.
     */
    public static class Data implements Serializable {
        /**
         * A string, so code comparing it with a page number must parse it first.
         */
        private String total;
        /**
         * Null until set; entries use the lower-case nested type videoList.
         */
        private List<videoList> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<videoList> getList() {
            return list;
        }

        public void setList(List<videoList> list) {
            this.list = list;
        }

        /**
         * A video: extra is its address and img its covers.
         */
        public static class videoList implements Serializable {
            /**
             * Holds the same listing fields as VideoInfoBean apart from content, likes, islike,
             * iscollect and the comment list.
             */
            private String cid;
            private String title;
            private String extra;
            private List<String> img;
            private String popularity;
            private String showtime;
            private String play_time;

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

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }

            public String getPopularity() {
                return popularity;
            }

            public void setPopularity(String popularity) {
                this.popularity = popularity;
            }

            public String getShowtime() {
                return showtime;
            }

            public void setShowtime(String showtime) {
                this.showtime = showtime;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }
        }
    }
}
