/*
 * Declares a source that returns the list of local videos as LocalVedio items.
 */
package com.dalvenex.forum.ui.shoot.video;

import java.util.List;

/**
 * 本地视频列表提供者
 */

public interface ILocalVideoProvider {
    List<LocalVedio> getList();
}
