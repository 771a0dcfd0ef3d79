/*
 * Holds one row of the find page. A row can carry the channel list, a single ad and a single floor
 * entry, all taken from FindBean. Nothing here forces only one of them to be set, so the reading
 * code has to check which fields are non-null.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the find page: the channel grid with the first ad, or one floor.
 */
public class FindListBean implements Serializable {
    /**
     * Null unless the row was given a channel list.
     */
    private List<FindBean.ChannelEntity> mMocuzChannel;
    /**
     * A single ad rather than a list; it is null when the row has none.
     */
    private AdvBean.Adbean mAdvBean;
    private FindBean.FloorChannelEntity mFloor_channel;

    public List<FindBean.ChannelEntity> getmMocuzChannel() {
        return mMocuzChannel;
    }

    public void setmMocuzChannel(List<FindBean.ChannelEntity> mMocuzChannel) {
        this.mMocuzChannel = mMocuzChannel;
    }

    public AdvBean.Adbean getmAdvBean() {
        return mAdvBean;
    }

    public void setmAdvBean(AdvBean.Adbean mAdvBean) {
        this.mAdvBean = mAdvBean;
    }

    public FindBean.FloorChannelEntity getmFloor_channel() {
        return mFloor_channel;
    }

    public void setmFloor_channel(FindBean.FloorChannelEntity mFloor_channel) {
        this.mFloor_channel = mFloor_channel;
    }
}
