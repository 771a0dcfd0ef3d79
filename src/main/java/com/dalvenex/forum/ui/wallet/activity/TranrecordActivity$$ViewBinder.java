/*
 * Connects TranrecordActivity's recyclerview and errView fields to views in the inflated layout.
 * bind finds each required view by id in source and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class TranrecordActivity$$ViewBinder<T extends TranrecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted text names the field in that
    // message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.err_view, "field 'errView'");
    target.errView = finder.castView(view, R.id.err_view, "field 'errView'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.errView = null;
  }
}
