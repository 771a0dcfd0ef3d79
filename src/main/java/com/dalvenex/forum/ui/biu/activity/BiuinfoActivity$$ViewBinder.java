/*
 * Binds the ekBar and wbvX5 fields of a BiuinfoActivity to the views with ids ek_bar and wbv_x5
 * found in the given source, casting each one to its field type; unbind sets both fields back to
 * null.
 */
package com.dalvenex.forum.ui.biu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class BiuinfoActivity$$ViewBinder<T extends com.dalvenex.forum.ui.biu.activity.BiuinfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ek_bar, "field 'ekBar'");
    target.ekBar = finder.castView(view, R.id.ek_bar, "field 'ekBar'");
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbvX5'");
    target.wbvX5 = finder.castView(view, R.id.wbv_x5, "field 'wbvX5'");
  }

  @Override public void unbind(T target) {
    target.ekBar = null;
    target.wbvX5 = null;
  }
}
