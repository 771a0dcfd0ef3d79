/*
 * Contract for drawing the image at a given url into an ImageView.
 */
package com.dalvenex.forum.ui.shoot.video;

import android.widget.ImageView;

/**
 * Media 视频图片加载器
 *
 */

public interface MediaImageLoader {
    void displayImage(String url, ImageView imageView);
}
