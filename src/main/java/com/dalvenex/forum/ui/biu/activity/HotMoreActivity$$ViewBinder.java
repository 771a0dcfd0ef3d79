/*
 * Binds the mSwipyRefreshLayout and mRecyclerView fields of a HotMoreActivity to the views with
 * ids swipyrefreshlayout and recyclerview found in the source, casting each one to its field type
 * with castView; unbind sets both fields back to null.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class HotMoreActivity$$ViewBinder<T extends com.dalvenex.forum.ui.biu.activity.HotMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSwipyRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
