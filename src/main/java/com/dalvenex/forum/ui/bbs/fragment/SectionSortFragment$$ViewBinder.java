/*
 * Binds the sort panel's container and its OK and Cancel buttons: bind finds each view by id in
 * the source and casts it into the matching fragment field, and unbind clears all three fields to
 * null.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class SectionSortFragment$$ViewBinder<T extends SectionSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This is a required lookup, so a layout missing this id fails at bind time with the field
    // name in the error.
    view = finder.findRequiredView(source, R.id.layoutSort, "field 'layoutSort'");
    target.layoutSort = finder.castView(view, R.id.layoutSort, "field 'layoutSort'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.layoutSort = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}
