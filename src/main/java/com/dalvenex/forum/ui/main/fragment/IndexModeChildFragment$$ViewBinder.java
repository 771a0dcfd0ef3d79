package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.MySwipeRefreshLayout;

/**
 * Binds both fields by view id. findRequiredView fails if either id is absent from the inflated
 * layout.
 */
public class IndexModeChildFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.IndexModeChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    target.swipyrefreshlayout = (MySwipeRefreshLayout) finder.castView(view, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    view = (View) finder.findRequiredView(source, R.id.rcl, "field 'rcl'");
    target.rcl = (RecyclerView) finder.castView(view, R.id.rcl, "field 'rcl'");
  }

  /**
   * Nulls the fields after unbinding, which is why the delayed refresh checks swipyrefreshlayout
   * for null.
   */
  @Override public void unbind(T target) {
    target.swipyrefreshlayout = null;
    target.rcl = null;
  }
}
