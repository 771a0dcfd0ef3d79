/*
 * Base for the app's fragments, with the activity base's set-up run on each onCreateView. It
 * inflates or reuses rootView, starts an RxManager, binds views, creates the presenter and model
 * through TUtil, then calls initPresenter() and initView(). onDestroyView tears this down and
 * drops rootView, so the next onCreateView inflates afresh. Its progress and alert helpers work on
 * the host activity.
 */
package com.dalvenex.forum.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.commonutils.ToastUitl;

/**
 * The base of the app's fragments: inflates the layout, binds its views, makes the presenter and
 * model named by the type arguments, then calls initPresenter() and initView().
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    /**
     * The view is held only from onCreateView until onDestroyView, which resets it to null.
     */
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    private ProgressDialog progressDialog;
    private AlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no view is held; since onDestroyView clears rootView, a recreated
        // view is always inflated new. attachToRoot false leaves adding the view to the fragment
        // manager.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        // A new RxManager is made for each view; the previous view's one was cleared in
        // onDestroyView.
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // The presenter gets the host activity as its context, not the fragment.
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivitySingle(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void showProgressDialog(String msg) {
        // Without a host activity there is no window for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void stopProgressDialog() {
        hideProgressDialog();
    }

    public void ShowAleryDialog(String title, String message, String negative, String positive, DialogInterface.OnClickListener listener) {
        // Only one alert is shown at a time; any alert still showing is closed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setNegativeButton(TextUtils.isEmpty(negative) ? "取消" : negative, null)
                .setPositiveButton(TextUtils.isEmpty(positive) ? "确定" : positive, listener).create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The teardown follows the view: hide the progress dialog, unbind the views, destroy the
        // presenter, then clear the subscriptions.
        hideProgressDialog();
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // This is null when onCreateView never ran for this instance.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        // Dropping the view makes the next onCreateView inflate and bind a fresh layout.
        rootView = null;
    }
}
