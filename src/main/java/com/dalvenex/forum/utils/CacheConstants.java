package com.dalvenex.forum.utils;

/**
 * File names of the cached server responses (see CacheServerResponse).
 */
public class CacheConstants {
    /** 启动数据 */
    public static final String BOOTBEAN = "BOOTBEAN";
    /** 广告数据 */
    public static final String ADVBEAN = "ADVBEAN";
    /** 社区首页 */
    public static final String BBSBEAN = "BBSBEAN";
    /** 头条 */
    public static final String HEADBEAN = "HEADBEAN";
    /** 视频列表 */
    public static final String VIDEOBEAN = "VIDEOBEAN";
}
