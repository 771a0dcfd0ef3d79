package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A picture of a share-circle post: the small and the large address.
 */
public class WfxImgsBean implements Serializable {
    private String thumb;
    private String thumb_image;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }
}
