/*
 * Binds the title bar, the find list's RecyclerView and the swipe refresh layout of a FindFragment
 * from its layout by id, casting each found view to its field type; unbind sets all three fields
 * to null.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs every id, so a layout lacking any of the three fails at bind time.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rec_find, "field 'recFind'");
    target.recFind = finder.castView(view, R.id.rec_find, "field 'recFind'");
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    target.swipyrefreshlayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.recFind = null;
    target.swipyrefreshlayout = null;
  }
}
