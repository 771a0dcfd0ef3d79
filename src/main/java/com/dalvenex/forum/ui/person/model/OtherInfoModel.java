/*
 * Fetches another user's Biu posts and threads for OtherInfoFragment's presenter, each from a JSON
 * request string. The Biu call uses Api.getDefault(3) and the thread call Api.getDefault(2), and
 * each stream is composed with RxHelper.handleResult typed to its bean.
 */
package com.dalvenex.forum.ui.person.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.person.bean.OtherBiuBean;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.dalvenex.forum.ui.person.contract.OtherInfoContract;

import rx.Observable;

public class OtherInfoModel implements OtherInfoContract.Model {
    @Override
    public Observable<OtherBiuBean> getBiuInfoModel(String json) {
        return Api.getDefault(3).getBiuInfoDetail(json)
                .compose(RxHelper.<OtherBiuBean>handleResult());
    }

    @Override
    public Observable<OtherThreadBean> getThreadInfoModel(String json) {
        return Api.getDefault(2).getThreadInfoDetail(json)
                .compose(RxHelper.<OtherThreadBean>handleResult());
    }

}
