/*
 * Fills DlyFragment's web view and title bar from the layout by id, failing with the quoted field
 * name when either is missing; unbind sets both back to null.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class DlyFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.DlyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbvX5'");
    target.wbvX5 = finder.castView(view, R.id.wbv_x5, "field 'wbvX5'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.wbvX5 = null;
    target.title = null;
  }
}
