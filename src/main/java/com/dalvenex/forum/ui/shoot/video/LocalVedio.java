/*
 * Holds one local video's file path, given at construction, and a display duration that stays null
 * until setDuration fills it.
 */
package com.dalvenex.forum.ui.shoot.video;

/**
 * 本地视频：文件路径与显示用的时长
 */
public class LocalVedio {

    private String path;
    private String duration;

    public LocalVedio(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
