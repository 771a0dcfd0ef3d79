/*
 * Binds a ModifyPasswordActivity's old-password row, the three password inputs and the submit
 * button by id into its fields, and routes submit clicks to the no-argument onClick. unbind nulls
 * all five fields so the activity holds no views afterwards.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

// Generated code from Butter Knife. Do not modify!
public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_old_pwd, "field 'lin_old_pwd'");
    target.lin_old_pwd = finder.castView(view, R.id.lin_old_pwd, "field 'lin_old_pwd'");
    view = finder.findRequiredView(source, R.id.edt_old_pwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edt_old_pwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edt_second_new, "field 'edt_second_new'");
    target.edt_second_new = finder.castView(view, R.id.edt_second_new, "field 'edt_second_new'");
    view = finder.findRequiredView(source, R.id.txt_modify_pwd, "field 'txtModifyPwd' and method 'onClick'");
    target.txtModifyPwd = finder.castView(view, R.id.txt_modify_pwd, "field 'txtModifyPwd'");
    // Debounced so a rapid double tap on submit does not send the password change twice; the
    // clicked view is dropped because onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lin_old_pwd = null;
    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edt_second_new = null;
    target.txtModifyPwd = null;
  }
}
