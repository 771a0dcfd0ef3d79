/*
 * Callback through which an implementer receives a SectionListBean.
 */
package com.dalvenex.forum.ui.bbs.util;

import com.dalvenex.forum.ui.bbs.bean.SectionListBean;

public interface SectionListHolder {

    void setSectionBean(SectionListBean sectionBean);

}
