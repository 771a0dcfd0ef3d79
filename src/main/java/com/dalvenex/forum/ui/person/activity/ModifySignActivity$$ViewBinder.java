/*
 * Copies the two views of ModifySignActivity's layout into its fields. bind looks each one up by
 * id, fails if it is absent, and casts it to the field's type. unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class ModifySignActivity$$ViewBinder<T extends com.dalvenex.forum.ui.person.activity.ModifySignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_input_sign, "field 'edt_input_sign'");
    target.edt_input_sign = finder.castView(view, R.id.edt_input_sign, "field 'edt_input_sign'");
    view = finder.findRequiredView(source, R.id.txt_count, "field 'txt_count'");
    target.txt_count = finder.castView(view, R.id.txt_count, "field 'txt_count'");
  }

  @Override
  public void unbind(T target) {
    target.edt_input_sign = null;
    target.txt_count = null;
  }
}
