/*
 * Binds the refresh layout, RecyclerView and empty-data view of a FocusFragment from its layout by
 * id and casts each to its field type; unbind sets all three to null, which is why FocusFragment's
 * error handler checks them before use.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if any of the three ids is missing from the layout.
    view = finder.findRequiredView(source, R.id.pullFocus, "field 'pullFocus'");
    target.pullFocus = finder.castView(view, R.id.pullFocus, "field 'pullFocus'");
    view = finder.findRequiredView(source, R.id.recyleviewFocus, "field 'recyleviewFocus'");
    target.recyleviewFocus = finder.castView(view, R.id.recyleviewFocus, "field 'recyleviewFocus'");
    view = finder.findRequiredView(source, R.id.dnvFocus, "field 'dnvFocus'");
    target.dnvFocus = finder.castView(view, R.id.dnvFocus, "field 'dnvFocus'");
  }

  @Override public void unbind(T target) {
    target.pullFocus = null;
    target.recyleviewFocus = null;
    target.dnvFocus = null;
  }
}
