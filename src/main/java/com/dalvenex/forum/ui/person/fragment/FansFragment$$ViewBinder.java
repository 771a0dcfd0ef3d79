/*
 * Fills FansFragment's fans_recyclerView and dnvFans fields in bind by looking up each id as a
 * required view and casting it to the field's type. The quoted text names the field in any lookup
 * error, and unbind sets both fields back to null.
 */
package com.dalvenex.forum.ui.person.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;

public class FansFragment$$ViewBinder<T extends FansFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fans_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.dnvFans, "field 'dnvFans'");
    target.dnvFans = finder.castView(view, R.id.dnvFans, "field 'dnvFans'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.dnvFans = null;
  }
}
