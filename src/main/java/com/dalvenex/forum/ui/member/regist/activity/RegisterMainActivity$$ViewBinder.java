/*
 * Connects RegisterMainActivity's title bar and pager fields to the views with ids
 * common_title_bar and vp in bind, which fails through findRequiredView if either id is missing.
 * unbind sets both fields back to null.
 */
package com.dalvenex.forum.ui.member.regist.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.CommonTitleBar;

public class RegisterMainActivity$$ViewBinder<T extends RegisterMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.common_title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.vp = null;
  }
}
