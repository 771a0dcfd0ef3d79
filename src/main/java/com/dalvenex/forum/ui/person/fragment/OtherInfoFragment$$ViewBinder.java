/*
 * Looks up the fragment's RecyclerView and DataNullSmall by layout id, casts them and stores them
 * in the target's fields, which unbind later clears.
 */
package com.dalvenex.forum.ui.person.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class OtherInfoFragment$$ViewBinder<T extends com.dalvenex.forum.ui.person.fragment.OtherInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewOther, "field 'recyleviewOther'");
    target.recyleviewOther = finder.castView(view, R.id.recyleviewOther, "field 'recyleviewOther'");
    view = finder.findRequiredView(source, R.id.dnvOther, "field 'dnvOther'");
    target.dnvOther = finder.castView(view, R.id.dnvOther, "field 'dnvOther'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields after unbind makes any later use fail at once instead of reaching views
    // that are no longer shown.
    target.recyleviewOther = null;
    target.dnvOther = null;
  }
}
