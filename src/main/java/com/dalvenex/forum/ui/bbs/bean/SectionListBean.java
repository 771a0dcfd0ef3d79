/*
 * Holder for a section page with getters and setters and no logic. Its row type SectionBean shares
 * its simple name with BbsIndexBean.SectionBean but is a separate class with template and field1
 * to field5, so rows of one cannot be passed where the other is expected. Every value is text or a
 * list of such holders, and each is null until set.
 */
package com.dalvenex.forum.ui.bbs.bean;

import com.dalvenex.forum.bean.AdvBean;

import java.io.Serializable;
import java.util.List;

/**
 * A forum section and one page of its threads: the pinned threads, the sub-sections, the thread
 * types and the classified-info filter; total is the page count.
 */
public class SectionListBean implements Serializable {
    /**
     * fid, name, icon and description describe the section itself, apart from the rows in list.
     */
    private String fid;
    private String name;
    private String icon;
    private String description;
    /**
     * threads and todayposts are counts kept as text; showing them needs no parsing, but
     * arithmetic does.
     */
    private String threads;
    private String todayposts;
    /**
     * Stored as text with no meaning fixed in this class; compare it as a string.
     */
    private String focus;
    /**
     * The page count as text, so a caller parses it before comparing it with the current page;
     * null when unset.
     */
    private String total;
    /**
     * This page's rows; top, sub and threadtypes follow below, each null when never set.
     */
    private List<SectionBean> list;
    private List<TopBean> top;
    private List<SubBean> sub;
    private List<TypeBean> threadtypes;
    /**
     * A single filter object rather than a list; null until set, so code building the filter must
     * check it.
     */
    private SortBean sort;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThreads() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SectionBean> getList() {
        return list;
    }

    public void setList(List<SectionBean> list) {
        this.list = list;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public void setSub(List<SubBean> sub) {
        this.sub = sub;
    }

    public List<TypeBean> getThreadtypes() {
        return threadtypes;
    }

    public void setThreadtypes(List<TypeBean> threadtypes) {
        this.threadtypes = threadtypes;
    }

    public SortBean getSort() {
        return sort;
    }

    /**
     * Replaces the whole filter; nothing merges it with an earlier one.
     */
    public void setSort(SortBean sort) {
        this.sort = sort;
    }

    /**
     * A thread row drawn by its template ("7", "8" or "9"; the field values fill templates 8 and
     * 9), or with adtype "adv" an ad put in by the app.
     */
    public static class SectionBean implements Serializable {
        /**
         * tid, uid, subject and author match field names in BbsIndexBean.SectionBean, but only by
         * name; the two row types share no supertype.
         */
        private String tid;
        private String uid;
        private String subject;
        private String author;
        private String avatar;
        private String default_avatar;
        private String usergroup;
        private String views;
        private String time;
        /**
         * May be null or of any length; nothing here limits it.
         */
        private List<String> pics;
        /**
         * Stored as text; this class does not check it against "7", "8" or "9".
         */
        private String template;
        /**
         * Five separate text fields rather than a list; a sixth would need its own field, getter
         * and setter.
         */
        private String field1;
        private String field2;
        private String field3;
        private String field4;
        private String field5;
        /**
         * With "adv" the row is an ad and advean holds it; that value must be serializable for the
         * row to be serialized.
         */
        private String adtype;
        private AdvBean.Adbean advean;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getDefault_avatar() {
            return default_avatar;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public String getUsergroup() {
            return usergroup;
        }

        public void setUsergroup(String usergroup) {
            this.usergroup = usergroup;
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

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getField1() {
            return field1;
        }

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public String getField2() {
            return field2;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public String getField3() {
            return field3;
        }

        public void setField3(String field3) {
            this.field3 = field3;
        }

        public String getField4() {
            return field4;
        }

        public void setField4(String field4) {
            this.field4 = field4;
        }

        public String getField5() {
            return field5;
        }

        public void setField5(String field5) {
            this.field5 = field5;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public AdvBean.Adbean getAdvean() {
            return advean;
        }

        public void setAdvean(AdvBean.Adbean advean) {
            this.advean = advean;
        }
    }

    /**
     * A pinned thread with just tid and subject, lighter than a SectionBean row.
     */
    public static class TopBean implements Serializable {
        private String tid;
        private String subject;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * A sub-section entry, carrying fid and name like the section fields at the top of this class.
     */
    public static class SubBean implements Serializable {
        private String fid;
        private String name;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A thread type entry pairing typeid with its name, both as text.
     */
    public static class TypeBean implements Serializable {
        private String typeid;
        private String name;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The classified-info filter: one entry per field; multiple "1" allows several choices.
     */
    public static class SortBean implements Serializable {
        /**
         * Kept as text and separate from each entry's keyid.
         */
        private String sortid;
        private List<DataBean> data;

        public String getSortid() {
            return sortid;
        }

        public void setSortid(String sortid) {
            this.sortid = sortid;
        }

        /**
         * Returns the stored list itself, so changes made to it show up in this object.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Named DataBean like the wrappers in other beans of this package; write
         * SectionListBean.SortBean.DataBean when both are in scope.
         */
        public static class DataBean implements Serializable {
            private String keyid;
            private String name;
            /**
             * Stored as text; this class does not enforce one or several choices, it only carries
             * the flag.
             */
            private String multiple;
            /**
             * May be null or empty; nothing here ensures that a field has at least one choice.
             */
            private List<ChoicesBean> choices;

            public String getKeyid() {
                return keyid;
            }

            public void setKeyid(String keyid) {
                this.keyid = keyid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMultiple() {
                return multiple;
            }

            public void setMultiple(String multiple) {
                this.multiple = multiple;
            }

            public List<ChoicesBean> getChoices() {
                return choices;
            }

            public void setChoices(List<ChoicesBean> choices) {
                this.choices = choices;
            }

            /**
             * One choice, pairing fieldid with the label fieldname, both as text.
             */
            public static class ChoicesBean implements Serializable {
                private String fieldid;
                private String fieldname;

                public String getFieldid() {
                    return fieldid;
                }

                public void setFieldid(String fieldid) {
                    this.fieldid = fieldid;
                }

                public String getFieldname() {
                    return fieldname;
                }

                public void setFieldname(String fieldname) {
                    this.fieldname = fieldname;
                }
            }
        }
    }
}
