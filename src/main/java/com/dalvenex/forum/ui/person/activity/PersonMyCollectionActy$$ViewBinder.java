/*
 * Binds the layout's recyleviewCollection list and dnvCollect empty-state view into the activity's
 * fields of the same names on bind, and nulls both on unbind. findRequiredView fails, naming the
 * field, if either id is missing.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class PersonMyCollectionActy$$ViewBinder<T extends PersonMyCollectionActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewCollection, "field 'recyleviewCollection'");
    target.recyleviewCollection = finder.castView(view, R.id.recyleviewCollection, "field 'recyleviewCollection'");
    view = finder.findRequiredView(source, R.id.dnvCollect, "field 'dnvCollect'");
    target.dnvCollect = finder.castView(view, R.id.dnvCollect, "field 'dnvCollect'");
  }

  @Override
  public void unbind(T target) {
    target.recyleviewCollection = null;
    target.dnvCollect = null;
  }
}
