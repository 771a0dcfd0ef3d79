/*
 * Subscriber base that wraps a request in an optional, cancelable progress dialog and turns any
 * failure into one string for _onError: the HTTP status code, the ServerException text, or a fixed
 * fallback text.
 */
package com.dalvenex.common.baserx;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Subscriber;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Subscriber of the app's requests: shows a progress dialog while the request runs when asked,
 * and hands on the data or an error text (the server's message, "401" for HTTP 401).
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext != null) {
            // A failure to show leaves dialog null, and the request runs without one.
            try {
                dialog = ProgressDialog.show(mContext, null, "加载中...", true, true);
            } catch (RuntimeException e) {
                dialog = null;
            }
        }
    }

    @Override
    public void onCompleted() {
        // Only completion and errors close the dialog; onNext leaves it open until the stream
        // ends.
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (e instanceof HttpException) {
            // Example: an HTTP 401 answer reaches _onError as "401".
            _onError(String.valueOf(((HttpException) e).code()));
        } else if (e instanceof ServerException) {
            _onError(e.getMessage());
        } else {
            _onError("网络异常");
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared in every case, so a second dismiss does nothing.
        dialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
