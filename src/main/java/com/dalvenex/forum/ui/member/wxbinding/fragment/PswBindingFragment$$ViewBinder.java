/*
 * Binds PswBindingFragment's binding button, register link, and nickname and password fields, and
 * sends both clicks to the fragment's shared onClick. Unlike the phone variant, this screen has no
 * get-code view. unbind nulls the four fields that bind assigns, so the fragment keeps no
 * references to a destroyed view.
 */
package com.dalvenex.forum.ui.member.wxbinding.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class PswBindingFragment$$ViewBinder<T extends com.dalvenex.forum.ui.member.wxbinding.fragment.PswBindingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_binding, "field 'bt_binding' and method 'onClick'");
    target.bt_binding = finder.castView(view, R.id.bt_binding, "field 'bt_binding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id makes findRequiredView fail during bind, so the layout must contain both input
    // fields.
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
    target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
  }

  @Override
  public void unbind(T target) {
    target.bt_binding = null;
    target.tv_register = null;
    target.ed_password = null;
    target.ed_nickname = null;
  }
}
