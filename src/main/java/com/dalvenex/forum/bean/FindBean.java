/*
 * Holds everything the find page shows: a status code, a list of channel entries, a list of floor
 * entries and a list of ads. The ad list is filled separately through setmAdvList. Channel and
 * floor entries have the same shape except that a channel has an icon and a floor has an image.
 * FindListBean takes pieces from this object and arranges them into rows.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The find page: the channel grid and the floors. errcode is inside the data; mAdvList holds the
 * page's ads, set by the app.
 */
public class FindBean implements Serializable {
    /**
     * The error code is a string here, while LaudManagerReponseBean keeps its errcode as an int,
     * so a check has to compare text rather than numbers.
     */
    private String errcode;
    /**
     * Null until it is set; the getter returns this list itself, not a copy.
     */
    private List<ChannelEntity> channel;
    private List<FloorChannelEntity> floor_channel;
    /**
     * This field does not come with the channel and floor data. It stays null until setmAdvList is
     * called, and the getter and setter keep the m prefix in their names.
     */
    private List<AdvBean.Adbean> mAdvList;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public List<ChannelEntity> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelEntity> channel) {
        this.channel = channel;
    }

    public List<FloorChannelEntity> getFloor_channel() {
        return floor_channel;
    }

    public void setFloor_channel(List<FloorChannelEntity> floor_channel) {
        this.floor_channel = floor_channel;
    }

    public List<AdvBean.Adbean> getmAdvList() {
        return mAdvList;
    }

    public void setmAdvList(List<AdvBean.Adbean> mAdvList) {
        this.mAdvList = mAdvList;
    }

    /**
     * Carries a title, an icon and a url for each entry in the channel list.
     */
    public static class ChannelEntity implements Serializable {
        private String id;
        private String title;
        private String icon;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Matches ChannelEntity field for field, except that it holds image where ChannelEntity holds
     * icon.
     */
    public static class FloorChannelEntity implements Serializable {
        private String id;
        private String title;
        private String image;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
