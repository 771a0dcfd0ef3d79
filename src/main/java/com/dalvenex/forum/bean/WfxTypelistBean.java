/*
 * Holds two lists of HottopicInfo, isrectopic and jointopic, each with its own getter and setter.
 * Both are null until set, and the getters return the held lists themselves.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Share-circle topics: the recommended ones and those the user joined.
 */
public class WfxTypelistBean implements Serializable {
    private List<HottopicInfo> isrectopic;
    private List<HottopicInfo> jointopic;

    public List<HottopicInfo> getIsrectopic() {
        return isrectopic;
    }

    public void setIsrectopic(List<HottopicInfo> isrectopic) {
        this.isrectopic = isrectopic;
    }

    public List<HottopicInfo> getJointopic() {
        return jointopic;
    }

    public void setJointopic(List<HottopicInfo> jointopic) {
        this.jointopic = jointopic;
    }
}
