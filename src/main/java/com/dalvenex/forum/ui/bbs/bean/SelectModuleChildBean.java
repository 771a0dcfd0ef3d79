/*
 * Describes a forum group and its child forums, each child carrying its latest post, as nested
 * Parcelable types so the tree can pass between Android components. Each type writes its fields in
 * writeToParcel and reads them back in its Parcel constructor, and the two sequences must match
 * value for value. The outer list is written with writeList and the nested last post with
 * writeParcelable, so both child types carry their own CREATOR for reading. Adding a field means
 * adding it at the same position in both the writer and the reader.
 */
package com.dalvenex.forum.ui.bbs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectModuleChildBean implements Parcelable {

    private String fid;
    private String name;
    private String displayorder;
    /**
     * Child forums of this group; after unparceling this is the list created in the Parcel
     * constructor.
     */
    private List<ForumlistEntity> forumlist;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setForumlist(List<ForumlistEntity> forumlist) {
        this.forumlist = forumlist;
    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public List<ForumlistEntity> getForumlist() {
        return forumlist;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is fid, name, displayorder, then the list, and the Parcel constructor reads in
        // that same order.
        dest.writeString(this.fid);
        dest.writeString(this.name);
        dest.writeString(this.displayorder);
        // writeList records each element with its type, so every element must be something a
        // Parcel can write, here ForumlistEntity.
        dest.writeList(this.forumlist);
    }

    public SelectModuleChildBean() {
    }

    protected SelectModuleChildBean(Parcel in) {
        this.fid = in.readString();
        this.name = in.readString();
        this.displayorder = in.readString();
        // The list is created before reading because readList fills an existing list instead of
        // returning one.
        this.forumlist = new ArrayList<ForumlistEntity>();
        // The ForumlistEntity class loader lets the Parcel find that class when rebuilding the
        // list elements.
        in.readList(this.forumlist, ForumlistEntity.class.getClassLoader());
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SelectModuleChildBean> CREATOR = new Parcelable.Creator<SelectModuleChildBean>() {
        @Override
        public SelectModuleChildBean createFromParcel(Parcel source) {
            return new SelectModuleChildBean(source);
        }

        @Override
        public SelectModuleChildBean[] newArray(int size) {
            return new SelectModuleChildBean[size];
        }
    };

    /**
     * One child forum with counts, icon, description and its last post, plus mId, mName and
     * mIndex, which are parceled like the other fields.
     */
    public static class ForumlistEntity implements Parcelable {

        private String fid;
        private String name;
        private String displayorder;
        private String icon;
        private String description;
        private String threads;
        private String posts;
        /**
         * Nested parcelable; it may be null, since writeParcelable and readParcelable handle a
         * null value.
         */
        private LastpostEntity lastpost;
        private String todayposts;
        private String focus;
        private String mId;
        private String mName;
        private String mIndex;

        public String getmIndex() {
            return mIndex;
        }

        public void setmIndex(String mIndex) {
            this.mIndex = mIndex;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setThreads(String threads) {
            this.threads = threads;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public void setLastpost(LastpostEntity lastpost) {
            this.lastpost = lastpost;
        }

        public void setTodayposts(String todayposts) {
            this.todayposts = todayposts;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public String getThreads() {
            return threads;
        }

        public String getPosts() {
            return posts;
        }

        public LastpostEntity getLastpost() {
            return lastpost;
        }

        public String getTodayposts() {
            return todayposts;
        }

        public String getFocus() {
            return focus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 13 values: seven strings, the last post, then five more strings, all in
            // declaration order.
            dest.writeString(this.fid);
            dest.writeString(this.name);
            dest.writeString(this.displayorder);
            dest.writeString(this.icon);
            dest.writeString(this.description);
            dest.writeString(this.threads);
            dest.writeString(this.posts);
            // Writes the last post's class name before its fields, and the reader uses that name
            // with the supplied class loader.
            dest.writeParcelable(this.lastpost, flags);
            dest.writeString(this.todayposts);
            dest.writeString(this.focus);
            dest.writeString(this.mId);
            dest.writeString(this.mName);
            dest.writeString(this.mIndex);
        }

        public ForumlistEntity() {
        }

        protected ForumlistEntity(Parcel in) {
            this.fid = in.readString();
            this.name = in.readString();
            this.displayorder = in.readString();
            this.icon = in.readString();
            this.description = in.readString();
            this.threads = in.readString();
            this.posts = in.readString();
            // Must stay at position eight to line up with writeParcelable in writeToParcel.
            this.lastpost = in.readParcelable(LastpostEntity.class.getClassLoader());
            this.todayposts = in.readString();
            this.focus = in.readString();
            // The three m-prefixed fields are read last because they are written last.
            this.mId = in.readString();
            this.mName = in.readString();
            this.mIndex = in.readString();
        }

        public static final Parcelable.Creator<ForumlistEntity> CREATOR = new Parcelable.Creator<ForumlistEntity>() {
            @Override
            public ForumlistEntity createFromParcel(Parcel source) {
                return new ForumlistEntity(source);
            }

            @Override
            public ForumlistEntity[] newArray(int size) {
                return new ForumlistEntity[size];
            }
        };

        /**
         * Last post of a child forum: thread id, subject, dateline and author.
         */
        public static class LastpostEntity implements Parcelable {

            private String tid;
            private String subject;
            private String dateline;
            private String author;

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getTid() {
                return tid;
            }

            public String getSubject() {
                return subject;
            }

            public String getDateline() {
                return dateline;
            }

            public String getAuthor() {
                return author;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as author, dateline, subject, tid rather than in declaration order; the
                // Parcel constructor reads in this same order.
                dest.writeString(this.author);
                dest.writeString(this.dateline);
                dest.writeString(this.subject);
                dest.writeString(this.tid);
            }

            public LastpostEntity() {
            }

            protected LastpostEntity(Parcel in) {
                // Mirrors writeToParcel's order, so swapping any two reads would put the values
                // into the wrong fields.
                this.author = in.readString();
                this.dateline = in.readString();
                this.subject = in.readString();
                this.tid = in.readString();
            }

            public static final Parcelable.Creator<LastpostEntity> CREATOR = new Parcelable.Creator<LastpostEntity>() {
                @Override
                public LastpostEntity createFromParcel(Parcel source) {
                    return new LastpostEntity(source);
                }

                @Override
                public LastpostEntity[] newArray(int size) {
                    return new LastpostEntity[size];
                }
            };
        }
    }
}
