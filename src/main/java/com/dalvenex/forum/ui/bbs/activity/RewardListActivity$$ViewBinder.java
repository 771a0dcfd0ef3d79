/*
 * Finds the list view and the swipe refresh layout of a RewardListActivity in the source and
 * assigns them to its fields; findRequiredView fails, naming the field, if either id is missing,
 * and unbind sets both fields back to null.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class RewardListActivity$$ViewBinder<T extends RewardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSwipyRefreshLayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.mSwipyRefreshLayout, "field 'mSwipyRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipyRefreshLayout = null;
  }
}
