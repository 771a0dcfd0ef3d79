/*
 * Backs the module-selection screen with three stateless calls on Api.getDefault(2): loading
 * module data, following a module and moving one. Each composes its stream with
 * RxHelper.handleResult() and returns it unsubscribed.
 */
package com.dalvenex.forum.ui.bbs.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.bbs.bean.FollowResBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleBean;
import com.dalvenex.forum.ui.bbs.contract.SelectModuleContract;

import rx.Observable;

/**
 * Model
 */
public class SelectModuleModel implements SelectModuleContract.Model {

    @Override
    public Observable<SelectModuleBean> getModuledata(String body) {
        return Api.getDefault(2).getModuleDetail(body)
                .compose(RxHelper.<SelectModuleBean>handleResult());
    }

    @Override
    public Observable<FollowResBean> requestFollow(String body) {
        return Api.getDefault(2).requestFollow(body)
                .compose(RxHelper.<FollowResBean>handleResult());
    }

    /**
     * Called moveFollow at this layer but hits the moveBbs endpoint, reusing FollowResBean as its
     * response type.
     */
    @Override
    public Observable<FollowResBean> moveFollow(String body) {
        return Api.getDefault(2).moveBbs(body)
                .compose(RxHelper.<FollowResBean>handleResult());
    }

}
