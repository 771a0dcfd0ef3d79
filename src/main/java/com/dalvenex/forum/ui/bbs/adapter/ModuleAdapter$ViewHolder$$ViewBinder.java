/*
 * Fills the three fields of ModuleAdapter.ViewHolder from a row view when ButterKnife.bind is
 * called, and sets them back to null in unbind.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class ModuleAdapter$ViewHolder$$ViewBinder<T extends ModuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewLeft = view;
    view = finder.findRequiredView(source, R.id.txt_module_name, "field 'txtModuleName'");
    // castView returns the found view as a TextView for the typed field.
    target.txtModuleName = finder.castView(view, R.id.txt_module_name, "field 'txtModuleName'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
  }

  @Override
  public void unbind(T target) {
    target.viewLeft = null;
    target.txtModuleName = null;
    target.viewBottom = null;
  }
}
