/*
 * Binds the AccountActivity view fields to their layout views by id and routes clicks on the two
 * buttons to the activity's onClick. bind must run before the activity reads any field. Each
 * lookup uses findRequiredView, so a missing id fails during binding rather than later as a null
 * field. unbind sets every field back to null so the activity no longer holds the views.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headimg, "field 'headimg'");
    target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    // Both buttons get the same kind of debounced listener forwarding to target.onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wx_btn, "field 'wxBtn' and method 'onClick'");
    target.wxBtn = finder.castView(view, R.id.wx_btn, "field 'wxBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.al_btn, "field 'alBtn' and method 'onClick'");
    target.alBtn = finder.castView(view, R.id.al_btn, "field 'alBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_ed, "field 'wxEd'");
    target.wxEd = finder.castView(view, R.id.wx_ed, "field 'wxEd'");
    view = finder.findRequiredView(source, R.id.ali_ed, "field 'aliEd'");
    target.aliEd = finder.castView(view, R.id.ali_ed, "field 'aliEd'");
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.headimg = null;
    target.num = null;
    target.wxBtn = null;
    target.alBtn = null;
    target.wxEd = null;
    target.aliEd = null;
  }
}
