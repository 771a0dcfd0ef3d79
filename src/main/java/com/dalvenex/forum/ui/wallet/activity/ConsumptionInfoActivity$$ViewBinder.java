/*
 * Fills ConsumptionInfoActivity's four view fields from the given source. bind looks up each view
 * by id as a required view and casts it into its field, and unbind sets the same four fields back
 * to null. The text passed with each id names the field, so a lookup failure reports which binding
 * was missing.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class ConsumptionInfoActivity$$ViewBinder<T extends ConsumptionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.cost_type, "field 'costType'");
    target.costType = finder.castView(view, R.id.cost_type, "field 'costType'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.title_two, "field 'title_two'");
    target.title_two = finder.castView(view, R.id.title_two, "field 'title_two'");
  }

  /**
   * Only the field references are cleared and the views are left as they are, so bind has to run
   * again before any of these fields is read.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.costType = null;
    target.money = null;
    target.title_two = null;
  }
}
