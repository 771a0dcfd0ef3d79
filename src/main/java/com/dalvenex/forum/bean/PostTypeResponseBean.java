/*
 * Groups a section's posting options into two nested trees: fronttypes lists tabs, each with its
 * form fields as PostTypeChildBean, and threadtypes lists thread types plus two further lists in
 * typelists. subject and message sit beside them as plain strings. Each nested class is
 * Serializable as well, which Java serialization of the outer object needs when those members are
 * filled. No method checks for null, so any branch may be absent when unset.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a section asks for in a new post (classified-info tabs and thread types), and for an edit
 * the post as it stands.
 */
public class PostTypeResponseBean implements Serializable {
    /**
     * Both entity fields are null until set, and the getters hand back the held objects, so edits
     * through them change this bean.
     */
    private FronttypesEntity fronttypes;
    private ThreadtypesEntity threadtypes;
    private String subject;
    private String message;

    public FronttypesEntity getFronttypes() {
        return fronttypes;
    }

    public void setFronttypes(FronttypesEntity fronttypes) {
        this.fronttypes = fronttypes;
    }

    public ThreadtypesEntity getThreadtypes() {
        return threadtypes;
    }

    public void setThreadtypes(ThreadtypesEntity threadtypes) {
        this.threadtypes = threadtypes;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A wrapper whose only state is the list of tabs; reaching a tab's fields takes
     * getFronttypes().getTypes() and then each entry's getOptionlist().
     */
    public static class FronttypesEntity implements Serializable {
        private List<TypesEntity> types;

        public List<TypesEntity> getTypes() {
            return types;
        }

        public void setTypes(List<TypesEntity> types) {
            this.types = types;
        }

        /**
         * One tab: sortid and name are strings, and optionlist holds its PostTypeChildBean fields
         * in list order.
         */
        public static class TypesEntity implements Serializable {
            private String sortid;
            private String name;
            private List<PostTypeChildBean> optionlist;

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<PostTypeChildBean> getOptionlist() {
                return optionlist;
            }

            public void setOptionlist(List<PostTypeChildBean> optionlist) {
                this.optionlist = optionlist;
            }
        }
    }

    /**
     * Thread types; required is "true" when one must be chosen. typelists holds the two further
     * pickers.
     */
    public static class ThreadtypesEntity implements Serializable {
        private String required;
        /**
         * types and both lists inside typelists share one element class, an id and a name.
         */
        private List<TypesEntity> types;
        private TypelistsEntity typelists;

        public String getRequired() {
            return required;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public List<TypesEntity> getTypes() {
            return types;
        }

        public void setTypes(List<TypesEntity> types) {
            this.types = types;
        }

        public TypelistsEntity getTypelists() {
            return typelists;
        }

        public void setTypelists(TypelistsEntity typelists) {
            this.typelists = typelists;
        }

        /**
         * Shared by types, type1 and type2; this is ThreadtypesEntity.TypesEntity, a different
         * class from FronttypesEntity.TypesEntity despite the same simple name, so the two cannot
         * be swapped.
         */
        public static class TypesEntity implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * type1 and type2 are independent lists, and either may be null when unset.
         */
        public static class TypelistsEntity implements Serializable {
            private List<TypesEntity> type1;
            private List<TypesEntity> type2;

            public List<TypesEntity> getType1() {
                return type1;
            }

            public void setType1(List<TypesEntity> type1) {
                this.type1 = type1;
            }

            public List<TypesEntity> getType2() {
                return type2;
            }

            public void setType2(List<TypesEntity> type2) {
                this.type2 = type2;
            }
        }
    }
}
