/*
 * Holds one page of the user's comments or likes as a DataBean, with pages as the page count and
 * list as the rows; apart from eContent every field is plain text set from outside.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's comments or likes; pages is the page count.
 */
public class MyCommentBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Text, not a number; it needs parsing before comparison with a page index, and is null
         * when unset.
         */
        private String pages;
        /**
         * Null until set; an empty list and an unset one differ, so check for both.
         */
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * taxonomy says what was commented on ("1" thread, "2" share circle, "3" aggregate) and
         * lid is its id. eContent caches the content as shown, with its emoticons, and is not part
         * of the JSON.
         */
        public static class ListBean implements Serializable {
            private String uid;
            private String username;
            private String content;
            /**
             * transient makes Java serialization skip it: after an instance is written and read
             * back, geteContent returns null and the shown text has to be built again from
             * content.
             */
            private transient CharSequence eContent;
            private String createtime;
            /**
             * A single string, not a list as in the other row types of this package.
             */
            private String img;
            private String post_content;
            private String taxonomy;
            private String lid;
            /**
             * pid and page are kept as text with no checks.
             */
            private String pid;
            private String page;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Returns the cached text or null; this class never fills the cache itself, only
             * seteContent does.
             */
            public CharSequence geteContent() {
                return eContent;
            }

            /**
             * Stores the text as given without checking it against content; setContent leaves this
             * cache as it was.
             */
            public void seteContent(CharSequence eContent) {
                this.eContent = eContent;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPost_content() {
                return post_content;
            }

            public void setPost_content(String post_content) {
                this.post_content = post_content;
            }

            public String getTaxonomy() {
                return taxonomy;
            }

            public void setTaxonomy(String taxonomy) {
                this.taxonomy = taxonomy;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPage() {
                return page;
            }

            public void setPage(String page) {
                this.page = page;
            }
        }
    }
}
