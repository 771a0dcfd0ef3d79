/*
 * Binds the layout's near_recyclerView into the activity's mRecyclerView on bind and sets that
 * field back to null on unbind. findRequiredView fails, naming the field, if the id is missing.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class PeopleNearbyActivity$$ViewBinder<T extends PeopleNearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.near_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.near_recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
