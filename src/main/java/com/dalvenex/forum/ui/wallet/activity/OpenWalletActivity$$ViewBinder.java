/*
 * Binds OpenWalletActivity's seven layout views to its fields and sends clicks on submit,
 * get-code, the bing link and the agreement link to one onClick, which switches on view id. unbind
 * nulls all seven fields again.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class OpenWalletActivity$$ViewBinder<T extends OpenWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of giving null; the quoted description names
    // the field and the method in that error.
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap on submit does not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to the field's type, EditText for this id, so a view of another type under
    // phone_num fails the cast.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_pwd, "field 'payPwd'");
    target.payPwd = finder.castView(view, R.id.pay_pwd, "field 'payPwd'");
    view = finder.findRequiredView(source, R.id.bing, "field 'bing' and method 'onClick'");
    target.bing = finder.castView(view, R.id.bing, "field 'bing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.bt_submit = null;
    target.phoneNum = null;
    target.tvGetcode = null;
    target.payPwd = null;
    target.bing = null;
    target.agreement = null;
    target.ed_code = null;
  }
}
