/*
 * Fills EdPhoneActivity's five view fields from the given source by looking up each required view
 * by id and casting it into its field. bt_submit and tv_getcode also get a
 * DebouncingOnClickListener that forwards the tapped view to the activity's onClick, which then
 * branches on the view's id. unbind clears only the five fields.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class EdPhoneActivity$$ViewBinder<T extends EdPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    // The debouncing listener passes a tap on to target.onClick only if no other debounced click
    // was accepted just before it, which stops rapid double taps from sending a request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phone_text'");
    target.phone_text = finder.castView(view, R.id.phone_text, "field 'phone_text'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
  }

  /**
   * The click listeners set in bind remain on the views, and only the activity's field references
   * are nulled.
   */
  @Override public void unbind(T target) {
    target.bt_submit = null;
    target.phoneNum = null;
    target.phone_text = null;
    target.tvGetcode = null;
    target.ed_code = null;
  }
}
