package com.dalvenex.common.base;

import android.content.Context;

import com.dalvenex.common.baserx.RxManager;

/**
 * A screen's presenter: holds its view and model, and the requests it started in mRxManage.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
