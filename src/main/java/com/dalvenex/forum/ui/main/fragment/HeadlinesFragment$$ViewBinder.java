/*
 * Binds the two views of HeadlinesFragment by id. bind finds each required view in source and
 * casts it into the matching field, and unbind sets both fields back to null so the fragment no
 * longer holds them.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class HeadlinesFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.HeadlinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullHead, "field 'pullHead'");
    target.pullHead = finder.castView(view, R.id.pullHead, "field 'pullHead'");
    view = finder.findRequiredView(source, R.id.recyleviewHead, "field 'recyleviewHead'");
    target.recyleviewHead = finder.castView(view, R.id.recyleviewHead, "field 'recyleviewHead'");
  }

  @Override public void unbind(T target) {
    target.pullHead = null;
    target.recyleviewHead = null;
  }
}
