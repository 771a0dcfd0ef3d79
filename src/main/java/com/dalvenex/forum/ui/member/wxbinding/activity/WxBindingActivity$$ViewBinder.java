/*
 * Binds WxBindingActivity's title bar and view pager to its fields. bind finds each required view
 * by id and casts it into the target field, failing with the quoted description if the id is
 * absent; unbind sets both fields back to null.
 */
package com.dalvenex.forum.ui.member.wxbinding.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.CommonTitleBar;

public class WxBindingActivity$$ViewBinder<T extends WxBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.common_title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.viewPager = null;
  }
}
