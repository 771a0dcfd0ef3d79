/*
 * Binds the fragment's two layout views: bind finds each one by id in the source view and stores
 * it, cast to the field's type, in the fragment's field, and unbind sets the same fields back to
 * null.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SectionListFragment$$ViewBinder<T extends SectionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when this id is not in the layout, and its message names the field.
    view = finder.findRequiredView(source, R.id.recyleviewSection, "field 'recyleviewSection'");
    target.recyleviewSection = finder.castView(view, R.id.recyleviewSection, "field 'recyleviewSection'");
    view = finder.findRequiredView(source, R.id.pullSection, "field 'pullSection'");
    target.pullSection = finder.castView(view, R.id.pullSection, "field 'pullSection'");
  }

  @Override
  public void unbind(T target) {
    target.recyleviewSection = null;
    target.pullSection = null;
  }
}
