/*
 * Wires a BindingPhoneActivity to its layout: looks up the phone and code inputs and the two
 * buttons by id, stores them in the activity's fields, and routes clicks on the get-code and next
 * buttons to the same onClick(View), which tells them apart by id. unbind nulls all four fields.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

// Generated code from Butter Knife. Do not modify!
public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'onClick'");
    target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onClick'");
    target.txtNext = finder.castView(view, R.id.txt_next, "field 'txtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtPhone = null;
    target.txtCode = null;
    target.edtCode = null;
    target.txtNext = null;
  }
}
