package com.dalvenex.forum.ui.bbs.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.widget.ScrollableLayout;
import com.dalvenex.tablayout.SlidingTabLayout;
import com.github.clans.fab.FloatingActionButton;

public class BbsIndexFragment$$ViewBinder<T extends com.dalvenex.forum.ui.bbs.fragment.BbsIndexFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the inflated layout lacks the id. castView throws when the view
    // does not match the field's type.
    view = finder.castView(finder.findRequiredView(source, R.id.commonTitleBar, "field 'commonTitleBar'"), R.id.commonTitleBar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar)view;
    view = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.layoutAllSection, "field 'layoutAllSection'"), R.id.layoutAllSection, "field 'layoutAllSection'");
    target.layoutAllSection = (LinearLayout)view;
    view = finder.castView(finder.findRequiredView(source, R.id.scrollable_layout, "field 'mScrollableLayout'"), R.id.scrollable_layout, "field 'mScrollableLayout'");
    target.mScrollableLayout = (ScrollableLayout)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout)view;
    view = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager)view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_post, "field 'btn_post'"), R.id.btn_post, "field 'btn_post'");
    target.btn_post = (FloatingActionButton)view;
    view = finder.castView(finder.findRequiredView(source, R.id.img_add, "field 'img_add'"), R.id.img_add, "field 'img_add'");
    target.img_add = (ImageView)view;
  }

  /**
   * Clears every bound view so the fragment keeps no views after its layout is released.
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
