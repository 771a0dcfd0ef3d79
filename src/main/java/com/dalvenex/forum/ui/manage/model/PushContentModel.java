/*
 * Runs poolOption with the string on the Api instance from getDefault(2), then applies
 * RxHelper.handleResult before giving the Observable to the presenter.
 */
package com.dalvenex.forum.ui.manage.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.ui.manage.bean.PushBean;
import com.dalvenex.forum.ui.manage.contract.PushContentContract;

import rx.Observable;

public class PushContentModel implements PushContentContract.Model{
    @Override
    public Observable<PushBean> poolAction(String data){
        return Api.getDefault(2).poolOption(data).compose(RxHelper.<PushBean>handleResult());
    }
}
