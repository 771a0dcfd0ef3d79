package com.dalvenex.common.base;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
