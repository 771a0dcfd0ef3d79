/*
 * Connects the WeChat login screen's layout views to its fields and routes clicks on the login
 * button and the binding link to the activity's onClick. bind looks up each view by id with
 * findRequiredView, which fails when the view is missing, casts it and stores it on the target.
 * unbind clears the same fields so the activity stops holding the views.
 */
package com.dalvenex.forum.ui.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class WxLoginActivity$$ViewBinder<T extends WxLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wx_head, "field 'iv_wx_head'");
    target.iv_wx_head = finder.castView(view, R.id.iv_wx_head, "field 'iv_wx_head'");
    view = finder.findRequiredView(source, R.id.ed_wx_username, "field 'ed_wx_username'");
    target.ed_wx_username = finder.castView(view, R.id.ed_wx_username, "field 'ed_wx_username'");
    view = finder.findRequiredView(source, R.id.bt_wx_login, "field 'bt_wx_login' and method 'onClick'");
    target.bt_wx_login = finder.castView(view, R.id.bt_wx_login, "field 'bt_wx_login'");
    // The debouncing listener keeps rapid repeated taps from each reaching onClick, so one tap on
    // the login button does not send several register requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_binding, "field 'tv_binding' and method 'onClick'");
    target.tv_binding = finder.castView(view, R.id.tv_binding, "field 'tv_binding'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider is kept as a plain View, so no cast is needed; initView paints its background.
    target.line = view;
  }

  /**
   * Clears exactly the five fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.iv_wx_head = null;
    target.ed_wx_username = null;
    target.bt_wx_login = null;
    target.tv_binding = null;
    target.line = null;
  }
}
