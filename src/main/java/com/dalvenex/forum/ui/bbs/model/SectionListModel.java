/*
 * Fetches section list detail for a body through Api.getDefault(2).getSectionListDetail and
 * composes it with RxHelper.handleResult() typed to SectionListBean; nothing subscribes here.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.contract.SectionListContract;

import rx.Observable;

/**
 * Model
 */
public class SectionListModel implements SectionListContract.Model {

    @Override
    public Observable<SectionListBean> getSectionListModel(String body) {
        return Api.getDefault(2).getSectionListDetail(body)
                .compose(RxHelper.<SectionListBean>handleResult());
    }

}
