/*
 * Binds the layout view wbv_x5 to the activity's wbv_x5 field, and clears the field again in
 * unbind.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbv_x5'");
    target.wbv_x5 = finder.castView(view, R.id.wbv_x5, "field 'wbv_x5'");
  }

  @Override public void unbind(T target) {
    target.wbv_x5 = null;
  }
}
