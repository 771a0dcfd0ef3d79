package com.dalvenex.forum.utils;

/**
 * Actions of the share menu that the screen showing it carries out itself.
 */
public interface ShareCallBack_Son {
    /** 收藏 */
    void collect();

    /** 删除 */
    void delete();
}
