package com.dalvenex.forum.ui.biu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.MySwipeRefreshLayout;

/**
 * Binds the refresh layout and the list. findRequiredView throws if either id is missing from the
 * layout, and unbind sets both fields back to null.
 */
public class HotMoreActivity$$ViewBinder<T extends com.dalvenex.forum.ui.biu.activity.HotMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = (MySwipeRefreshLayout) finder.castView(view, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSwipyRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
