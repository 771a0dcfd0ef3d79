/*
 * Builds the splash screen's three requests, each taking a parameter string and composing
 * RxHelper.handleResult onto the result. GetMaindata goes through Api.getDefault(1) and
 * GetBootdata through Api.getDefault(2), as IndexModel does.
 */
package com.dalvenex.forum.ui.main.model;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.main.contract.SplashContract;

import rx.Observable;

public class SplashModel implements SplashContract.Model {
    @Override
    public Observable<AdvBean> GetMaindata(String jsonstr) {
        return Api.getDefault(1).getLoadDetail(jsonstr)
                .compose(RxHelper.<AdvBean>handleResult());
    }

    @Override
    public Observable<BootBean> GetBootdata(String jsonstr) {
        return Api.getDefault(2).getbootDetail(jsonstr)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<Object> firstStart(String parmStr) {
        // firstStart uses Api.getDefault(5) and is typed as Object, because SplashPresenter
        // ignores whatever it returns.
        return Api.getDefault(5).firstStart(parmStr)
                .compose(RxHelper.<Object>handleResult());
    }
}
