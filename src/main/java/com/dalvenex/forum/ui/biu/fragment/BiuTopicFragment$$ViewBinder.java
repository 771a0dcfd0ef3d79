/*
 * Copies the topic list fragment's swipe-refresh layout and recycler view from the inflated layout
 * into its fields, and clears both fields on unbind.
 */
package com.dalvenex.forum.ui.biu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class BiuTopicFragment$$ViewBinder<T extends BiuTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup reports the quoted field text if the id is missing from the layout; the
    // cast uses the same id and text in its own error.
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's references to views that belonged to the unbound
    // layout.
    target.mSwipyRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
