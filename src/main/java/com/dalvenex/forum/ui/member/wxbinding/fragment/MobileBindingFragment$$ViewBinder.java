/*
 * Puts MobileBindingFragment's layout views into its fields and sends clicks on the binding
 * button, the register link and the get-code link to the fragment's one onClick, which tells them
 * apart by view id. bind must run after the fragment's view exists, because findRequiredView fails
 * when an id is missing from the layout. unbind clears every field that bind set, so the fragment
 * keeps no references to a destroyed view.
 */
package com.dalvenex.forum.ui.member.wxbinding.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class MobileBindingFragment$$ViewBinder<T extends com.dalvenex.forum.ui.member.wxbinding.fragment.MobileBindingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_binding, "field 'bt_binding' and method 'onClick'");
    target.bt_binding = finder.castView(view, R.id.bt_binding, "field 'bt_binding'");
    // DebouncingOnClickListener drops taps that arrive before the current click has been handled,
    // so a quick double tap does not start two binding requests.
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
    // The two input fields get no listener; their text is read only when onClick builds a request.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bt_binding = null;
    target.tv_register = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.tv_getcode = null;
  }
}
