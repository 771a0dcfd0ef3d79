/*
 * Binds the layout's recyleviewComment list and dnvComment empty-state view into the activity's
 * fields of the same names on bind, and nulls both on unbind. findRequiredView fails, naming the
 * field, if either id is missing.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class PersonMyCommentActy$$ViewBinder<T extends PersonMyCommentActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewComment, "field 'recyleviewComment'");
    target.recyleviewComment = finder.castView(view, R.id.recyleviewComment, "field 'recyleviewComment'");
    view = finder.findRequiredView(source, R.id.dnvComment, "field 'dnvComment'");
    target.dnvComment = finder.castView(view, R.id.dnvComment, "field 'dnvComment'");
  }

  @Override
  public void unbind(T target) {
    target.recyleviewComment = null;
    target.dnvComment = null;
  }
}
