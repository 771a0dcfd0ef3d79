/*
 * Connects the registration fragment's layout views to its fields and its click handler. bind
 * looks up each of the four required views by id and casts it into the matching field of the
 * target, failing with the quoted description if an id is absent. unbind clears the same four
 * fields so the fragment no longer holds the views.
 */
package com.dalvenex.forum.ui.member.regist.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class UserRegisterFragment$$ViewBinder<T extends UserRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
    target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
    view = finder.findRequiredView(source, R.id.ysxy_txt, "field 'ysxy_txt' and method 'ysxy_txt'");
    target.ysxy_txt = finder.castView(view, R.id.ysxy_txt, "field 'ysxy_txt'");
    // Clicks on the ysxy_txt view run the fragment's ysxy_txt method, which opens
    // AgreementActivity, through a debouncing listener that ignores clicks arriving in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ysxy_txt();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_submit = null;
    target.ed_nickname = null;
    target.ed_password = null;
    target.ysxy_txt = null;
  }
}
