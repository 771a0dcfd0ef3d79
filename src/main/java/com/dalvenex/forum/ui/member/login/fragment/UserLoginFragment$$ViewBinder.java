/*
 * Attaches UserLoginFragment's views. bind looks up, casts and stores each required view, sends
 * register-button clicks to target.register() and sends login, QQ and WeChat clicks to
 * target.onClick. unbind clears the same eight fields, so bind must run before the fragment reads
 * any of them.
 */
package com.dalvenex.forum.ui.member.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class UserLoginFragment$$ViewBinder<T extends com.dalvenex.forum.ui.member.login.fragment.UserLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every id bound
    // here must be in the fragment's layout.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'register'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    // Each DebouncingOnClickListener ignores repeated taps that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    // bt_login clicks go to onClick, whose switch has no bt_login case; login requests are sent
    // from the fragment's throttled RxView stream instead.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_user, "field 'ed_user'");
    target.ed_user = finder.castView(view, R.id.ed_user, "field 'ed_user'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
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
    view = finder.findRequiredView(source, R.id.layoutThird, "field 'layoutThird'");
    target.layoutThird = finder.castView(view, R.id.layoutThird, "field 'layoutThird'");
    view = finder.findRequiredView(source, R.id.viewMagin, "field 'viewMagin'");
    // viewMagin is stored as a plain View with no cast.
    target.viewMagin = view;
  }

  /**
   * Clearing these references lets the fragment release its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.bt_register = null;
    target.bt_login = null;
    target.ed_user = null;
    target.ed_password = null;
    target.iv_qq_login = null;
    target.iv_wx_login = null;
    target.layoutThird = null;
    target.viewMagin = null;
  }
}
