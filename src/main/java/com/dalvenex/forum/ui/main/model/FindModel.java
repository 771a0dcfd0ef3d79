/*
 * Builds the find request: getFindData passes the string to Api.getDefault(2).getFindData and
 * composes RxHelper.handleResult, returning the Observable for the presenter to subscribe to.
 */
package com.dalvenex.forum.ui.main.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.FindBean;
import com.dalvenex.forum.ui.main.contract.FindContract;

import rx.Observable;

public class FindModel implements FindContract.Model {
    @Override
    public Observable<FindBean> getFindData(String str) {
        return Api.getDefault(2).getFindData(str)
                .compose(RxHelper.<FindBean>handleResult());
    }
}
