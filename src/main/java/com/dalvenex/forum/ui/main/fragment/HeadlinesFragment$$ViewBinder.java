package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Binds both fields by view id. findRequiredView fails if either id is absent from the inflated
 * layout.
 */
public class HeadlinesFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.HeadlinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pullHead, "field 'pullHead'");
    target.pullHead = (SwipyRefreshLayout) finder.castView(view, R.id.pullHead, "field 'pullHead'");
    view = (View) finder.findRequiredView(source, R.id.recyleviewHead, "field 'recyleviewHead'");
    target.recyleviewHead = (RecyclerView) finder.castView(view, R.id.recyleviewHead, "field 'recyleviewHead'");
  }

  /**
   * Nulls the fields so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.pullHead = null;
    target.recyleviewHead = null;
  }
}
