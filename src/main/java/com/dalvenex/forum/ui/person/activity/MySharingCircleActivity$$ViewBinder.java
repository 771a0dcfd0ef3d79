/*
 * Copies the recycler view, spacer view and empty-state view of MySharingCircleActivity's layout
 * into its fields, failing if any id is missing. unbind clears all three fields again.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;

public class MySharingCircleActivity$$ViewBinder<T extends com.dalvenex.forum.ui.person.activity.MySharingCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.share_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.view_space_between, "field 'view'");
    // The field is a plain View, so the found view is assigned without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.dnvCycle, "field 'dnvCycle'");
    target.dnvCycle = finder.castView(view, R.id.dnvCycle, "field 'dnvCycle'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.view = null;
    target.dnvCycle = null;
  }
}
