/*
 * Binds IndexModeChildFragment's refresh layout and list by id. bind finds each required view in
 * source and casts it into its field, and unbind nulls both fields, so code that runs after
 * unbind, such as the fragment's delayed refresh, must check them for null.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class IndexModeChildFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.IndexModeChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    target.swipyrefreshlayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    view = finder.findRequiredView(source, R.id.rcl, "field 'rcl'");
    target.rcl = finder.castView(view, R.id.rcl, "field 'rcl'");
  }

  @Override public void unbind(T target) {
    target.swipyrefreshlayout = null;
    target.rcl = null;
  }
}
