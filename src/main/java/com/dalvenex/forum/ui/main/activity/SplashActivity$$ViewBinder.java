/*
 * Looks up layout_jump and load_img in the source by id, casts them into SplashActivity's matching
 * fields, and nulls both on unbind so the activity drops its view references; ButterKnife's
 * findRequiredView fails with the given field description when an id is missing.
 */
package com.dalvenex.forum.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_jump, "field 'layout_jump'");
    target.layout_jump = finder.castView(view, R.id.layout_jump, "field 'layout_jump'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = finder.castView(view, R.id.load_img, "field 'load_img'");
  }

  @Override
  public void unbind(T target) {
    target.layout_jump = null;
    target.load_img = null;
  }
}
