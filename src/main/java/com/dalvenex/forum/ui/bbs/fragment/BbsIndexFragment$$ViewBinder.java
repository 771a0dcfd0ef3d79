/*
 * Finds each view the fragment needs in the inflated layout, assigns it to the matching field of
 * the target fragment, and later clears those fields. bind must run once the layout exists and
 * before any field is read; unbind sets all eight fields back to null so the fragment stops
 * holding on to the views.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class BbsIndexFragment$$ViewBinder<T extends BbsIndexFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so each id must be in the layout. The quoted description
   * names the field if a view is missing, and castView casts the found view to the field's type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitleBar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.commonTitleBar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.layoutAllSection, "field 'layoutAllSection'");
    target.layoutAllSection = finder.castView(view, R.id.layoutAllSection, "field 'layoutAllSection'");
    view = finder.findRequiredView(source, R.id.scrollable_layout, "field 'mScrollableLayout'");
    target.mScrollableLayout = finder.castView(view, R.id.scrollable_layout, "field 'mScrollableLayout'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btn_post'");
    target.btn_post = finder.castView(view, R.id.btn_post, "field 'btn_post'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
    target.img_add = finder.castView(view, R.id.img_add, "field 'img_add'");
  }

  /**
   * Clears the same eight fields that bind set, so a view that has been torn down is not kept
   * alive through the fragment.
   */
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.recyclerview = null;
    target.layoutAllSection = null;
    target.mScrollableLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.btn_post = null;
    target.img_add = null;
  }
}
