/*
 * Requests the reward list for a body through Api.getDefault(2).getRewarList, composing it with
 * RxHelper.handleResult() typed to RewardListResponse; the caller subscribes.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.RewardListResponse;
import com.dalvenex.forum.ui.bbs.contract.RewardListContract;

import rx.Observable;

public class RewardListModel implements RewardListContract.Model {

    @Override
    public Observable<RewardListResponse> getRewarList(String body) {
        return Api.getDefault(2).getRewarList(body)
                .compose(RxHelper.<RewardListResponse>handleResult());
    }

}
