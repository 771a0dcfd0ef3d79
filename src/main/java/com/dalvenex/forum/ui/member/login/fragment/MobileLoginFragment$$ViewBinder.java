/*
 * Attaches MobileLoginFragment's views. bind looks up each required view in source, casts it into
 * the matching fragment field and, for the register, get-code, QQ and WeChat views, sends clicks
 * to target.onClick. unbind later clears every field that bind set, so bind must run before the
 * fragment reads any of them.
 */
package com.dalvenex.forum.ui.member.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class MobileLoginFragment$$ViewBinder<T extends com.dalvenex.forum.ui.member.login.fragment.MobileLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onClick'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    // The DebouncingOnClickListener ignores repeated taps that arrive before the previous one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // bt_login is only stored and gets no listener here; the fragment handles its taps itself
    // through a throttled RxView stream.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_login, "field 'iv_qq_login' and method 'onClick'");
    target.iv_qq_login = finder.castView(view, R.id.iv_qq_login, "field 'iv_qq_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx_login, "field 'iv_wx_login' and method 'onClick'");
    target.iv_wx_login = finder.castView(view, R.id.iv_wx_login, "field 'iv_wx_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.layoutThird, "field 'layoutThird'");
    target.layoutThird = finder.castView(view, R.id.layoutThird, "field 'layoutThird'");
    view = finder.findRequiredView(source, R.id.viewMagin, "field 'viewMagin'");
    // viewMagin is stored as a plain View, so no cast is needed.
    target.viewMagin = view;
  }

  /**
   * Nulls the same nine fields that bind filled, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.bt_register = null;
    target.bt_login = null;
    target.tv_getcode = null;
    target.iv_qq_login = null;
    target.iv_wx_login = null;
    target.ed_code = null;
    target.ed_phone = null;
    target.layoutThird = null;
    target.viewMagin = null;
  }
}
