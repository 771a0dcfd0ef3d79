/*
 * Binds the two views of a DreamGameFragment from its layout by id: findRequiredView fetches each
 * one and castView casts it into the fragment's web view and title bar fields, and unbind sets
 * both fields back to null.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.x5.X5WebView;

public class DreamGameFragment$$ViewBinder<T extends DreamGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbvX5'");
    target.wbvX5 = finder.castView(view, R.id.wbv_x5, "field 'wbvX5'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.wbvX5 = null;
    target.title = null;
  }
}
