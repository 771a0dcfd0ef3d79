/*
 * Binds MobileRegisterFragment's seven view fields by id, routes clicks on tv_getcode and ysxy_txt
 * to the fragment's onClick, and clears every field in unbind. Each lookup uses findRequiredView,
 * so a layout without one of these ids fails at bind time rather than leaving a null field. The
 * local view is reused for each lookup, and each listener is attached right after its lookup, so
 * it lands on the view just found.
 */
package com.dalvenex.forum.ui.member.regist.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class MobileRegisterFragment$$ViewBinder<T extends MobileRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    // DebouncingOnClickListener drops a second click that comes before the main thread re-enables
    // clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
    target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.ysxy_txt, "field 'ysxy_txt' and method 'onClick'");
    target.ysxy_txt = finder.castView(view, R.id.ysxy_txt, "field 'ysxy_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
  }

  /**
   * Listeners set in bind stay on the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.bt_submit = null;
    target.tv_getcode = null;
    target.ed_nickname = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.ysxy_txt = null;
    target.ed_password = null;
  }
}
