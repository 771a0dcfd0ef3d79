/*
 * Connects the activity's t1 and t2 fields to their views in bind and clears both in unbind. A
 * view that findRequiredView cannot find makes binding fail, and the quoted field text names it.
 */
package com.dalvenex.forum.ui.member.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.t1, "field 't1'");
    target.t1 = finder.castView(view, R.id.t1, "field 't1'");
    view = finder.findRequiredView(source, R.id.t2, "field 't2'");
    target.t2 = finder.castView(view, R.id.t2, "field 't2'");
  }

  @Override public void unbind(T target) {
    target.t1 = null;
    target.t2 = null;
  }
}
