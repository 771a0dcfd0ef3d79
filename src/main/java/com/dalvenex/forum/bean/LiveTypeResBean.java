/*
 * Holds live room categories nested as data, then cataList, then entries with an int id, a name
 * and an icon. Reaching the list takes getData and then getCataList, and either can return null
 * when it was never set.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Live room categories.
 */
public class LiveTypeResBean implements Serializable {
    /**
     * Null until it is set; check it before calling getCataList.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private List<CataListEntity> cataList;

        public List<CataListEntity> getCataList() {
            return cataList;
        }

        public void setCataList(List<CataListEntity> cataList) {
            this.cataList = cataList;
        }

        public static class CataListEntity implements Serializable {
            /**
             * The category id is an int and defaults to 0 when it is not set.
             */
            private int cataId;
            private String cataName;
            /**
             * The icon is a plain string with no check on its content.
             */
            private String icon;

            public int getCataId() {
                return cataId;
            }

            public void setCataId(int cataId) {
                this.cataId = cataId;
            }

            public String getCataName() {
                return cataName;
            }

            public void setCataName(String cataName) {
                this.cataName = cataName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
