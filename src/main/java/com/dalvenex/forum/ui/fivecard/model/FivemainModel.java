/*
 * Wraps two network calls for the presenter: each passes the caller's JSON string to the Api
 * client from getDefault(4), composes the result through RxHelper.handleResult, and returns the
 * Observable for the caller to subscribe to.
 */
package com.dalvenex.forum.ui.fivecard.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.CardInfo;
import com.dalvenex.forum.bean.FivemainBean;
import com.dalvenex.forum.ui.fivecard.contract.FivemainContract;

import rx.Observable;

public class FivemainModel implements FivemainContract.Model {
    @Override
    public Observable<FivemainBean> GetMaindata(String jsonStr) {
        return Api.getDefault(4).getFiveMainData(jsonStr)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CardInfo> GetCarddata(String jsonStr) {
        return Api.getDefault(4).getFiveCardData(jsonStr)
                .compose(RxHelper.handleResult());
    }
}
